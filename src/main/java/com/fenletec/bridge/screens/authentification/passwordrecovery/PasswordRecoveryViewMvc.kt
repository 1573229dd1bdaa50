/*
 * Defines the contract between screen and controller: the view reports back and send clicks to its
 * listeners and lets callers toggle progress.
 */
package com.fenletec.bridge.screens.authentification.passwordrecovery

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface PasswordRecoveryViewMvc : ObservableViewMvc<PasswordRecoveryViewMvc.Listener> {

    interface  Listener{
        fun onNavigateUpClicked()
        fun onSendButtonClicked(email : String)
    }
    fun showProgressIndication()
    fun hideProgressIndication()
}
