/*
 * View contract for the delivery-terms dialog: listeners hear the agree and cancel clicks.
 */
package com.fenletec.bridge.screens.common.dialogs.giftdeliveryterms

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface GiftDeliveryTermsViewMvc:ObservableViewMvc<GiftDeliveryTermsViewMvc.Listener> {
    interface Listener{
        fun onPositiveButtonClicked()
        fun onNegativeButtonClicked()
    }
}
