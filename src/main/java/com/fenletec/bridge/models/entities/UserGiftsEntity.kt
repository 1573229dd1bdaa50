package com.fenletec.bridge.models.entities

/**
 * equals, hashCode and copy cover all seven fields, and the defaults allow an all-default
 * instance.
 */
data class UserGiftsEntity (
    var id: Long = 0,
    var created : String = "",

    var orderId : String = "",
    var toClientId : Int = 0,
    var giftId : String = "",
    var giftPrice : String = "",
    var deliveryStatus : String = ""
)
