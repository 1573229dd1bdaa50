/*
 * Gson model for message counts split into new, inbox and system.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

data class CountNewMessageSchema(
    @SerializedName("new")
    val new: Int?,
    @SerializedName("inbox")
    val inbox: Int?,
    @SerializedName("system")
    val system: Int?

)
