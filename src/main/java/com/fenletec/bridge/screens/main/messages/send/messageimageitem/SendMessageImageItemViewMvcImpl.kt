/*
 * Inflates one image cell with a checkbox and keeps a reference to the last image bound to it.
 * When the checkbox is clicked, the cell sends that image to every registered listener.
 */
package com.fenletec.bridge.screens.main.messages.send.messageimageitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.fenletec.bridge.databinding.ItemMessagePictureWithCheckboxBinding
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class SendMessageImageItemViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?
) : BaseObservableViewMvc<SendMessageImageItemViewMvc.Listener>(), SendMessageImageItemViewMvc {

    private val mViewBinding: ItemMessagePictureWithCheckboxBinding

    /**
     * Stays null until bindMessageImage runs, so a click before binding sends null to listeners.
     */
    private var mImageFromGallery: BaseImage? = null

    init {
        mViewBinding = ItemMessagePictureWithCheckboxBinding.inflate(inflater, parent, false)
        rootView = mViewBinding.root

        // The click reads the field when it fires, so a rebound cell reports its newest image.
        mViewBinding.cbAddImage.setOnClickListener {
            for (listener in listeners) {
                listener.onImageClicked(mImageFromGallery)
            }
        }

    }

    /**
     * Returns the narrower AppCompatImageView, which still satisfies the interface's ImageView
     * return type.
     */
    override fun getAvatarImageView(): AppCompatImageView {
        return mViewBinding.ivMessageImage
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout.
        mViewBinding.progress.visibility = View.INVISIBLE
    }

    /**
     * Only stores the image for click reports; it does not draw it, so callers load pixels through
     * getAvatarImageView.
     */
    override fun bindMessageImage(imageFromGallery: BaseImage) {
        mImageFromGallery = imageFromGallery
    }
}
