/*
 * View contract for the gift-orders dialog: it takes a list to display and reports clicks on close
 * to its listeners.
 */
package com.fenletec.bridge.screens.common.dialogs.giftsordersdialog

import com.fenletec.bridge.screens.common.dialogs.giftsordersdialog.fingerprint.UserGiftFingerPrintItem
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface GiftsOrdersViewMvc : ObservableViewMvc<GiftsOrdersViewMvc.Listener> {
    fun bindGiftsOrders(giftsOrders:List<UserGiftFingerPrintItem>)
    interface Listener {
        fun onCloseDialogClicked()
    }
}
