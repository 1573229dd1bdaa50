/*
 * Generic response envelope holding a status code, a message and a nullable payload of type T.
 */
package com.fenletec.bridge.networking.common

import com.google.gson.annotations.SerializedName

data class ResponseDataWrapperSchema<T>(
    val code: Int,
    val message: String,
    @SerializedName("data")
    val data: T?,
)
