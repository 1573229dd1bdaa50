package com.fenletec.bridge.screens.common.dialogs.giftsordersdialog

import android.app.Dialog
import android.os.Bundle
import com.fenletec.bridge.R
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.giftsordersdialog.fingerprint.UserGiftFingerPrintItem

class GiftsOrdersDialog(val giftsOrders: List<UserGiftFingerPrintItem>) : BaseDialog(), GiftsOrdersViewMvc.Listener {
    private var mViewMvc: GiftsOrdersViewMvc? = null

    /**
     * The view is built and bound each time the dialog is created, always from the list given to
     * the constructor.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mViewMvc = compositionRoot.getViewMvcFactory().getGiftsOrdersDialog(null) as GiftsOrdersViewMvc?
        mViewMvc?.bindGiftsOrders(giftsOrders)
        val dialog = Dialog(requireContext(), R.style.dialogstyle)
        // A null view here would throw, so the factory must return a GiftsOrdersViewMvc.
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

    /**
     * Close only dismisses. Nothing is posted to other screens.
     */
    override fun onCloseDialogClicked() {
        dismiss()
    }

    companion object{
        fun newGiftsOrdersDialog(giftsOrders: List<UserGiftFingerPrintItem>): GiftsOrdersDialog {
            return GiftsOrdersDialog(giftsOrders)
        }
    }
}
