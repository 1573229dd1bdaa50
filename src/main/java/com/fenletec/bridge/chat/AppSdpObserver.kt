package com.fenletec.bridge.chat

import android.util.Log
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * Logs every SDP callback under the given tag; subclasses override the ones they act on.
 */
open class AppSdpObserver(private val tag: String) : SdpObserver {

    override fun onCreateSuccess(sdp: SessionDescription?) {
        Log.d(tag, "onCreateSuccess ${sdp?.type}")
    }

    override fun onSetSuccess() {
        Log.d(tag, "onSetSuccess")
    }

    override fun onCreateFailure(error: String?) {
        Log.e(tag, "onCreateFailure $error")
    }

    override fun onSetFailure(error: String?) {
        Log.e(tag, "onSetFailure $error")
    }
}
