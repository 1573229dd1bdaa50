/*
 * Builds one photo cell with a fixed-size holder. It keeps the path and position from the last
 * bind so that a tap can report them to every registered listener. A null path shows a camera
 * icon.
 */
package com.fenletec.bridge.screens.main.chatroom.chat_photo.chat_photo_item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.ItemMessagePictureBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class ChatPhotoItemViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) :
    BaseObservableViewMvc<ChatPhotoItemViewMvc.Listener>(), ChatPhotoItemViewMvc {

    private val mViewBinding: ItemMessagePictureBinding
    private var mMessageImagePath: String? = null
    private var mPosition:Int = 0

    init {
        mViewBinding = ItemMessagePictureBinding.inflate(inflater, parent, false)
        rootView = mViewBinding.root

        // The width and height values are in pixels, so the holder is 180 by 300 pixels whatever
        // the screen density. If the layout params are null, the safe calls skip the sizing.
        val framelayoutParams = mViewBinding.clHolderMessageImage.layoutParams

        framelayoutParams?.width = 180
        framelayoutParams?.height = 300

        mViewBinding.clHolderMessageImage.layoutParams = framelayoutParams

        // The click reads the fields when the tap happens, not when the view is created. This
        // means a recycled cell reports the data from its most recent bind.
        mViewBinding.root.setOnClickListener {
            for (listener in listeners){
                listener.onChatPhotoClicked(mMessageImagePath, mPosition)
            }
        }
    }

    override fun bindChatPhoto(imagePath: String?, position: Int) {
        // The position is stored before the null check, so it is updated even for the camera-icon
        // case.
        mPosition = position
        if(imagePath == null){
            mMessageImagePath = null
            // The icon is set as the view's background, not its image source. This leaves the
            // source free for Picasso to fill.
            mViewBinding.ivAddPhoto.background = ContextCompat.getDrawable(context, R.drawable.icon_photo_camera)
            return
        }
            mMessageImagePath = imagePath
    }

    /**
     * The return type is narrowed to AppCompatImageView, which still satisfies the ImageView
     * return type in the interface.
     */
    override fun getImageView(): AppCompatImageView {
        return mViewBinding.ivAddPhoto
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // INVISIBLE keeps the spinner's layout space, so the cell does not shift when loading
        // ends.
        mViewBinding.progress.visibility = View.INVISIBLE
    }
}
