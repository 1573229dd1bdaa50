/*
 * Gson model holding the session identifier read from the JSON key session_id.
 */
package com.fenletec.bridge.networking.authentification

import com.google.gson.annotations.SerializedName

data class AuthDataResponseSchema(
    @SerializedName("session_id")
    val idSession: String
)
