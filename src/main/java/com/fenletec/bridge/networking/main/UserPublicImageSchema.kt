/*
 * Same shape as UserImageSchema, except that the id is read as a string rather than an integer.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

data class UserPublicImageSchema (
    @SerializedName("id") val id: String,
    @SerializedName("image") val imagePath: String,
    @SerializedName("thumbnail") val thumbnail: String
)
