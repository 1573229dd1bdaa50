/*
 * Builds the login screen from FragmentLoginBinding and turns its clicks into calls on every
 * registered LoginViewMvc.Listener. The email and password fields are checked each time their text
 * changes, each check being given the message to show. isValidData later refuses any field whose
 * error is set. A valid press of login passes an AuthDetails and the remember-me state to
 * onLoginButtonClicked, and an invalid one calls onErrorFillAllFields. The owner switches the
 * spinner and the login button through the show, hide, on and off methods.
 */
package com.fenletec.bridge.screens.authentification.login

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenletec.bridge.common.utils.isValidEmail
import com.fenletec.bridge.common.utils.isValidPassword
import com.fenletec.bridge.common.utils.validate
import com.fenletec.bridge.databinding.FragmentLoginBinding
import com.fenletec.bridge.models.auth.AuthDetails
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class LoginViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?, viewMvcFactory: ViewMvcFactory) : BaseObservableViewMvc<LoginViewMvc.Listener>(), LoginViewMvc {

    /**
     * Inflated without attaching to parent; init takes rootView from it before anything reads
     * getRootView.
     */
    val mViewBinding = FragmentLoginBinding.inflate(inflater, parent, false)
    init {
        // Must come first: getRootView in BaseViewMvc throws until rootView is set.
        rootView = mViewBinding.root

        // Empty text is not validated; isValidData checks emptiness when login is pressed.
        mViewBinding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Runs after each edit, so the email is checked again on every keystroke once the
            // field holds text.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    mViewBinding.etEmail.validate(
                        validator = { s: String -> s.isValidEmail() },
                        message = "Valid email address required"
                    )
                }
            }
        })
        // The same pattern for the password; the length rule lives in isValidPassword, and the
        // message only describes it.
        mViewBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    mViewBinding.etPassword.validate(
                        validator = { s: String -> s.isValidPassword() },
                        message = "Password should be not less 6 symbols"
                    )
                }
            }
        })

        mViewBinding.btnLogin.setOnClickListener {
            if (isValidData()) {
                val e = mViewBinding.etEmail.text.toString()
                val p = mViewBinding.etPassword.text.toString()
                // Login reads only email and password; gender is required by AuthDetails, so it
                // is left empty.
                val authDetails = AuthDetails(null, e, p, "")
                // listeners is the copy-on-write set of BaseObservableViewMvc, so a listener that
                // unregisters during this call does not disturb the loop.
                for (listener in listeners) {
                    listener.onLoginButtonClicked(authDetails, mViewBinding.cbRememberMe.isChecked)
                }
            } else {
                // Fires when a field is empty or still carries an error, whichever failed in
                // isValidData.
                for (listener in listeners) {
                    listener.onErrorFillAllFields()
                }
            }
        }
        mViewBinding.tvForgotPassword.setOnClickListener {
            for (listener in listeners) { listener.onForgotPasswordClicked() }
        }
        mViewBinding.tvSignUp.setOnClickListener {
            for (listener in listeners) { listener.onSignUpClicked() }
        }
        mViewBinding.btnGmailSignIn.setOnClickListener {
            for (listener in listeners) { listener.onLoginThroughGmailClicked() }
        }
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // INVISIBLE keeps the spinner's space in the layout, so nothing shifts when it hides.
        mViewBinding.progress.visibility = View.INVISIBLE
    }

    override fun onLoginButton() {
        // Both enabled and clickable are switched, so the button both looks and acts disabled or
        // enabled.
        mViewBinding.btnLogin.isEnabled = true
        mViewBinding.btnLogin.isClickable = true
    }

    override fun offLoginButton() {
        mViewBinding.btnLogin.isEnabled = false
        mViewBinding.btnLogin.isClickable = false
    }

    /**
     * A field passes only if its text is non-empty and it has no error set.
     */
    private fun isValidData(): Boolean {
        return !mViewBinding.etEmail.text.isNullOrEmpty() && mViewBinding.etEmail.error == null &&
                !mViewBinding.etPassword.text.isNullOrEmpty() && mViewBinding.etPassword.error == null
    }
}
