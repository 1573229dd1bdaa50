/*
 * Sets the contract between the login view and its controller. The view reports clicks and field
 * errors through Listener, and the controller switches progress and the login button while a
 * request runs.
 */
package com.fenletec.bridge.screens.authentification.login

import com.fenletec.bridge.models.auth.AuthDetails
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface LoginViewMvc :ObservableViewMvc<LoginViewMvc.Listener>{
    interface Listener{
        fun onLoginButtonClicked(authDetails: AuthDetails, remeberMe:Boolean?)
        fun onErrorFillAllFields()
        fun onForgotPasswordClicked()
        fun onSignUpClicked()
        fun onLoginThroughGmailClicked()
    }
    fun showProgressIndication()
    fun hideProgressIndication()
    fun onLoginButton()
    fun offLoginButton()
}
