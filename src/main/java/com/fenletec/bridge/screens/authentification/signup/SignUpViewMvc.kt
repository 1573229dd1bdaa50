/*
 * Defines the sign-up view contract. Listeners registered through ObservableViewMvc receive user
 * actions and validation failures such as missing fields, gender or agreement. The controller
 * drives the view back through progress, register-button and gender/agreement binding calls.
 */
package com.fenletec.bridge.screens.authentification.signup

import com.fenletec.bridge.models.auth.AuthDetails
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface SignUpViewMvc : ObservableViewMvc<SignUpViewMvc.Listener> {
    interface Listener {
        fun onSignUpButtonClicked(authDetails: AuthDetails)
        fun onGmailRegistrationButtonClicked(authDetails: AuthDetails)
        fun onSignInButtonClicked()
        fun onTermsAndConditionsClicked()
        fun onLicenseAgreementClicked()
        fun onCompleteRegistration(mGender: String?, isAgree: Boolean)
        fun onFillAllFields()
        fun onGenderNotSelected()
        fun onLicenseAgreementNotAccepted()
    }

    fun showProgressIndication()
    fun hideProgressIndication()
    fun onRegisterButton()
    fun offRegisterButton()
    fun bindGenderAndStatus(gender: String, isAgree: Boolean)
}
