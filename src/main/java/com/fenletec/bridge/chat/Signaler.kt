/*
 * Holds call signaling state in one shared instance and passes incoming offers, answers and ICE
 * candidates to a weakly held delegate.
 */
package com.fenletec.bridge.chat

import java.lang.ref.WeakReference
import org.webrtc.SessionDescription

class Signaler private constructor(){

    /**
     * RTCClient.onTryToStart reads this flag to decide who sends the offer. The JvmName setters
     * leave the JVM setter names free for the explicit setX functions below.
     */
    var isInitiator = false
        @JvmName("setInitiatorValue") set
    var isStarted = false
        @JvmName("setStartedValue") set

    /**
     * The delegate is held weakly, so once it is collected or unset, incoming messages are dropped
     * silently.
     */
    var signalling: WeakReference<ISignalingDelegate>? = null
        @JvmName("setSignallingValue") set

    // The setters in their Java form, as callers also write them.
    fun setInitiator(initiator: Boolean) { isInitiator = initiator }
    fun setStarted(started: Boolean) { isStarted = started }
    fun setSignalling(delegate: WeakReference<ISignalingDelegate>?) { signalling = delegate }

    companion object {
        @Volatile
        private var instance: Signaler? = null

        /**
         * The one instance, made on first read.
         */
        val inctance: Signaler?
            @JvmName("inctanceValue") get() = getInctance()

        fun getInctance(): Signaler  {
            // Double-checked locking on the volatile field ensures that only one instance is
            // created across threads.
            return instance ?: synchronized(this) {
                instance ?: Signaler().also { instance = it }
            }
        }
    }
    fun client(offer: OfferMessage?) {

        // Offers with no content or no sdp return here without notifying the delegate.
        val sdp: SessionDescription = offer?.content?.sdp ?: return

        signalling?.get()?.onOfferReceived(sdp)

    }

    fun client(answer: AnswerMessage?) {

        val sdp: SessionDescription = answer?.content?.sdp ?: return

        signalling?.get()?.onAnswerReceived(sdp)

    }

    fun client(iceCandidate: ContentCandidate) {

        signalling?.get()?.onIceCandidateReceived(iceCandidate)

    }

}
