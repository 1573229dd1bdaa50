/*
 * Contract for the system screen's view, whose listeners hear taps on the licenses button.
 */
package com.fenletec.bridge.screens.main.system

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface SystemViewMvc : ObservableViewMvc<SystemViewMvc.Listener?> {

    interface Listener {

        fun onLicensesButtonClicked()

    }

}
