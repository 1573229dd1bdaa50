/*
 * Parses a video-state frame, copying type and both client ids once; absent keys give empty
 * strings.
 */
package com.fenletec.bridge.chat

import org.json.JSONObject

class VideoStateSchema(json: String) : JSONObject(json) {
    val type: String = optString("type")
    val to_client_id: String = optString("to_client_id")
    val from_client_id: String = optString("from_client_id")
}
