package com.fenletec.bridge.chat

import org.json.JSONObject

/**
 * An incoming "candidate" packet. Invalid JSON, or a missing content object, throws in the
 * constructor; other missing keys read as empty strings.
 */
class IceCandidateMessage(json: String) : JSONObject(json) {

    val type = optString("type")
    val to_client_id = optString("to_client_id")
    val from_client_id = optString("from_client_id")
    val content = ContentCandidate(optString("content"))

}
