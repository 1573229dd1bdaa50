/*
 * Gson reads the JSON "list" object into a map keyed by string.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

data class GiftsSchema(
    @SerializedName("list")
    val gifts: HashMap<String, GiftSchema>
)
