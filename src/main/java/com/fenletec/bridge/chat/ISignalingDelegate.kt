package com.fenletec.bridge.chat

import org.webrtc.SessionDescription

/**
 * Receives the WebRTC signalling packets that Signaler forwards from the socket.
 */
interface ISignalingDelegate {
    fun onOfferReceived(sdp: SessionDescription?)
    fun onAnswerReceived(sdp: SessionDescription)
    fun onIceCandidateReceived(iceCandidate: ContentCandidate)
}
