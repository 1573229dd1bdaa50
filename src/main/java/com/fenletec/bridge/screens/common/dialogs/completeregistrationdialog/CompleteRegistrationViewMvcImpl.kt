/*
 * Drives the registration dialog's gender toggle buttons and license checkbox and reports confirm
 * or cancel to listeners. Two flags record which gender button is selected and a gender string
 * holds the matching Constants.gender entry; controllerGenderButtons is the only place that
 * changes button backgrounds and the warning frame. bindRegistrationData sets the starting state
 * without toggling, then each tap toggles through the same method. Confirm is reported only when a
 * gender flag is set, the checkbox is checked and the gender string is non-null.
 */
package com.fenletec.bridge.screens.common.dialogs.completeregistrationdialog

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.databinding.DialogCompleteSignUpBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class CompleteRegistrationViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?) : BaseObservableViewMvc<CompleteRegistrationViewMvc.Listener>(), CompleteRegistrationViewMvc {


    private val mViewBinding: DialogCompleteSignUpBinding
    private var gender: String? = null
    /**
     * At most one of the two flags is true; selecting one gender clears the other.
     */
    private var mIsGenderMan: Boolean = false
    private var mIsGenderWoman: Boolean = false

    init {
        mViewBinding = DialogCompleteSignUpBinding.inflate(inflater, parent, false)
        rootView = mViewBinding.root
        mViewBinding.ibtnMan.setOnClickListener {
            controllerGenderButtons(Mode.MALE, false)
        }
        mViewBinding.ibtnWoman.setOnClickListener {
            controllerGenderButtons(Mode.FEMALE, false)
        }
        mViewBinding.btnConfirm.setOnClickListener {
            // The flags are checked as well as gender, because deselecting a button clears its
            // flag but leaves gender at the last chosen value.
            if((mIsGenderWoman || mIsGenderMan) && mViewBinding.cbLicenseAgrement.isChecked) {
                if(gender != null) {
                    for(listener in listeners) {
                        listener.onProceedRegistrationButtonClicked(
                            gender!!,
                            mViewBinding.cbLicenseAgrement.isChecked)
                    }
                }
            }
        }
        mViewBinding.btnCancel.setOnClickListener {
            for(listener in listeners) {
                listener.onCancelButtonClicked()
            }
        }
    }

    override fun bindRegistrationData(gender: String?, isAgree: Boolean) {
        // A false isAgree leaves the checkbox as the layout inflated it rather than unchecking it.
        if (isAgree) mViewBinding.cbLicenseAgrement.isChecked = isAgree
        when(gender) {
            Constants.gender.get(0) -> {
                mIsGenderMan = true
                mIsGenderWoman = false
                // isFirstInit true applies the flags just set instead of toggling them.
                controllerGenderButtons(Mode.MALE, true)
            }
            Constants.gender.get(1) -> {
                mIsGenderMan = false
                mIsGenderWoman = true
                controllerGenderButtons(Mode.FEMALE, true)
            }
            else -> controllerGenderButtons(Mode.NOT_CHOOSED, true)
        }
    }

    private fun controllerGenderButtons(mode: Mode, isFirstInit: Boolean) {
        when(mode) {
            Mode.MALE -> {
                // A tap flips the flag: tapping an unselected man button selects it, tapping it
                // again deselects it.
                if(!isFirstInit) mIsGenderMan = !mIsGenderMan
                if (mIsGenderMan) {
                    mIsGenderMan = true
                    mIsGenderWoman = false
                    mViewBinding.ibtnWoman.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.bt_grey_outline
                    )
                    mViewBinding.ibtnMan.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.bt_dark_grey
                    )
                    gender = Constants.gender.get(0)
                    mViewBinding.llGenderHolder.background = null
                } else {
                    // Without braces only the warning line depends on this check; the man button
                    // is outlined either way. Example: man selected, tap man, the flag becomes
                    // false, woman is false, so the warning frame appears.
                    if(!mIsGenderWoman)
                        mViewBinding.llGenderHolder.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.warning_background)
                    mViewBinding.ibtnMan.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.bt_grey_outline)

                }
            }
            Mode.FEMALE -> {
                if(!isFirstInit) mIsGenderWoman = !mIsGenderWoman
                if (mIsGenderWoman) {
                    mIsGenderMan = false
                    mIsGenderWoman = true
                    mViewBinding.ibtnWoman.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.bt_dark_grey
                    )
                    mViewBinding.ibtnMan.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.bt_grey_outline
                    )
                    gender = Constants.gender.get(1)
                    mViewBinding.llGenderHolder.background = null
                } else {
                    if(!mIsGenderMan)
                        mViewBinding.llGenderHolder.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.warning_background)
                    mViewBinding.ibtnWoman.background = ContextCompat.getDrawable(
                        context,
                        R.drawable.bt_grey_outline)
                }
            }
            Mode.NOT_CHOOSED -> {
                mIsGenderMan = false
                mIsGenderWoman = false
                mViewBinding.llGenderHolder.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.warning_background)
                // Button backgrounds are left as they were; only flags, warning frame and gender
                // are reset.
                gender = null
            }
        }
    }

    private enum class Mode {MALE, FEMALE, NOT_CHOOSED}


}
