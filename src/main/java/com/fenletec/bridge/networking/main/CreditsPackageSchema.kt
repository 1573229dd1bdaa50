/*
 * Describes one purchasable credits package as Gson reads it from JSON.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

/**
 * credits and priceUsd are kept as strings, so any sum or comparison needs parsing first.
 */
data class CreditsPackageSchema(
    @SerializedName("id")
    val id: String,
    @SerializedName("idItunes")
    val idItunes: String,
    @SerializedName("idPlayMarket")
    val idPlayMarket: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("credits")
    val credits: String,
    @SerializedName("price_usd")
    val priceUsd: String
)
