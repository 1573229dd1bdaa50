/*
 * Reads an ICE candidate's fields from a JSON string.
 */
package com.fenletec.bridge.chat

import org.json.JSONObject

class ContentCandidate(json: String) : JSONObject(json) {
    val candidate: String = optString("candidate")
    /**
     * If the key is missing or not numeric, optInt gives 0.
     */
    val sdpMLineIndex: Int = optInt("sdpMLineIndex")
    val sdpMid: String = optString("sdpMid")
}
