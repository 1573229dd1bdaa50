/*
 * Inflates one photo cell and renders it according to its position. Listeners registered through
 * the base observable class are notified on clicks. Click handlers are attached once, in init, and
 * read the mutable mBaseImage and mPosition fields when a click happens. Because of that, a
 * recycled cell that is bound again reports the newest image and position.
 */
package com.fenletec.bridge.screens.main.photo_gallery.public_photos.public_photo_item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.ItemMessagePictureBinding
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class PublicPhotoItemViewMvcImpl(
        inflater: LayoutInflater,
        parent: ViewGroup?
) : BaseObservableViewMvc<PublicPhotoItemViewMvc.Listener>(), PublicPhotoItemViewMvc {
    private val mViewBinding: ItemMessagePictureBinding
    /**
     * Both fields are only written by bindPhoto and are read by the click handlers; before the
     * first bind they are null and 0.
     */
    private var mBaseImage: BaseImage? = null
    private var mPosition = 0

    override fun bindPhoto(baseImage: BaseImage?, position: Int) {
        mBaseImage = baseImage
        mPosition = position
        // Position 0 gets a camera icon, a grey background and a hidden delete label; any other
        // position clears the icon and shows delete.
        if (position == 0) {
            mViewBinding.ivAddPhoto.background = ContextCompat.getDrawable(context, R.drawable.icon_photo_camera)
            mViewBinding.ivMessageImage.background = null
            mViewBinding.ivMessageImage.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGrey))
            // INVISIBLE rather than GONE keeps the delete label's space, so the cell layout stays
            // the same at every position.
            mViewBinding.txtDelete.visibility = View.INVISIBLE
        } else {
            mViewBinding.ivAddPhoto.background = null
            mViewBinding.ivMessageImage.background = null
            mViewBinding.txtDelete.visibility = View.VISIBLE
        }
    }

    override val imageView: AppCompatImageView
        get() = mViewBinding.ivMessageImage

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        mViewBinding.progress.visibility = View.INVISIBLE
    }

    init {
        // Inflating with attachToRoot false leaves adding the root view to the parent for the
        // caller to do.
        mViewBinding = ItemMessagePictureBinding.inflate(inflater, parent, false)
        rootView = mViewBinding.root
        mViewBinding.txtDelete.setOnClickListener {
            for (listener in listeners) {
                listener.onDeletePhotoClicked(mBaseImage, mPosition)
            }
        }
        mViewBinding.root.setOnClickListener {
            for (listener in listeners) {
                listener.onPhotoClicked(mBaseImage, mPosition)
            }
        }
    }
}
