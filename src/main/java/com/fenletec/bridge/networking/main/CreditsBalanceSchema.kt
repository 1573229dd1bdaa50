/*
 * Describes a user's credit balance as Gson reads it from JSON, with each field bound to a
 * snake_case key through SerializedName. It holds the current group with its per-action prices,
 * limits and counters, and the next group with what is left to reach it.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves that field null, and readers
 * must check before use. credits and countPurchase arrive as strings, unlike the Float prices and
 * counters, and need parsing for arithmetic.
 */
data class CreditsBalanceSchema(
    @SerializedName("group_id")
    val groupId: Int?,
    @SerializedName("group_name")
    val groupName: String?,
    @SerializedName("credits")
    val credits: String?,
    @SerializedName("price_send_message")
    val priceSendMessage: Float?,
    @SerializedName("price_view_message")
    val priceViewMessage: Float?,
    @SerializedName("price_view_video")
    val priceViewVideo: Float?,
    @SerializedName("price_txt_chat")
    val priceTxtChat: Float?,
    @SerializedName("price_video_chat")
    val priceVideoChat: Float?,
    @SerializedName("price_camshare_chat")
    val priceCamshareChat: Float?,
    @SerializedName("max_message")
    val maxMessage: Float?,
    @SerializedName("max_chat_minute")
    val maxChatMinute: Float?,
    @SerializedName("current_message")
    val currentMessage: Float?,
    @SerializedName("current_chat_minute")
    val currentChatMinute: Float?,
    @SerializedName("next_group_id")
    val nextGroupId: Int?,
    @SerializedName("next_group_name")
    val nextGroupName: String?,
    @SerializedName("left_next_message")
    val leftNextMessage: Float?,
    @SerializedName("left_next_chat_minute")
    val leftNextChatMinute: Float?,
    @SerializedName("count_purchase")
    val countPurchase: String?
)
