/*
 * Builds the sign-up screen's view from an inflated layout binding and reports user actions to
 * every listener registered through the observable base class. Two flags track which gender button
 * is pressed, and mGender is recomputed from them after each change. Text watchers validate the
 * name, email and password fields as they are edited. The register and Gmail buttons check gender,
 * then the agreement checkbox, then field validity, and the first failing check decides which
 * single callback the listeners get. The controller can restore gender and agreement from outside,
 * show or hide progress, and enable or disable registration.
 */
package com.fenletec.bridge.screens.authentification.signup

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.utils.isValidEmail
import com.fenletec.bridge.common.utils.isValidPassword
import com.fenletec.bridge.common.utils.isValidUserName
import com.fenletec.bridge.common.utils.validate
import com.fenletec.bridge.databinding.FragmentSignUpBinding
import com.fenletec.bridge.models.auth.AuthDetails
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

/**
 * All wiring happens in init, so listeners only receive events once they are registered with the
 * base class after construction.
 */
class SignUpViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?, viewMvcFactory: ViewMvcFactory) : BaseObservableViewMvc<SignUpViewMvc.Listener>(), SignUpViewMvc {

    /**
     * Holds Constants.gender.get(0) when the man button is pressed, get(1) for the woman button,
     * and null when neither is pressed.
     */
    private var mGender : String? = null
    /**
     * At most one of these two flags is true at a time; both false means no gender is chosen.
     */
    private var isWomanSelected : Boolean = false
    private var isManSelected : Boolean = false

    val mViewBinding = FragmentSignUpBinding.inflate(inflater, parent, false)
    init {
        rootView = mViewBinding.root

        // A tap toggles this button's flag. If it becomes selected, the other flag is cleared and
        // the other button gets its outline background. Example: woman pressed, tap man, so man is
        // true, woman is false and mGender is get(0). Tapping man again sets both false and
        // mGender to null.
        mViewBinding.ibtnMan.setOnClickListener {
            isManSelected = !isManSelected
            if(isManSelected){
                isWomanSelected = false;
                isManSelected = true;
                mViewBinding.ibtnWoman.background = ContextCompat.getDrawable(context, R.drawable.bt_grey_outline)
                it.setBackground(ContextCompat.getDrawable(context, R.drawable.bt_dark_grey))
            }else {
                it.setBackground(ContextCompat.getDrawable(context, R.drawable.bt_grey_outline))
            }
            // Recomputed after every toggle so mGender always matches the flags.
            mGender = if(isWomanSelected){Constants.gender.get(1)}else if(isManSelected){Constants.gender.get(0)}else{null};
        }
        mViewBinding.ibtnWoman.setOnClickListener {
            isWomanSelected = !isWomanSelected
            if(isWomanSelected){
                isManSelected = false;
                isWomanSelected = true;
                it.setBackground(ContextCompat.getDrawable(context, R.drawable.bt_dark_grey))
                mViewBinding.ibtnMan.background = ContextCompat.getDrawable(context, R.drawable.bt_grey_outline)
            }else {
                it.setBackground(ContextCompat.getDrawable(context, R.drawable.bt_grey_outline))
            }
            mGender = if(isWomanSelected){Constants.gender.get(1)}else if(isManSelected){Constants.gender.get(0)}else{null};
        }
        // These three links carry no data; they only tell each listener which link was tapped.
        mViewBinding.tvSingIn.setOnClickListener {
            for (listener in listeners) { listener.onSignInButtonClicked() }
        }

        mViewBinding.txtLicenseAgrement.setOnClickListener {

            for (listener in listeners) { listener.onLicenseAgreementClicked() }
        }

        mViewBinding.txtTermsAndConditions.setOnClickListener {
            for (listener in listeners) { listener.onTermsAndConditionsClicked() }
        }


        //helpful text watchers for checking all field in edit texts
        var fnw = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            // Validation runs only on non-empty text, so an emptied field is caught by the
            // emptiness checks in isValidData instead.
            override fun afterTextChanged(s: Editable?) {
                if(s != null && s.length > 0) {
                    mViewBinding.etxtFirstName.validate (

                        validator = { s:String -> s.isValidUserName()},
                        message = "Valid username required"
                    )
                }
            }
        }
        var ewt = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    mViewBinding.etEmail.validate (
                        validator = { s:String -> s.isValidEmail()},
                        message = "Valid email address required"
                    )
                }
            }
        }
        var pwt = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                if(s != null && s.length > 0) {
                    mViewBinding.etPassword.validate (
                        validator = { s: String -> s.isValidPassword() },
                        message = "Password should be not less 6 symbols"
                    )
                }
            }

        }
        // Each watcher is attached once, here, and stays attached for the life of this view.
        mViewBinding.etxtFirstName.addTextChangedListener(fnw)
        mViewBinding.etEmail.addTextChangedListener(ewt)
        mViewBinding.etPassword.addTextChangedListener(pwt)


        // The checks run in a fixed order. Example: a gender is chosen and the box is unchecked,
        // so only onLicenseAgreementNotAccepted fires and the fields are never examined.
        mViewBinding.btnRegister.setOnClickListener {

        if (isWomanSelected || isManSelected) {
            if (mViewBinding.cbLicenseAgrement.isChecked) {
                if (isValidData()) {
                    // The watchers stay attached, so later edits to these fields still run
                    // validation; reading the text does not trigger them.
                    var u = mViewBinding.etxtFirstName.text.toString()
                    var e = mViewBinding.etEmail.text.toString()
                    var p = mViewBinding.etPassword.text.toString()

                    // The non-null assertion holds here because one gender flag is true, and
                    // mGender is refreshed on every flag change.
                    val user = AuthDetails(u, e, p, mGender!!)
                    for (listener in listeners) {
                        listener.onSignUpButtonClicked(user)
                    }
                } else {

                    // Also reached when a field holds text but still carries a validation error.
                    for (listener in listeners) {
                        listener.onFillAllFields()
                    }
                }
            } else {

                for (listener in listeners) {
                    listener.onLicenseAgreementNotAccepted()
                }

            }
        } else {

            for (listener in listeners) {
                listener.onGenderNotSelected()
            }

        }

    }

        // Unlike register, this path skips field checks and sends AuthDetails carrying only the
        // gender, derived straight from the flags. Every failure case fires onCompleteRegistration
        // with the current mGender, which is null if no gender is chosen, and the checkbox state.
        mViewBinding.btnGmailSignIn.setOnClickListener {

            if (isWomanSelected || isManSelected) {
                if (mViewBinding.cbLicenseAgrement.isChecked) {


                    var g : String

                    if (isWomanSelected) {
                        g = Constants.gender.get(1)
                    } else {
                        // isManSelected
                       g = Constants.gender.get(0)
                    }

                    // Name, email and password are null because this path does not read the text
                    // fields.
                    var user = AuthDetails(null, null, null, g)

                    for (listener in listeners) {
                        listener.onGmailRegistrationButtonClicked(user)
                    }
                }
                else {

                    for (listener in listeners) {
                        // Reached with a gender chosen but the agreement unchecked, so the
                        // checkbox value passed is false.
                        listener.onCompleteRegistration(mGender,mViewBinding.cbLicenseAgrement.isChecked)
                    }

                }
            }
            else {
                // go to complete registration
                for (listener in listeners) {
                    listener.onCompleteRegistration(mGender,mViewBinding.cbLicenseAgrement.isChecked)
                }
            }

        }

    }

    /**
     * Shows the progress view; it holds no state, so the controller must pair it with
     * hideProgressIndication.
     */
    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // INVISIBLE hides the progress view but keeps its layout space, so the other views do not
        // shift.
        mViewBinding.progress.visibility = View.INVISIBLE
    }

    /**
     * Applies state supplied by the controller. The checkbox is always set, but the gender buttons
     * change only when gender equals one of the two Constants.gender values. Any other string
     * leaves the current selection untouched.
     */
    override fun bindGenderAndStatus(gender: String, isAgree: Boolean) {
        mViewBinding.cbLicenseAgrement.isChecked = isAgree

        // Sets the flags and backgrounds the same way a tap on the man button would, so later
        // register and Gmail checks see the selection.
        if(gender == Constants.gender.get(0)) {
            isWomanSelected = false
            isManSelected = true
            mViewBinding.ibtnWoman.background = ContextCompat.getDrawable(context, R.drawable.bt_grey_outline)
            mViewBinding.ibtnMan.background = ContextCompat.getDrawable(context, R.drawable.bt_dark_grey)
            mGender = if(isWomanSelected){Constants.gender.get(1)}else if(isManSelected){Constants.gender.get(0)}else{null};
        }
        else if (gender == Constants.gender.get(1)) {
            isManSelected = false
            isWomanSelected = true
            mViewBinding.ibtnWoman.background = ContextCompat.getDrawable(context, R.drawable.bt_dark_grey)
            mViewBinding.ibtnMan.background = ContextCompat.getDrawable(context, R.drawable.bt_grey_outline)
            mGender = if(isWomanSelected){Constants.gender.get(1)}else if(isManSelected){Constants.gender.get(0)}else{null};
        }

    }

    /**
     * Both enabled and clickable are cleared, so taps are ignored until onRegisterButton restores
     * them.
     */
    override fun offRegisterButton() {
        mViewBinding.btnRegister.isEnabled = false
        mViewBinding.btnRegister.isClickable = false

    }
    override fun onRegisterButton() {
        mViewBinding.btnRegister.isEnabled = true
        mViewBinding.btnRegister.isClickable = true
    }
    /**
     * Returns true only when every field is non-empty and none carries an error. An error set by
     * the watchers' validate calls therefore blocks registration. Example: the email field holds
     * text but has an error, so the result is false and onFillAllFields fires.
     */
    private fun isValidData(): Boolean {
        return  mViewBinding.etxtFirstName.text != null && !mViewBinding.etxtFirstName.text.isNullOrEmpty() && mViewBinding.etxtFirstName.error == null &&
                mViewBinding.etxtFirstName.text != null && !mViewBinding.etxtFirstName.text.isNullOrEmpty() && mViewBinding.etEmail.error == null &&
                mViewBinding.etEmail.text != null && !mViewBinding.etEmail.text.isNullOrEmpty() && mViewBinding.etPassword.error == null &&
                mViewBinding.etPassword.text != null && !mViewBinding.etPassword.text.isNullOrEmpty()
    }

}
