/*
 * Describes one gift item; id, defaultPrice, mobi, and idPlayMarket are required, while idItunes
 * and all display fields may be null.
 */
package com.fenletec.bridge.models

data class Gift(
    val id: String,
    val defaultPrice: String,
    val saleProductCategoryId: String?,
    val title: String?,
    val description: String?,
    val imgThb: String?,
    val imgFull: String?,
    val mobi: String,
    val sortOrder: String?,
    val idItunes: String?,
    val idPlayMarket: String
)
