/*
 * Gson reads one video entry from JSON into this class: its id, mp4 and thumbnail strings.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

data class ProfileVideoSchema(
    @SerializedName("id") val id: String,
    @SerializedName("mp4") val mp4: String,
    @SerializedName("thumbnail") val thumbnail: String

)
