/*
 * Builds the full-screen image view from a close button that notifies every listener and a
 * horizontal list whose adapter receives the image URLs. Callers bind the URLs first and then a
 * position, which scrolls the list to that item.
 */
package com.fenletec.bridge.screens.common.dialogs.viewimagesdialog

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenletec.bridge.databinding.ActivityFullscreenImageBinding
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class FullScreenImageViewMvcImpl(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        viewMvcFactory: ViewMvcFactory
): BaseObservableViewMvc<FullScreenImageViewMvc.Listener>(), FullScreenImageViewMvc {

    private val mViewBinding = ActivityFullscreenImageBinding.inflate(inflater, parent, false)
    private val mAdapter: FullScreenImageRecyclerAdapter

    init {
        rootView = mViewBinding.root
        mViewBinding.ivCloseImage.setOnClickListener {
            for (listener in listeners)
                listener.onCloseImageClicked()
        }
        mAdapter = FullScreenImageRecyclerAdapter(viewMvcFactory)
        // One span laid out horizontally gives a single row that scrolls sideways, with one image
        // per column.
        mViewBinding.rvaFullscreenImage.layoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
        mViewBinding.rvaFullscreenImage.adapter = mAdapter
    }

    override fun bindSelectedImagePosition(position: Int) {
        // Jumps without animation; the layout manager is set in init, so the ?. only answers the
        // property's nullable type.
        mViewBinding.rvaFullscreenImage.layoutManager?.scrollToPosition(position)
    }

    override fun bindImageURLS(imageURLS: Set<String>) {
        mAdapter.bindImageURLS(imageURLS)
    }
}
