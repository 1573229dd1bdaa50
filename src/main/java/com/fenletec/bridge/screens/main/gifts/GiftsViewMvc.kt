/*
 * Defines the gifts screen's view contract: the controller drives it through the progress,
 * list-binding and toast calls, and gets buy, orders and navigate-up clicks back through
 * registered listeners.
 */
package com.fenletec.bridge.screens.main.gifts

import com.fenletec.bridge.models.GiftWithSkuDetails
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface GiftsViewMvc : ObservableViewMvc<GiftsViewMvc.Listener> {

    interface Listener {
        fun onBuyGiftButtonClicked(gift: GiftWithSkuDetails)
        fun onOrdersButtonCLicked()
        fun onNavigateUpClicked()
    }

    fun showProgressIndication()
    fun hideProgressIndication()
    fun bindGiftsWithSku(giftsWithSkuDetails: List<GiftWithSkuDetails>)
    fun showToastMessage(message: String)
}
