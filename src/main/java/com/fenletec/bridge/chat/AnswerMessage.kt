/*
 * Parses an incoming socket message as JSON, exposing its fields. Absent keys become empty
 * strings, and the content string goes to ContentAnswer.
 */
package com.fenletec.bridge.chat

import org.json.JSONObject

class AnswerMessage(json: String) : JSONObject(json) {

    val type = optString("type")
    val to_client_id = optString("to_client_id")
    val from_client_id = optString("from_client_id")
    val content = ContentAnswer(optString("content"))

}
