/*
 * Declares the observable credit-dialog view. Listeners hear about either button, and the owner
 * can set the caption of the negative button.
 */
package com.fenletec.bridge.screens.common.dialogs.buycreditsdialog

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface BuyCreditsViewMvc: ObservableViewMvc<BuyCreditsViewMvc.Listener> {
    interface Listener {
        fun onBuyCreditsButtonClicked()
        fun onNegativeButtonClicked()
    }
    fun setNegativeButtonCaption(caption: String?)
}
