/*
 * Describes one credit group as Gson reads it, with its minimum thresholds and purchasable
 * packages.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

import java.util.HashMap

/**
 * packageSchema holds the JSON object under the key package, mapping each of its keys to a
 * package; a HashMap keeps no key order.
 */
data class CreditsGroupSchema(
    @SerializedName("group_name")
    val groupName: String,
    @SerializedName("min_message")
    val minMessage: Float,
    @SerializedName("min_chat_minute")
    val minChatMinute: Float,
    @SerializedName("package")
    val packageSchema: HashMap<String, CreditsPackageSchema>
)
