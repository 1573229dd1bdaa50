/*
 * Shows a centred, full-width dialog with two buttons and reports the pressed button on the
 * DialogsEventBus, tagged with the request type and content stored at creation. newPromptDialog
 * writes the values into the arguments Bundle. onCreateDialog reads the texts back, and postEvent
 * reads the request type and content when a button is pressed. The bus is fetched in onCreate, and
 * the view's listener is attached only between onStart and onStop.
 */
package com.fenletec.bridge.screens.common.dialogs.promptdialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import com.fenletec.bridge.R
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.RequestType

/**
 * Two-button prompt (retry after a failed request, or a question). Everything it shows and posts
 * is kept in its arguments. It is shown in both activities, so its view comes from the
 * authentication factory, which needs no navigation drawer.
 */
class PromptDialog : BaseDialog(), PromptViewMvc.Listener {
    private lateinit var mViewMvc: PromptViewMvc
    private var mDialogsEventBus: DialogsEventBus? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDialogsEventBus = compositionRoot.getDialogsEventBus()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws IllegalStateException when the dialog was built without arguments, so a bad setup
        // fails here rather than showing the layout's default texts.
        check(arguments != null) { "arguments mustn't be null" }

        // A null parent leaves the view unattached until setContentView below makes it the
        // dialog's content.
        mViewMvc = compositionRoot.getViewMvcFactoryAuth().getPromptViewMvc(null)
        mViewMvc.setTitle(arguments?.getString(ARG_TITLE))
        mViewMvc.setMessage(arguments?.getString(ARG_MESSAGE))
        mViewMvc.setPositiveButtonCaption(arguments?.getString(ARG_POSITIVE_BUTTON_CAPTION))
        mViewMvc.setNegativeButtonCaption(arguments?.getString(ARG_NEGATIVE_BUTTON_CAPTION))

        val dialog = Dialog(requireContext(), R.style.dialogstyle)
        dialog.setContentView(mViewMvc.rootView)
        val window = dialog.window
        // Window calls are null-safe; without a window, the layout and gravity are left as they
        // are.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val wlp = window?.attributes
        wlp?.gravity = Gravity.CENTER
        // The changed attributes are assigned back so that the window applies the new gravity.
        window?.attributes = wlp
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Button clicks reach this dialog only while it is started; onStop removes the listener
        // again.
        mViewMvc.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc.unregisterListener(this)
    }

    override fun onPositiveButtonClicked() {
        // The dialog is dismissed before the event is posted, so it is already closing when
        // handlers react.
        dismiss()
        postEvent(PromptDialogEvent(PromptDialogEvent.Button.POSITIVE))
    }

    override fun onNegativeButtonClicked() {
        dismiss()
        postEvent(PromptDialogEvent(PromptDialogEvent.Button.NEGATIVE))
    }

    /**
     * Listeners handle prompts either in the plain overload or in the one with content, so the
     * event is posted to both.
     */
    private fun postEvent(event: PromptDialogEvent) {
        // A missing request type falls back to DEFAULT; valueOf throws IllegalArgumentException
        // for a stored name that is not in RequestType.
        val requestType = RequestType.valueOf(arguments?.getString(ARG_REQUEST_TYPE) ?: RequestType.DEFAULT.name)
        val content = arguments?.getString(ARG_CONTENT)
        mDialogsEventBus?.postEvent(event, requestType)
        mDialogsEventBus?.postEvent(event, requestType, content)
    }

    companion object {
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_MESSAGE = "ARG_MESSAGE"
        private const val ARG_POSITIVE_BUTTON_CAPTION = "ARG_POSITIVE_BUTTON_CAPTION"
        private const val ARG_NEGATIVE_BUTTON_CAPTION = "ARG_NEGATIVE_BUTTON_CAPTION"
        private const val ARG_REQUEST_TYPE = "ARG_REQUEST_TYPE"
        private const val ARG_CONTENT = "ARG_CONTENT"

        /**
         * tag is the fragment tag DialogsManager shows it under; it is not kept in the arguments.
         */
        fun newPromptDialog(
            title: String,
            message: String,
            positiveButtonCaption: String,
            negativeButtonCaption: String,
            tag: String?,
            requestType: RequestType,
            content: String?
        ): PromptDialog {
            val dialog = PromptDialog()
            // The capacity matches the six keys written below.
            val args = Bundle(6)
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            args.putString(ARG_POSITIVE_BUTTON_CAPTION, positiveButtonCaption)
            args.putString(ARG_NEGATIVE_BUTTON_CAPTION, negativeButtonCaption)
            args.putString(ARG_REQUEST_TYPE, requestType.name)
            // content may be null; getString then returns null and postEvent passes null on.
            args.putString(ARG_CONTENT, content)
            dialog.arguments = args
            return dialog
        }
    }
}
