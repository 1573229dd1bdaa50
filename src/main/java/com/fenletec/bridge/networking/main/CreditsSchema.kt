/*
 * Describes the credits payload as Gson maps it: seven optional credit groups under the numeric
 * JSON keys "1" to "7", plus the prices of each paid action as floats.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

/**
 * Each numbered group is nullable, so a response without some of them still parses. The six price
 * fields are non-null, and their snake_case JSON keys map to camelCase properties.
 */
data class CreditsSchema(
    @SerializedName("1")
    val credits1: CreditsGroupSchema?,
    @SerializedName("2")
    val credits2: CreditsGroupSchema?,
    @SerializedName("3")
    val credits3: CreditsGroupSchema?,
    @SerializedName("4")
    val credits4: CreditsGroupSchema?,
    @SerializedName("5")
    val credits5: CreditsGroupSchema?,
    @SerializedName("6")
    val credits6: CreditsGroupSchema?,
    @SerializedName("7")
    val credits7: CreditsGroupSchema?,
    @SerializedName("price_send_message")
    val priceSendMessage: Float,
    @SerializedName("price_view_message")
    val priceViewMessage: Float,
    @SerializedName("price_view_video")
    val priceViewVideo: Float,
    @SerializedName("price_txt_chat")
    val priceTxtChat: Float,
    @SerializedName("price_video_chat")
    val priceVideoChat: Float,
    @SerializedName("price_camshare_chat")
    val priceCamshareChat: Float,
)
