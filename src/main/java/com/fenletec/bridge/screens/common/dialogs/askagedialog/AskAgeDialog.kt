/*
 * Shows a centred age-entry dialog built from an AskAgeViewMvc and passes its button clicks on.
 * onCreate takes the event bus from the composition root, and onCreateDialog builds the view and
 * sizes the window. The dialog listens to the view only between onStart and onStop. A confirm
 * click dismisses the dialog and posts an AskAgeDialogEvent with the typed text and POSITIVE,
 * while a cancel click only dismisses it, so no event is posted.
 */
package com.fenletec.bridge.screens.common.dialogs.askagedialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.fenletec.bridge.R
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus

class AskAgeDialog : BaseDialog(), AskAgeViewMvc.Listener {

    private var mViewMvc: AskAgeViewMvc? = null
    private var mDialogsEventBus: DialogsEventBus? = null

    companion object{
        fun newAskAgeDialog() : AskAgeDialog{
            return AskAgeDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDialogsEventBus = compositionRoot.dialogsEventBus
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val viewMvcFactory = compositionRoot.viewMvcFactory
        // The factory's return value is cast, so a factory that returns any other type throws
        // ClassCastException here.
        mViewMvc = viewMvcFactory.getAskAgeViewMvc() as AskAgeViewMvc
        val dialog = Dialog(requireContext(), R.style.dialogstyle)
        dialog.setContentView(mViewMvc!!.getRootView())
        val window = dialog.window
        // The dialog spans the full screen width and is only as tall as its content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val layoutParams = window?.attributes?.apply {
            gravity = Gravity.CENTER
        }
        window?.attributes = layoutParams

        return dialog
    }

    override fun onStart() {
        super.onStart()
        mViewMvc?.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc?.unregisterListener(this)
    }

    override fun onUpdateAgeButtonClicked(age: String) {
        dismiss()
        // The event is posted after dismiss, so receivers run once the dialog has been asked to
        // close.
        mDialogsEventBus?.postEvent(AskAgeDialogEvent(age, AskAgeDialogEvent.Button.POSITIVE))
    }

    override fun onCancelButtonClicked() {
        dismiss()
    }
}
