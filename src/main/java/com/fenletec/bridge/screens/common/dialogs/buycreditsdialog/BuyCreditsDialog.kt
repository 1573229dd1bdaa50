/*
 * Shows a bottom-anchored credit-purchase prompt and reports which button was pressed over the
 * dialog event bus. The factory stores a negative-button caption and a RequestType in the fragment
 * arguments. onCreate reads the request type back, and onCreateDialog applies the caption to a
 * view from the view factory. The view is observed only between onStart and onStop. Each click
 * dismisses the dialog and then posts a BuyCreditsDialogEvent together with the request type.
 */
package com.fenletec.bridge.screens.common.dialogs.buycreditsdialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.fenletec.bridge.R
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.RequestType

class BuyCreditsDialog : BaseDialog(), BuyCreditsViewMvc.Listener {

    /**
     * Assigned in onCreateDialog, which runs before onStart registers the listener.
     */
    private lateinit var mViewMvc: BuyCreditsViewMvc
    private lateinit var mDialogsEventBus: DialogsEventBus
    /**
     * Read from the fragment arguments in onCreate. Both buttons post this value.
     */
    private var mRequestType: RequestType = RequestType.GO_TO_BUY_CREDITS

    companion object{
        /**
         * Bundle keys shared by the factory method and the lifecycle methods that read the
         * arguments back.
         */
        protected val ARG_NEGATIVE_BUTTON_CAPTION = "ARG_NEGATIVE_BUTTON_CAPTION"
        private val ARG_REQUEST_TYPE = "ARG_REQUEST_TYPE"
        fun newBuyCreditsDialog(negativeButtonCaption: String, requestType: RequestType): BuyCreditsDialog{
            // The caption and request type go into the fragment arguments, which are kept when
            // the system recreates the fragment.
            val args = Bundle(2)
            args.putString(ARG_NEGATIVE_BUTTON_CAPTION, negativeButtonCaption)
            args.putSerializable(ARG_REQUEST_TYPE, requestType)
            val buyCreditsDialog = BuyCreditsDialog()
            buyCreditsDialog.arguments = args
            return buyCreditsDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDialogsEventBus = compositionRoot.dialogsEventBus
        // The safe cast keeps GO_TO_BUY_CREDITS when the argument is missing or is not a
        // RequestType.
        mRequestType = arguments?.getSerializable(ARG_REQUEST_TYPE) as? RequestType ?: mRequestType
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException when the dialog was created without newBuyCreditsDialog and
        // so has no arguments.
        check(arguments != null) { "arguments mustn't be null" }
        val viewMvcFactory = compositionRoot.viewMvcFactory
        mViewMvc = viewMvcFactory.getBuyCreditsDialog(null) as BuyCreditsViewMvc
        // A missing caption arrives here as null and is passed to the view unchanged.
        mViewMvc.setNegativeButtonCaption(arguments?.getString(ARG_NEGATIVE_BUTTON_CAPTION))
        val dialog = Dialog(requireContext(), R.style.dialogstyle)
        dialog.setContentView(mViewMvc.getRootView())
        val window = dialog.window
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        val layoutParams = window?.attributes?.apply {
            // Unlike the centred age dialog, this one sits at the bottom edge of the screen.
            gravity = Gravity.BOTTOM
        }
        window?.attributes = layoutParams

        return dialog
    }

    override fun onStart() {
        super.onStart()
        mViewMvc.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc.unregisterListener(this)
    }

    override fun onBuyCreditsButtonClicked() {
        dismiss()
        // Both buttons post the same request type, so receivers tell the outcomes apart by
        // clickedButton.
        mDialogsEventBus.postEvent(BuyCreditsDialogEvent(BuyCreditsDialogEvent.Button.BUY_CREDITS), mRequestType)
    }

    override fun onNegativeButtonClicked() {
        dismiss()
        mDialogsEventBus.postEvent(BuyCreditsDialogEvent(BuyCreditsDialogEvent.Button.NEGATIVE), mRequestType)
    }
}
