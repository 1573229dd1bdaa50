/*
 * Shows a full-width, bottom-anchored dialog whose view reports an upload tap or a negative tap,
 * and turns each one into an UploadAvatarDialogEvent posted on the dialogs event bus. The factory
 * stores the negative caption in the arguments bundle, onCreate fetches the bus, and
 * onCreateDialog builds and captions the view. The view listener is attached only between onStart
 * and onStop. Both click handlers dismiss first and then post, so subscribers get the choice after
 * the dismiss call.
 */
package com.fenletec.bridge.screens.common.dialogs.uploadavatardialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.fenletec.bridge.R
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus

class UploadAvatarDialog :
    BaseDialog(), UploadAvatarViewMvc.Listener{
    private var mViewMvc: UploadAvatarViewMvc? = null
    private var mDialogsEventBus: DialogsEventBus? = null

    companion object {
        protected val ARG_NEGATIVE_BUTTON_CAPTION = "ARG_NEGATIVE_BUTTON_CAPTION"


        /**
         * Use this factory instead of the constructor, because onCreateDialog fails its argument
         * check when no arguments bundle is set.
         */
        fun newUploadAvatarDialog(negativeButtonCaption: String): UploadAvatarDialog {
            val args = Bundle(1)
            args.putString(ARG_NEGATIVE_BUTTON_CAPTION, negativeButtonCaption)
            val dialog =
                UploadAvatarDialog()
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDialogsEventBus = compositionRoot.dialogsEventBus
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        checkNotNull(arguments) { "arguments mustn't be null" }
        val viewMvcFactory =
            compositionRoot.viewMvcFactoryAuth
        mViewMvc = viewMvcFactory.getUploadAvatarViewMvc(null)
        mViewMvc?.setNegativeButtonCaption(arguments?.getString(ARG_NEGATIVE_BUTTON_CAPTION))
        val dialog = Dialog(requireContext(), R.style.dialogstyle)
        dialog.setContentView(mViewMvc!!.rootView)
        //scale and position the dialog
        val window = dialog.window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val wlp = window?.attributes
        wlp?.gravity = Gravity.BOTTOM
        // Writing the attributes back is what applies the bottom gravity to the window.
        window?.attributes = wlp
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the unregister in onStop, so the dialog listens only while started.
        mViewMvc?.registerListener(this)
    }

    override fun onStop() {
        super.onStop()
        mViewMvc?.unregisterListener(this)
    }

    override fun onUploadAvatarClicked() {
        dismiss()
        mDialogsEventBus?.postEvent(UploadAvatarDialogEvent(UploadAvatarDialogEvent.Button.UPLOAD))
    }

    override fun onNegativeButtonClicked() {
        dismiss()
        mDialogsEventBus?.postEvent(UploadAvatarDialogEvent(UploadAvatarDialogEvent.Button.NEGATIVE))
    }
}
