/*
 * Holds credit groups plus non-null Float prices for messages, video viewing and three chat kinds.
 */
package com.fenletec.bridge.models

data class Credits(
    val creditsGroup: List<CreditsGroup>,
    val priceSendMessage: Float,
    val priceViewMessage: Float,
    val priceViewVideo: Float,
    val priceTxtChat: Float,
    val priceVideoChat: Float,
    val priceCamshareChat: Float
)
