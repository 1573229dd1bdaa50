/*
 * Implements the read-message image cell by inflating the picture item layout. The owner calls
 * bindMessageImage to store a path and position, and a tap on the root view passes both to every
 * registered listener. Loading the picture into getImageView and toggling the progress indicator
 * are left to the caller.
 */
package com.fenletec.bridge.screens.main.messages.read.messageimageitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.fenletec.bridge.databinding.ItemMessagePictureBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class ReadMessageImageItemViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?
): ReadMessageImageItemViewMvc, BaseObservableViewMvc<ReadMessageImageItemViewMvc.Listener>() {
    private val mViewBinding: ItemMessagePictureBinding = ItemMessagePictureBinding.inflate(
        inflater, parent, false
    )
    private var mPosition: Int? = null
    /**
     * bindMessageImage must run before the first click, because reading this lateinit field before
     * it is set throws.
     */
    private lateinit var mMessageImagePath: String

    init {
        rootView = mViewBinding.root
        // The whole cell, not just the image, is the tap target.
        mViewBinding.root.setOnClickListener{
            for(listener in listeners){
                listener.onImageClicked(mMessageImagePath, mPosition)
            }
        }
    }

    override fun bindMessageImage(imagePath: String?, position: Int) {
        mPosition = position
        // A null path is stored as an empty string, so listeners always receive a non-null path.
        mMessageImagePath = imagePath ?: ""
    }

    override fun getImageView(): AppCompatImageView {
        return mViewBinding.ivMessageImage
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // INVISIBLE keeps the indicator's layout space, so the image does not shift when loading
        // ends.
        mViewBinding.progress.visibility = View.INVISIBLE
    }

}
