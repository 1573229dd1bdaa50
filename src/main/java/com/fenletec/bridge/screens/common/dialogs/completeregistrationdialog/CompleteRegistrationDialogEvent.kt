/*
 * Immutable payload posted on the dialogs event bus when the registration dialog is confirmed:
 * chosen gender, agreement flag and which button closed it.
 */
package com.fenletec.bridge.screens.common.dialogs.completeregistrationdialog

class CompleteRegistrationDialogEvent(
    private val mGender: String,
    private val mIsAgree: Boolean,
    private val mClickedButton: Button) {

    enum class Button {
        POSITIVE, NEGATIVE
    }

    val isAgree : Boolean get() = mIsAgree

    val gender: String get() = mGender

    val clickedButton: Button get() {
        return mClickedButton
    }
}
