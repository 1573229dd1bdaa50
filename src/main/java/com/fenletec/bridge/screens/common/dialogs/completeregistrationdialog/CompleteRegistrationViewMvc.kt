/*
 * View contract for the registration dialog: the host binds initial gender and agreement, and
 * listeners hear proceed, with the chosen values, or cancel.
 */
package com.fenletec.bridge.screens.common.dialogs.completeregistrationdialog

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface CompleteRegistrationViewMvc : ObservableViewMvc<CompleteRegistrationViewMvc.Listener> {

    interface Listener {

        fun onProceedRegistrationButtonClicked(gender: String, isAgree: Boolean)

        fun onCancelButtonClicked()
    }

    fun bindRegistrationData(gender: String?, isAgree: Boolean)
}
