/*
 * Gson model pairing an integer type with contacts sent as an array.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

data class ChatContactsSchemaList(
    @SerializedName("type")
    val type: Int,
    @SerializedName("data")
    val data: List<ChatContactSchema>?,
)
