/*
 * Gson fills this class from one profile image's JSON; only blur is typed nullable, so an absent
 * blur arrives as null.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

data class ProfileImageSchema(
    @SerializedName("id")
    val id: Int,
    @SerializedName("image")
    val image: String,
    @SerializedName("thumbnail")
    val thumbnail: String,
    @SerializedName("blur")
    val blur: String?,
)
