package com.fenletec.bridge.networking.authentification

import com.google.gson.annotations.SerializedName

/**
 * The answer of a Google log-in or sign-up: token is the session id, sent as "token" (or, like
 * the e-mail log-in, as "session_id"). Null when neither key is present.
 */
data class AuthDataThroughGmailResponseSchema(
    @SerializedName(value = "token", alternate = ["session_id"])
    val token: String?
)
