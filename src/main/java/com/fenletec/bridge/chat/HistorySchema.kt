package com.fenletec.bridge.chat

import org.json.JSONArray
import org.json.JSONObject

/**
 * An incoming "history" packet: the past messages with one interlocutor. content is null when the
 * packet has no array there. Malformed text throws JSONException.
 */
class HistorySchema(json: String) : JSONObject(json) {
    val toClientId: String = optString("to_client_id")
    val content: JSONArray? = optJSONArray("content")
}
