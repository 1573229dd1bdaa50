/*
 * Parses a JSON answer string, always turning "sdp" into an ANSWER session description.
 */
package com.fenletec.bridge.chat

import org.json.JSONObject
import org.webrtc.SessionDescription

class ContentAnswer(json: String) : JSONObject(json) {
    val type: String = optString("type")
    /**
     * The type is fixed as ANSWER whatever the "type" field says; a missing "sdp" gives an empty
     * description.
     */
    val sdp: SessionDescription = SessionDescription(
        SessionDescription.Type.ANSWER, optString("sdp")
    )
}
