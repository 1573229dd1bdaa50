/*
 * Declares the observable age-dialog view, whose listeners receive either the typed birth-date
 * text or a bare cancel notice.
 */
package com.fenletec.bridge.screens.common.dialogs.askagedialog

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface AskAgeViewMvc: ObservableViewMvc<AskAgeViewMvc.Listener>{
    interface Listener{
        fun onUpdateAgeButtonClicked(age: String)
        fun onCancelButtonClicked()
    }
}
