/*
 * Defines the info-text view contract: it shows a text and reports back-navigation taps to its
 * observers.
 */
package com.fenletec.bridge.screens.authentification.infotext

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface InfoTextViewMvc: ObservableViewMvc<InfoTextViewMvc.Listener> {
    interface Listener {
        fun onNavigateUpClicked()
    }
    fun bindText(text: String)
}
