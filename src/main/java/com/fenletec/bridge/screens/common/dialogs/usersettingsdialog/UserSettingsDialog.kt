/*
 * Presents a settings dialog with three actions and turns each button press into an event on the
 * shared dialogs event bus. onCreate fetches the bus, and onCreateDialog builds the view and wraps
 * its root in a styled Dialog. Each click handler dismisses the dialog first and then posts a
 * UserSettingsDialogEvent carrying the matching enum value, so code listening on the bus, not this
 * class, carries out the action.
 */
package com.fenletec.bridge.screens.common.dialogs.usersettingsdialog

import android.app.Dialog
import android.os.Bundle

import com.fenletec.bridge.R
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus

class UserSettingsDialog: BaseDialog(), UserSettingsViewMvc.Listener{
    private var mViewMvc: UserSettingsViewMvc? = null
    private var mDialogsEventBus: DialogsEventBus? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDialogsEventBus = compositionRoot.dialogsEventBus
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the factory returns a view of another type, and the !! below depends
        // on this assignment having just run.
        mViewMvc = compositionRoot.viewMvcFactory.getUserSettingsDialogViewMvc() as UserSettingsViewMvc
        val dialog = Dialog(requireContext(), R.style.dialogstyle)
        dialog.setContentView(mViewMvc!!.rootView)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Clicks reach this dialog only between onStart and onStop, because the listener is
        // removed again when the dialog stops.
        mViewMvc?.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc?.unregisterListener(this)
    }

    override fun onLicensesClicked() {
        dismiss()
        mDialogsEventBus?.postEvent(UserSettingsDialogEvent(UserSettingsDialogEvent.UserSettingsDialogEvent.LICENSES))
    }

    override fun onLogoutClicked() {
        dismiss()
        mDialogsEventBus?.postEvent(UserSettingsDialogEvent(UserSettingsDialogEvent.UserSettingsDialogEvent.LOGOUT))
    }

    override fun onTechnicalSupportClicked() {
        dismiss()
        mDialogsEventBus?.postEvent(UserSettingsDialogEvent(UserSettingsDialogEvent.UserSettingsDialogEvent.TECHNICAL_SUPPORT))
    }

    companion object{

        fun newUserSettingsDialog() : UserSettingsDialog{
            return UserSettingsDialog()
        }
    }
}
