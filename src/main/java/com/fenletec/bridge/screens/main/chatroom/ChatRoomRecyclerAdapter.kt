/*
 * Feeds chat messages into a RecyclerView, one ChatMessageItemViewMvc per row, and passes each
 * row's buy-credits and image taps on to the Listener given to it. Messages enter only through
 * bindMessages or addMessage, which append to mMessages and notify one inserted position each;
 * clearAdapter empties the list. onBindViewHolder hands each message to its row view. For the two
 * image sender kinds it loads a picture from Constants.BASE_URL plus the message content. It runs
 * a sender-specific slide animation only on the last row. onCreateViewHolder registers the adapter
 * as each row's listener, which is how row clicks reach mListener.
 */
package com.fenletec.bridge.screens.main.chatroom

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.chat.WhoSendChatMessage
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.main.chatroom.chatmessageitem.ChatMessageItemViewMvc

class ChatRoomRecyclerAdapter(
    private val mListener: Listener,
    private val mViewMvcFactory: ViewMvcFactory,
    private val mContext: Context
) : RecyclerView.Adapter<ChatRoomRecyclerAdapter.MyViewHolder>(),
    ChatMessageItemViewMvc.Listener {

    internal val TAG = "ChatRoomRecyclerAdapter"
    /**
     * Backing list in display order. It only grows by appending at the end, so the index notified
     * after each add is mMessages.size - 1; a third message, for example, is inserted at 2.
     */
    private val mMessages: ArrayList<ChatMessage> = ArrayList<ChatMessage>()

    class MyViewHolder(viewMvc: ChatMessageItemViewMvc) :
        RecyclerView.ViewHolder(viewMvc.rootView) {

        var mViewMvc: ChatMessageItemViewMvc = viewMvc
    }

    /**
     * Null or empty sets are ignored. Messages are appended in the set's iteration order. Any
     * message whose content contains "end chat" in any letter case, such as "End Chat", is skipped
     * and never shows as a row.
     */
    fun bindMessages(messages: Set<ChatMessage>?) {
        if (messages != null && messages.isNotEmpty()) {
            for (message in messages) {
                if (!message.content.lowercase().contains("end chat")) {
                    mMessages.add(message)
                    notifyItemInserted(mMessages.size - 1)
                }
            }
        }
    }

    /**
     * Applies the same "end chat" filter as bindMessages to one message; a null message adds
     * nothing.
     */
    fun addMessage(message: ChatMessage?) {
        if (message != null) {
            if (!message.content.lowercase().contains("end chat")) {
                mMessages.add(message)
                notifyItemInserted(mMessages.size - 1)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        // The factory's result is cast to the row type. Registering this adapter as the row's
        // listener routes the row's clicks through to mListener.
        val viewMvc = mViewMvcFactory.getChatMessageItemViewMvc(parent) as ChatMessageItemViewMvc
        viewMvc.registerListener(this)

        return MyViewHolder(viewMvc)
    }

    //images
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val message: ChatMessage = mMessages.get(position)
        holder.mViewMvc.bindMessage(message)

        if (message.whoSend == WhoSendChatMessage.INTERLOCATOR_IMAGE ||
            message.whoSend == WhoSendChatMessage.USER_PHOTO
        ) {

            // For image messages the content field holds the image path, which is appended to
            // Constants.BASE_URL to form the address loaded below.
            val pathImg = message.content
            val isStatusAvatar = message.pathStatusForImage
            val width: Int
            // pathStatusForImage picks the square pixel size, 150 when true and 30 otherwise, used
            // for both sides in resize.
            if (isStatusAvatar) {
                width = 150
            } else
                width = 30

            // An empty path skips loading, so the image view keeps whatever state bindMessage left
            // it in.
            if (pathImg.length > 0) {
                // Network and memory caching are both bypassed, so each bind fetches the image
                // again. centerCrop fills the width-by-width square.
                Picasso.with(mContext)?.load(StringBuilder(Constants.BASE_URL).append(pathImg).toString())
                    ?.networkPolicy(NetworkPolicy.NO_CACHE)
                    ?.memoryPolicy(MemoryPolicy.NO_STORE)
                    ?.resize(width, width)
                    ?.centerCrop()
                    ?.into(holder.mViewMvc.chatImageView as ImageView, object : Callback {
                        // The image view is made visible only once the picture has loaded. On
                        // error it stays as it was, and only a debug log line is written.
                        override fun onSuccess() {
                            holder.mViewMvc.setChatImageVisible()
                        }

                        override fun onError() {
                            Log.d(TAG, "onError")
                        }
                    })
            }
        }
        // animation
        if (position == mMessages.size - 1) {
            // Only the row at the end of the list animates; with five messages, for example, only
            // position 4 does. Newly appended messages slide in, while rebinding older rows shows
            // no animation.
            setAnimation(holder.mViewMvc.rootView, position, message.whoSend)
        }
    }


    /**
     * Picks an animation by sender and starts it on the row's root view. INTERLOCATOR and
     * INTERLOCATOR_IMAGE slide in from the left, ME and USER_PHOTO from the right, and SYSTEM or a
     * null sender use slide_scale_bigger.
     */
    private fun setAnimation(viewToAnimate: View, position: Int, whoSend: WhoSendChatMessage?) {
        var animation: Animation? = null
        when (whoSend) {
            WhoSendChatMessage.INTERLOCATOR -> {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left)
                viewToAnimate.startAnimation(animation)
            }

            WhoSendChatMessage.ME -> {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right)
                viewToAnimate.startAnimation(animation)

            }

            WhoSendChatMessage.SYSTEM -> {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_scale_bigger)

            }

            WhoSendChatMessage.INTERLOCATOR_IMAGE -> {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_left)

            }

            WhoSendChatMessage.USER_PHOTO -> {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_right)
                viewToAnimate.startAnimation(animation)
            }

            null -> {
                animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_scale_bigger)
                viewToAnimate.startAnimation(animation)
            }
        }
        viewToAnimate.startAnimation(animation)
    }

    override fun getItemCount(): Int {
        return mMessages.size
    }

    /**
     * Forwarded unchanged to mListener; image clicks below are passed on the same way.
     */
    override fun onBuyCreditsButtonClicked() {
        mListener.onBuyCreditsButtonClicked()
    }

    override fun onChatImageClicked(it: String, whoSend: WhoSendChatMessage) {
        mListener.onChatImageClicked(it, whoSend)
    }

    /**
     * The size is read before clearing, so the removal notice covers every former row, from 0 up
     * to the old count.
     */
    fun clearAdapter() {
        val size = mMessages.size
        mMessages.clear()
        notifyItemRangeRemoved(0, size)
    }

    interface Listener {
        fun onBuyCreditsButtonClicked()
        fun onChatImageClicked(it: String, whoSend: WhoSendChatMessage)
    }

    /**
     * The id equals the position, so ids follow positions rather than particular messages.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type. A holder made for one position is therefore never
     * recycled for another, and onCreateViewHolder runs once per new position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
