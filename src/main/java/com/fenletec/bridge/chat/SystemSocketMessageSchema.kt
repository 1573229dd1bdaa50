/*
 * Parses a system frame and reads six string fields once; malformed text throws JSONException, and
 * absent keys read as empty strings.
 */
package com.fenletec.bridge.chat

import org.json.JSONObject

class SystemSocketMessageSchema(json: String) : JSONObject(json) {
    val type: String = optString("type")
    val fromClientId: String = optString("from_client_id")
    val fromClientName: String = optString("from_client_name")
    val toClientId: String = optString("to_client_id")
    val content: String = optString("content")
    val time: String = optString("time")
}
