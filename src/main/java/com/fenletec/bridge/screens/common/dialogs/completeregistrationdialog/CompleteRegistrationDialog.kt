/*
 * Shows the registration-completion dialog pre-filled with the gender and agreement passed to its
 * constructor. The event bus is fetched in onCreate, the view is built and bound in
 * onCreateDialog, and the dialog listens to that view only between onStart and onStop. Proceeding
 * dismisses the dialog and posts a POSITIVE event carrying the chosen gender and agreement;
 * cancelling only dismisses, so no event reaches the bus.
 */
package com.fenletec.bridge.screens.common.dialogs.completeregistrationdialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import com.fenletec.bridge.R
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus

class CompleteRegistrationDialog(
    val gender: String?,
    val isAgree: Boolean) : BaseDialog(), CompleteRegistrationViewMvc.Listener {

    private var mViewMvc: CompleteRegistrationViewMvc? = null


    companion object {

        fun newCompleteRegistrationDialog(gender: String?, isAgree: Boolean) : CompleteRegistrationDialog {
            return CompleteRegistrationDialog(gender, isAgree)
        }
    }

    private var mDialogsEventBus: DialogsEventBus? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDialogsEventBus = compositionRoot.getDialogsEventBus()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewMvcFactory: ViewMvcFactory = compositionRoot.getViewMvcFactoryAuth()
        // Null parent: the view is placed into the Dialog by setContentView below.
        mViewMvc = viewMvcFactory.getCompleteRegistrationViewMvc(null)
        /* set gender data */
        mViewMvc?.bindRegistrationData(gender, isAgree)
        val dialog =
            Dialog(requireContext(), R.style.dialogstyle)
        dialog.setContentView(mViewMvc!!.rootView)
        val window: Window? = dialog?.window
        // Full screen width and content height, then centered through the window attributes.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val windowLayoutParams = window?.attributes
        windowLayoutParams?.gravity = Gravity.CENTER
        window?.attributes = windowLayoutParams
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Registered here and removed in onStop, so button clicks are ignored while the dialog is
        // not started.
        mViewMvc?.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc?.unregisterListener(this)
    }

    override fun onProceedRegistrationButtonClicked(gender: String, isAgree: Boolean) {
        // Dismissed before posting, so subscribers handle the event after the dialog has been
        // asked to close.
        dismiss()
        mDialogsEventBus?.postEvent(
            CompleteRegistrationDialogEvent(
                gender,
                isAgree,
                CompleteRegistrationDialogEvent.Button.POSITIVE
        ))
    }

    override fun onCancelButtonClicked() {
        dismiss()
    }

}
