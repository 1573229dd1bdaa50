/*
 * Shows chat photos in one horizontally scrolling row and passes photo taps on to the screen. The
 * init block inflates the layout, sets a one-row horizontal grid and attaches an adapter built
 * from the view factory. Paths given to bindImagePathes go straight to the adapter. A tap travels
 * from the item view to the adapter, then to this class, then to whichever ChatPhotoClickListener
 * was registered.
 */
package com.fenletec.bridge.screens.main.chatroom.chat_photo

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.fenletec.bridge.databinding.LayoutChatPhotosBinding
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.views.BaseViewMvc

class ChatPhotoViewMvcImpl(
    inflater: LayoutInflater, parent: ViewGroup?,
    viewMvcFactory: ViewMvcFactory
) : BaseViewMvc(), ChatPhotosRecyclerAdapter.Listener {

    interface ChatPhotoClickListener{
        fun onChatPhotoClicked(pathChatPhoto:String?,position :Int)
    }

    private val mViewBinding: LayoutChatPhotosBinding
    private var mAdapter: ChatPhotosRecyclerAdapter? = null
    /**
     * Stays null until enableChatPhotoClickAndListen runs, and taps that arrive before then are
     * dropped.
     */
    private var mChatPhotoClickListener: ChatPhotoClickListener? = null

    init {
        mViewBinding = LayoutChatPhotosBinding.inflate(inflater, parent, false)
        rootView = mViewBinding.root

        // A span count of 1 with horizontal orientation puts all photos in a single scrolling row.
        mViewBinding.rvPhotos
            .layoutManager = GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)

        mAdapter = ChatPhotosRecyclerAdapter(this, viewMvcFactory)
        mViewBinding.rvPhotos.adapter = mAdapter
    }

    fun bindImagePathes(chatPhotosPathes:Set<String?>){
        mAdapter?.bindMesssageImagesPathes(chatPhotosPathes)
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun enableChatPhotoClickAndListen(chatPhotoClickListener:ChatPhotoClickListener){
        mChatPhotoClickListener = chatPhotoClickListener
    }

    override fun onMessageImageClicked(imagePath: String?,position:Int) {
        mChatPhotoClickListener?.onChatPhotoClicked(imagePath, position)
    }
}
