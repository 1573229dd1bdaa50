/*
 * Mutable purchase record where every field is nullable, so any field may be absent or reassigned
 * later.
 */
package com.fenletec.bridge.models

data class DeveloperPayload(
    var orderId: String?,
    var packageName: String?,
    var productId: String?,
    var purchaseTime: String?,
    var purchaseState: Float?,
    var purchaseToken: String?,
    var acknowledged: Boolean?,
    var serverPurchase: Boolean?
)
