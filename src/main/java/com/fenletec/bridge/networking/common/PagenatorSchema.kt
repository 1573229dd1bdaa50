/*
 * Gson model for paging metadata returned alongside listed results.
 */
package com.fenletec.bridge.networking.common

import com.google.gson.annotations.SerializedName

data class PagenatorSchema(
    @SerializedName("curr_page")
    val currentPage: String?,
    @SerializedName("pageper")
    val pagePer: String?,
    @SerializedName("item_count")
    val itemCount: String?,
    @SerializedName("page_count")
    val pageCount: String?,
)
