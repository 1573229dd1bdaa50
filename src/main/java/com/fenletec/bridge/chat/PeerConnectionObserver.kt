/*
 * Implements each PeerConnection.Observer callback of the WebRTC library as one debug log line
 * under the tag passed in. A subclass can then override only the callbacks it needs, and the rest
 * are still traced. No callback keeps state or calls back into the connection. Each one only
 * formats its argument, and a null argument logs as "null".
 */
package com.fenletec.bridge.chat

import android.util.Log
import org.webrtc.DataChannel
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
        // Logs only the kind of the received track, such as audio or video; a null receiver or
        // track logs null.
        Log.d(tag, "onAddTrack ${receiver?.track()?.kind()}")
    }

    override fun onRenegotiationNeeded() {
        Log.d(tag, "onRenegotiationNeeded")
    }

    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
        Log.d(tag, "onIceConnectionChange $newState")
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        Log.d(tag, "onIceConnectionReceivingChange $receiving")
    }

    override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?) {
        Log.d(tag, "onIceGatheringChange $newState")
    }

    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {
        // Logs how many candidates were removed, not which ones; a null array logs null.
        Log.d(tag, "onIceCandidatesRemoved ${candidates?.size}")
    }

    override fun onAddStream(stream: MediaStream?) {
        Log.d(tag, "onAddStream $stream")
    }

    override fun onRemoveStream(stream: MediaStream?) {
        Log.d(tag, "onRemoveStream $stream")
    }

    override fun onDataChannel(dataChannel: DataChannel?) {
        Log.d(tag, "onDataChannel ${dataChannel?.label()}")
    }
}
