/*
 * Every field is nullable, so a partial balance record can be built and each value must be
 * null-checked before use.
 */
package com.fenletec.bridge.models

/**
 * credits and countPurchase are Strings, unlike the Float counts and prices beside them.
 */
data class CreditsBalance(
    val groupId: Int?,
    val groupName: String?,
    val credits: String?,
    val priceSendMessage: Float?,
    val priceViewMessage: Float?,
    val priceViewVideo: Float?,
    val priceTxtChat: Float?,
    val priceVideoChat: Float?,
    val priceCamshareChat: Float?,
    val maxMessage: Float?,
    val maxChatMinute: Float?,
    val currentMessage: Float?,
    val currentChatMinute: Float?,
    val nextGroupId: Int?,
    val nextGroupName: String?,
    val leftNextMessage: Float?,
    val leftNextChatMinute: Float?,
    val countPurchase: String?
)
