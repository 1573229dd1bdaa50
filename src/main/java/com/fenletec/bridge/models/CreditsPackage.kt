/*
 * Holds one purchasable credits bundle, keeping separate store identifiers and string-typed
 * amounts.
 */
package com.fenletec.bridge.models

data class CreditsPackage(
    val id: String,
    val idItunes: String,
    val idPlayMarket: String,
    val title: String,
    val credits: String,
    val priceUsd: String
)
