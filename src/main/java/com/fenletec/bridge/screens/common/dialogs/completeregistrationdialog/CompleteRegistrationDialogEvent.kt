package com.fenletec.bridge.screens.common.dialogs.completeregistrationdialog

class CompleteRegistrationDialogEvent(
    private val mGender: String,
    private val mIsAgree: Boolean,
    private val mClickedButton: Button) {

    enum class Button {
        POSITIVE, NEGATIVE
    }

    fun getIsAgree() : Boolean = mIsAgree

    fun getGender(): String = mGender

    fun getClickedButton(): Button {
        return mClickedButton
    }
}
