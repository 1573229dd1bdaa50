/*
 * Gson model pairing an integer type with contacts indexed by string key.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

data class ChatContactsSchema(
    @SerializedName("type")
    val type: Int,
    @SerializedName("data")
    val data: Map<String,ChatContactSchema>?,
)
