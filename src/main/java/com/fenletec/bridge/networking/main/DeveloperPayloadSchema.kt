/*
 * Holds a purchase record in JSON form, with each property bound to a JSON key of the same name.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

/**
 * The properties are var, so they can be changed after parsing. The order, package, product and
 * time are non-null, while the state, token and two flags may be absent. purchaseState is a Float.
 */
data class DeveloperPayloadSchema(
    @SerializedName("orderId")
    var orderId: String,
    @SerializedName("packageName")
    var packageName: String,
    @SerializedName("productId")
    var productId: String,
    @SerializedName("purchaseTime")
    var purchaseTime: String,
    @SerializedName("purchaseState")
    var purchaseState: Float?,
    @SerializedName("purchaseToken")
    var purchaseToken: String?,
    @SerializedName("acknowledged")
    var acknowledged: Boolean?,
    @SerializedName("serverPurchase")
    var serverPurchase: Boolean?,
)
