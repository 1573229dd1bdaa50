/*
 * Gson model for one chat contact's profile fields as sent in JSON.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

data class ChatContactSchema(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("photo")
    val photo: String?,
    @SerializedName("location")
    val location: String?,
    @SerializedName("age")
    val age: String?,
    @SerializedName("height")
    val height: String?,
    @SerializedName("weight")
    val weight: String?,
    @SerializedName("is_chat")
    val isChat: Boolean?,
)
