/*
 * Reads a browser-info socket message from JSON. The content key supplies browser, and absent keys
 * yield empty strings.
 */
package com.fenletec.bridge.chat

import org.json.JSONObject

class BrowserSchema(json: String) : JSONObject(json) {
    val type = optString("type")
    val fromClientId = optString("from_client_id")
    val toClientId = optString("to_client_id")
    val browser = optString("content")
    val mobile = optString("mobile")
}
