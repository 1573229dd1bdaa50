/*
 * Shows a user's gift orders in a dialog with a close control. The factory stores a serializable
 * copy of the list in the arguments. onCreateDialog reads the list back, builds the view and binds
 * it. The dialog listens to the view only while started and dismisses itself when close is
 * clicked.
 */
package com.fenletec.bridge.screens.common.dialogs.giftsordersdialog

import android.app.Dialog
import android.os.Bundle
import com.fenletec.bridge.R
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.giftsordersdialog.fingerprint.UserGiftFingerPrintItem

class GiftsOrdersDialog : BaseDialog(), GiftsOrdersViewMvc.Listener {
    private var mViewMvc: GiftsOrdersViewMvc? = null
    /**
     * Read from the arguments on every access, so requireArguments throws if the dialog was not
     * made through newGiftsOrdersDialog.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    val giftsOrders: List<UserGiftFingerPrintItem> get() = requireArguments().getSerializable(ARG_GIFTS_ORDERS) as ArrayList<UserGiftFingerPrintItem>

    /**
     * The view is built and bound each time the dialog is created, always from the list kept in
     * the arguments, so the system can rebuild the dialog after a restart.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mViewMvc = compositionRoot.getViewMvcFactory().getGiftsOrdersDialog(null) as GiftsOrdersViewMvc?
        mViewMvc?.bindGiftsOrders(giftsOrders)
        val dialog = Dialog(requireContext(), R.style.dialogstyle)
        dialog.setContentView(mViewMvc!!.rootView)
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

    override fun onCloseDialogClicked() {
        dismiss()
    }

    companion object{
        private const val ARG_GIFTS_ORDERS = "ARG_GIFTS_ORDERS"

        fun newGiftsOrdersDialog(giftsOrders: List<UserGiftFingerPrintItem>): GiftsOrdersDialog {
            val args = Bundle(1)
            // Copied into an ArrayList because the bundle stores it as Serializable and the getter
            // casts it back to ArrayList.
            args.putSerializable(ARG_GIFTS_ORDERS, ArrayList(giftsOrders))
            return GiftsOrdersDialog().apply { arguments = args }
        }
    }
}
