package com.fenletec.bridge.chat

import org.json.JSONObject

/**
 * One side of a history entry, the object under "to" or "from". A missing key reads as an empty
 * string; malformed text throws JSONException.
 */
class HistoryMessageItemSchema(json: String) : JSONObject(json) {
    val message: String = optString("message")
    val time: String = optString("time")
}
