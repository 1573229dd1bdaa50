package com.fenletec.bridge.screens.common.dialogs.giftdeliveryterms

import android.app.Dialog
import android.os.Bundle
import com.fenletec.bridge.R
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.RequestType

/**
 * Choices are sent through DialogsEventBus, not returned to the caller. `data` goes back unchanged
 * with each event so the receiver knows what the choice refers to. It can be any object, so it is
 * not kept in the arguments: a dialog the system rebuilds after a restart has none, and its
 * choices then refer to nothing.
 */
class GiftDeliveryTermsDialog(val data: Any? = null) : BaseDialog(), GiftDeliveryTermsViewMvc.Listener {
    private lateinit var mViewMvc: GiftDeliveryTermsViewMvc
    private lateinit var mDialogEventBus: DialogsEventBus

    companion object{
        fun newGiftDeliveryTermsDialog(data: Any?) = GiftDeliveryTermsDialog(data)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onCreateDialog, so the bus is set before any button can post.
        mDialogEventBus = compositionRoot.getDialogsEventBus()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mViewMvc = compositionRoot.getViewMvcFactory().getGiftDeliveryTermsViewMvc(null) as GiftDeliveryTermsViewMvc
        val dialog = Dialog(requireContext(), R.style.dialogstyle)
        dialog.setContentView(mViewMvc.rootView)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Listener is attached only between onStart and onStop, so taps while stopped reach
        // nobody.
        mViewMvc.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc.unregisterListener(this)
    }

    override fun onPositiveButtonClicked() {
        // The event is posted before dismiss, so subscribers get the choice while the dialog still
        // exists.
        mDialogEventBus.postEvent(
            GiftDeliveryTermsDialogEvent(GiftDeliveryTermsDialogEvent.Button.POSITIVE),
            RequestType.DEFAULT,
            data
        )
        dismiss()
    }

    override fun onNegativeButtonClicked() {
        mDialogEventBus.postEvent(
            GiftDeliveryTermsDialogEvent(GiftDeliveryTermsDialogEvent.Button.NEGATIVE),
            RequestType.DEFAULT,
            data
        )
        dismiss()
    }
}
