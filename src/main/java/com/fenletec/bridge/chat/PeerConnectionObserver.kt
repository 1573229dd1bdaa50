package com.fenletec.bridge.chat

import android.util.Log
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

/**
 * Logs every peer connection event under the given tag; subclasses override the ones they act on.
 */
open class PeerConnectionObserver(private val tag: String) : PeerConnection.Observer {

    override fun onSignalingChange(newState: PeerConnection.SignalingState?) {
        Log.d(tag, "onSignalingChange $newState")
    }

    override fun onIceCandidate(candidate: IceCandidate?) {
        Log.d(tag, "onIceCandidate $candidate")
    }

    override fun onAddTrack(receiver: RtpReceiver?, streams: Array<out MediaStream>?) {
        Log.d(tag, "onAddTrack ${receiver?.track()?.kind()}")
    }

    override fun onRenegotiationNeeded() {
        Log.d(tag, "onRenegotiationNeeded")
    }
}
