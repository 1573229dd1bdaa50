/*
 * Parses a JSON offer string, always turning "sdp" into an OFFER session description.
 */
package com.fenletec.bridge.chat

import org.json.JSONObject
import org.webrtc.SessionDescription

class ContentOffer(json: String) : JSONObject(json) {
    /**
     * The type is fixed as OFFER whatever the "type" field says; a missing "sdp" gives an empty
     * description.
     */
    val sdp: SessionDescription = SessionDescription(
        SessionDescription.Type.OFFER, optString("sdp")
    )
    val type: String = optString("type")
}
