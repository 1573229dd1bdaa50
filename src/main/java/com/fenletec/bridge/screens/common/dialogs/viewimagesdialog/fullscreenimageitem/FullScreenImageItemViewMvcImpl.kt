/*
 * Inflates the full-screen image item layout through view binding and makes its root the view's
 * root. It exposes the image view and shows or hides the progress indicator.
 */
package com.fenletec.bridge.screens.common.dialogs.viewimagesdialog.fullscreenimageitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.fenletec.bridge.databinding.ItemFullscreenImageBinding
import com.fenletec.bridge.screens.common.views.BaseViewMvc

class FullScreenImageItemViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) : BaseViewMvc(),
    FullScreenImageItemViewMvc {
    private val mViewBinding: ItemFullscreenImageBinding = ItemFullscreenImageBinding.inflate(inflater, parent, false)

    init {
        setRootView(mViewBinding.getRoot())
    }

    override fun getFullScreenImageView(): AppCompatImageView {
        return mViewBinding.ivFullscreenImage
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // INVISIBLE rather than GONE keeps the indicator's layout space, so the surrounding views
        // do not shift when it hides.
        mViewBinding.progress.visibility = View.INVISIBLE
    }
}
