package com.fenletec.bridge.screens.common.dialogs.viewimagesdialog

import android.app.Dialog
import android.os.Bundle

import com.fenletec.bridge.R
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus

/**
 * Shows the given photos full screen, opening at positionClickedPhoto.
 */
class ViewImagesDialog(val photos: List<String>, val positionClickedPhoto: Int): BaseDialog(), FullScreenImageViewMvc.Listener {
    private var mDialogsEventBus: DialogsEventBus? = null
    private var mViewMvc: FullScreenImageViewMvc? = null

    companion object {
        fun newViewImageDialog(photos: List<String>, positionClickedPhoto: Int): ViewImagesDialog{
            return ViewImagesDialog(photos, positionClickedPhoto)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDialogsEventBus = compositionRoot.dialogsEventBus
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mViewMvc = compositionRoot.viewMvcFactory.getFullScreenViewMvc(null) as FullScreenImageViewMvc?
        mViewMvc?.bindImageURLS(this.photos.toSet())
        mViewMvc?.bindSelectedImagePosition(photos.getOrNull(positionClickedPhoto)?.let { this.photos.toSet().indexOf(it) } ?: positionClickedPhoto)
        val dialog = Dialog(requireContext(), R.style.dialogstyle)
        // setContentView fails with a null pointer error if the factory returned null.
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

    // Dialog listeners functions
    override fun onCloseImageClicked() {
        dismiss()
    }
}
