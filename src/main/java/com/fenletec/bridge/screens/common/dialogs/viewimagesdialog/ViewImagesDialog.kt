/*
 * Opens the full-screen image viewer as a dialog, starting at the photo the user tapped.
 * onCreateDialog reads the arguments, binds the deduplicated URLs and the matching start position
 * to the view, and wraps its root in a styled Dialog. The close callback, attached only between
 * onStart and onStop, dismisses the dialog.
 */
package com.fenletec.bridge.screens.common.dialogs.viewimagesdialog

import android.app.Dialog
import android.os.Bundle

import com.fenletec.bridge.R
import com.fenletec.bridge.screens.common.dialogs.BaseDialog
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus

/**
 * Shows the given photos full screen, opening at positionClickedPhoto. Both are kept in the
 * arguments, so the system can rebuild the dialog after a restart.
 */
class ViewImagesDialog : BaseDialog(), FullScreenImageViewMvc.Listener {
    private var mDialogsEventBus: DialogsEventBus? = null
    private var mViewMvc: FullScreenImageViewMvc? = null
    /**
     * Throws if the dialog has no arguments or no photo list, so instances must come from
     * newViewImageDialog.
     */
    val photos: List<String> get() = requireArguments().getStringArrayList(ARG_PHOTOS)!!
    val positionClickedPhoto: Int get() = requireArguments().getInt(ARG_POSITION_CLICKED_PHOTO)

    companion object {
        private const val ARG_PHOTOS = "ARG_PHOTOS"
        private const val ARG_POSITION_CLICKED_PHOTO = "ARG_POSITION_CLICKED_PHOTO"

        fun newViewImageDialog(photos: List<String>, positionClickedPhoto: Int): ViewImagesDialog{
            val args = Bundle(2)
            args.putStringArrayList(ARG_PHOTOS, ArrayList(photos))
            args.putInt(ARG_POSITION_CLICKED_PHOTO, positionClickedPhoto)
            return ViewImagesDialog().apply { arguments = args }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDialogsEventBus = compositionRoot.dialogsEventBus
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mViewMvc = compositionRoot.viewMvcFactory.getFullScreenViewMvc(null) as FullScreenImageViewMvc?
        mViewMvc?.bindImageURLS(this.photos.toSet())
        // The view gets a set, so duplicate URLs are dropped and the index has to be remapped:
        // photos [a, b, a, c] tapped at 3 gives c, which sits at index 2 in [a, b, c]. An index
        // outside the list is passed on unchanged.
        mViewMvc?.bindSelectedImagePosition(photos.getOrNull(positionClickedPhoto)?.let { this.photos.toSet().indexOf(it) } ?: positionClickedPhoto)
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

    // Dialog listeners functions
    override fun onCloseImageClicked() {
        dismiss()
    }
}
