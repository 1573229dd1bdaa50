/*
 * Inflates one photo cell, keeps the image and position last bound, and sends taps on the cell and
 * on its delete label to every registered listener. Position 0 is drawn as the add-photo slot,
 * with a camera icon over a grey image and the delete label hidden. Every other position clears
 * both backgrounds and shows the label.
 */
package com.fenletec.bridge.screens.main.photo_gallery.private_photos.private_photo_item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.ItemMessagePictureBinding
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class PrivatePhotoItemViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) : BaseObservableViewMvc<PrivatePhotoItemViewMvc.Listener>(),
    PrivatePhotoItemViewMvc {
    private val mViewBinding: ItemMessagePictureBinding
    /**
     * These hold the most recent image and position; the click handlers read them at tap time, so
     * a reused cell always reports its newest binding.
     */
    private var mBaseImage: BaseImage? = null
    private var mPosition = 0
    override fun bindPhoto(baseImage: BaseImage?, position: Int) {
        mBaseImage = baseImage
        mPosition = position
        // The first item is the "add photo" slot and cannot be deleted
        if (position == 0) {
            mViewBinding.ivAddPhoto.background =
                ContextCompat.getDrawable(context, R.drawable.icon_photo_camera)
            mViewBinding.ivMessageImage.background = null
            mViewBinding.ivMessageImage.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorGrey
                )
            )
            mViewBinding.txtDelete.visibility = View.INVISIBLE
        }else{
            mViewBinding.ivAddPhoto.background = null
            // Only the background is cleared here; the picture itself is whatever gets loaded into
            // the view returned by getImageView.
            mViewBinding.ivMessageImage.background = null
            mViewBinding.txtDelete.visibility = View.VISIBLE
        }

    }

    override fun getImageView(): AppCompatImageView {
        return mViewBinding.ivMessageImage
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // INVISIBLE rather than GONE keeps the spinner's space in the layout, so the cell does not
        // shift when loading ends.
        mViewBinding.progress.visibility = View.INVISIBLE
    }



    init {
        mViewBinding = ItemMessagePictureBinding.inflate(inflater, parent, false)
        setRootView(mViewBinding.root)
        mViewBinding.txtDelete.setOnClickListener {
            for (listener in listeners){
                listener.onDeletePhotoClicked(mBaseImage, mPosition)
            }
        }
        mViewBinding.root.setOnClickListener {
            for (listener in listeners){
                listener.onPhotoClicked(mBaseImage, mPosition)
            }
        }
    }
}
