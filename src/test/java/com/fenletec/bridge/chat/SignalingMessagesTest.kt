/*
 * Feeds raw socket JSON for an offer and an ICE candidate through the Signaler singleton and
 * checks that both reach the registered delegate, in order. It also pins the format of the md5
 * chat ids.
 */
package com.fenletec.bridge.chat

import android.app.Application
import com.fenletec.bridge.common.utils.md5
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.webrtc.SessionDescription

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignalingMessagesTest {

    private class Delegate : ISignalingDelegate {
        val received = mutableListOf<Any>()
        override fun onOfferReceived(sdp: SessionDescription?) { received.add(sdp!!) }
        override fun onAnswerReceived(sdp: SessionDescription) { received.add(sdp) }
        override fun onIceCandidateReceived(iceCandidate: ContentCandidate) { received.add(iceCandidate) }
    }

    @Test
    fun offersAndCandidatesFromTheSocketReachTheDelegate() {
        val delegate = Delegate()
        // Only a weak reference is handed over; the local delegate keeps the object reachable for
        // the test.
        Signaler.inctance!!.setSignalling(WeakReference(delegate))

        val offer = OfferMessage("""{"type":"offer","to_client_id":"me","from_client_id":"lady-1","content":{"sdp":"v=0\r\n","type":"offer"}}""")
        Signaler.inctance!!.client(offer)
        val candidate = IceCandidateMessage("""{"type":"candidate","from_client_id":"lady-1","content":{"candidate":"candidate:1","sdpMLineIndex":0,"sdpMid":"0"}}""")
        // The candidate is passed as its parsed content, while the offer is passed whole.
        Signaler.inctance!!.client(candidate.content)

        assertEquals("lady-1", offer.from_client_id)
        val sdp = delegate.received[0] as SessionDescription
        assertEquals(SessionDescription.Type.OFFER to "v=0\r\n", sdp.type to sdp.description)
        assertEquals("candidate:1", (delegate.received[1] as ContentCandidate).candidate)
    }

    @Test
    fun chatIdsAreZeroPaddedLowercaseMd5() {
        // Digests are 32 lowercase hex characters. The first expected digest starts with zeros, so
        // leading zeros must be kept.
        assertEquals("0000000018e6137ac2caab16074784a6", "jk8ssl".md5())
        assertEquals("2b586dd9eaed0299750b9d68a4191b5d", md5("17lady"))
    }
}
