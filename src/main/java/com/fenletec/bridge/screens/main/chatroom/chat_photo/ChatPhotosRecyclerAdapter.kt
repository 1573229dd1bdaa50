/*
 * Holds an ordered list of photo paths and binds each one to an item view. Remote images are
 * loaded through Picasso, and the item's spinner is shown while an image loads. Item taps come
 * back through ChatPhotoItemViewMvc.Listener and are forwarded unchanged to the Listener given to
 * the constructor.
 */
package com.fenletec.bridge.screens.main.chatroom.chat_photo

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.main.chatroom.chat_photo.chat_photo_item.ChatPhotoItemViewMvc

class ChatPhotosRecyclerAdapter(private val mListener: Listener, private val mViewMvcFactory: ViewMvcFactory):
    RecyclerView.Adapter<ChatPhotosRecyclerAdapter.MyViewHolder>(),
    ChatPhotoItemViewMvc.Listener {

    interface Listener{
        fun onMessageImageClicked(imagePath: String?, position:Int)
    }

    /**
     * Nullable entries are allowed because an item with a null path shows a camera icon instead of
     * a photo.
     */
    private val mChatPhotosPathes = ArrayList<String?>()

    class MyViewHolder(viewMvc: ChatPhotoItemViewMvc) : RecyclerView.ViewHolder(viewMvc.rootView) {
        var mViewMvc: ChatPhotoItemViewMvc = viewMvc
    }

    /**
     * Captured in onCreateViewHolder, so it is already set by the time any row is bound.
     */
    private var mContext: Context? = null

    override fun onChatPhotoClicked(imagePath: String?,position:Int) {
        mListener.onMessageImageClicked(imagePath, position)
    }

    /**
     * Each call appends the new paths after the ones already held and never clears them. For
     * example, a set of 3 paths added to a list of 2 fires insert notifications for positions 2, 3
     * and 4. A null or empty set changes nothing.
     */
    fun bindMesssageImagesPathes(imagePathes:Set<String?>?){
        if(imagePathes != null && imagePathes.size >0){
            for (messageImage in imagePathes){
                mChatPhotosPathes.add(messageImage)
                notifyItemInserted(mChatPhotosPathes.size-1)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val chatPhotoItemViewMvc = mViewMvcFactory.getChatPhotoItemViewMvc(parent)
        // The adapter registers itself on every item view so that it can pass taps on to
        // mListener.
        chatPhotoItemViewMvc.registerListener(this)
        mContext = parent.context
        return MyViewHolder(chatPhotoItemViewMvc)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val messageImagePath = mChatPhotosPathes[position]
         // The item records its path and position before loading starts, so a tap always reports
         // the data from the latest bind.
         holder.mViewMvc.bindChatPhoto(messageImagePath, position)
         // No image is loaded for the first item
         if(position == 0) {
             // Loading a null path means no image is fetched for this row.
             Picasso.with(holder.itemView.context)
                 .load(null as String?)
                 .into(holder.mViewMvc.getImageView())
             holder.mViewMvc.hideProgressIndication()
             return
         }
        if (messageImagePath != null && mContext != null) {
            // The stored path is appended to Constants.BASE_URL to form the full URL.
            val imageUrl ="${Constants.BASE_URL}${messageImagePath}"
            // The spinner is shown only when a remote load actually starts. A null path skips this
            // block, so no spinner appears.
            holder.mViewMvc.showProgressIndication()
            Picasso.with(mContext)
                .load(imageUrl)
                .resize(300, 300)
                .centerCrop()
                .into(holder.mViewMvc.getImageView(), object : Callback{
                    // The spinner is hidden on both success and error, so it never stays visible
                    // once a load has finished.
                    override fun onSuccess() {
                        holder.mViewMvc.hideProgressIndication()
                    }

                    override fun onError() {
                        holder.mViewMvc.hideProgressIndication()
                    }

                })
        }
    }

    override fun getItemCount(): Int {
        return mChatPhotosPathes.size
    }
}
