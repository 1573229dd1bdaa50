/*
 * Maps one gift entry from JSON, including its price, images, sort position and store identifiers.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

/**
 * Every value here is a String, including the price and sort order, so callers must convert them
 * before doing arithmetic or sorting numerically. idPlayMarket is non-null, while idItunes is
 * nullable.
 */
data class GiftSchema(
    @SerializedName("id") val id: String,
    @SerializedName("default_price") val defaultPrice: String,
    @SerializedName("sale_product_category_id") val saleProductCategoryId: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("img_thb") val imgThb: String?,
    @SerializedName("img_full") val imgFull: String?,
    @SerializedName("mobi") val mobi: String,
    @SerializedName("sort_order") val sortOrder: String?,
    @SerializedName("idItunes") val idItunes: String?,
    @SerializedName("idPlayMarket") val idPlayMarket: String,
)
