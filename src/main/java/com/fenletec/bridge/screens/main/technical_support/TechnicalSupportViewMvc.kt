/*
 * Contract for the technical support view, whose listeners receive the typed message when send is
 * tapped.
 */
package com.fenletec.bridge.screens.main.technical_support

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface TechnicalSupportViewMvc : ObservableViewMvc<TechnicalSupportViewMvc.Listener?> {

    interface Listener {
        fun onSendButtonClicked(messageBody: String)
    }

}
