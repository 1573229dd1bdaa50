/*
 * Pairs a Gift with optional billing SkuDetails; giftCategory stays mutable and starts null until
 * set.
 */
package com.fenletec.bridge.models

import com.android.billingclient.api.SkuDetails
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem

data class GiftWithSkuDetails(
    val gift: Gift,
    val skuDetails: SkuDetails?,
    var giftCategory: String? = null
) : FingerPrintItem
