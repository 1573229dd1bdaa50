/*
 * Parses a status frame and copies its fields once, after the JSONObject parse; later edits to the
 * object leave them unchanged.
 */
package com.fenletec.bridge.chat

import org.json.JSONObject

class Status(json: String) : JSONObject(json) {
    /**
     * Absent keys give empty strings, 0 or false, never null.
     */
    val n: String? = optString("n")
    var number: Int? = optInt("number")
    val chatId: Int? = optInt("chat_id")
    val cam: Int? = optInt("cam")
    val toClientId: String? = optString("to_client_id")
    val toUserId: String? = optString("to_user_id")
    val toGender: String? = optString("to_gender")
    val success: Boolean? = optBoolean("success")
}
