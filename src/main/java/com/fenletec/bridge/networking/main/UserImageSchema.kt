/*
 * Gson reads a user image from JSON into this class: an integer id, the image path from the image
 * key, and a thumbnail.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

data class UserImageSchema (
    @SerializedName("id") val id: Int,
    @SerializedName("image") val imagePath: String,
    @SerializedName("thumbnail") val thumbnail: String
)
