/*
 * Shows a centered confirmation dialog with a title, a message and two captioned buttons. It
 * reports the pressed button on the dialogs event bus, tagged with the caller's request type. The
 * factory packs every value into the arguments, and the getters read them back on each access. The
 * bus is fetched in onCreate, the view is built and filled in onCreateDialog, and the dialog
 * listens to its view only between onStart and onStop. Each button dismisses the dialog first and
 * then posts an OkOrNoDialogEvent naming OK or CANCEL.
 */
package com.fenletec.bridge.screens.common.dialogs.yesornodialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import com.fenletec.bridge.R
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.RequestType

/**
 * Captions, message, title and request type are kept in the arguments, so the system can rebuild
 * the dialog after a restart.
 */
class OkOrNoDialog : BaseDialog(), OkOrNoViewMvc.Listener {
    /**
     * Each getter reads the arguments anew. The non-null ones throw if their key is missing, while
     * the title may be null.
     */
    private val mNegativeButtonCuption: String get() = requireArguments().getString(ARG_NEGATIVE_BUTTON_CAPTION)!!
    private val mOkButtonCaption: String get() = requireArguments().getString(ARG_OK_BUTTON_CAPTION)!!
    private val mMessage: String get() = requireArguments().getString(ARG_MESSAGE)!!
    private val mTitle: String? get() = requireArguments().getString(ARG_TITLE)
    @Suppress("DEPRECATION")
    private val mRequestType: RequestType get() = requireArguments().getSerializable(ARG_REQUEST_TYPE) as RequestType
    private lateinit var mViewMvc: OkOrNoViewMvc
    private lateinit var mDialogEventBus: DialogsEventBus

    override fun onOkButtonClicked() {
        dismiss()
        // The request type lets bus subscribers tell which request this answer belongs to.
        mDialogEventBus.postEvent(OkOrNoDialogEvent(OkOrNoDialogEvent.Button.OK), mRequestType)
    }

    override fun onNegativeButtonClicked() {
        dismiss()
        mDialogEventBus.postEvent(OkOrNoDialogEvent(OkOrNoDialogEvent.Button.CANCEL), mRequestType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDialogEventBus = compositionRoot.dialogsEventBus
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null parent inflates the layout unattached, and setContentView below places it in the
        // dialog.
        mViewMvc = compositionRoot.viewMvcFactory.getOkOrNoDialog(null) as OkOrNoViewMvc;
        mViewMvc.setMessage(mMessage)
        mViewMvc.setNegativeButtonCaption(mNegativeButtonCuption)
        mViewMvc.setOkButtonCaption(mOkButtonCaption)
        mViewMvc.setTitle(mTitle)
        val dialog = Dialog(requireContext(), R.style.dialogstyle)
        dialog.setContentView(mViewMvc.getRootView())
        val window = dialog.window
        // The width fills the screen while the height follows the content.
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val wlp = window?.attributes
        wlp?.gravity = Gravity.CENTER
        window?.setAttributes(wlp)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Because the listener is registered only while the dialog is started, a stopped dialog
        // receives no clicks.
        mViewMvc.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc.unregisterListener(this)
    }

    companion object {
        private const val ARG_NEGATIVE_BUTTON_CAPTION = "ARG_NEGATIVE_BUTTON_CAPTION"
        private const val ARG_OK_BUTTON_CAPTION = "ARG_OK_BUTTON_CAPTION"
        private const val ARG_MESSAGE = "ARG_MESSAGE"
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_REQUEST_TYPE = "ARG_REQUEST_TYPE"

        fun newOkOrNoDialog(
            negativeButtonCuption: String,
            okButtonCaption: String,
            message: String,
            title: String?,
            mRequestType: RequestType
        ): OkOrNoDialog {
            val args = Bundle(5)
            args.putString(ARG_NEGATIVE_BUTTON_CAPTION, negativeButtonCuption)
            args.putString(ARG_OK_BUTTON_CAPTION, okButtonCaption)
            args.putString(ARG_MESSAGE, message)
            // A null title is stored as-is, and setTitle then keeps whatever title the layout
            // already shows.
            args.putString(ARG_TITLE, title)
            args.putSerializable(ARG_REQUEST_TYPE, mRequestType)
            return OkOrNoDialog().apply { arguments = args }
        }
    }
}
