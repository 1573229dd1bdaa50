/*
 * Inflates the chat-invite row through view binding and implements its view contract.
 * bindChatInvite stores the message, fills shortened name and content texts and starts an avatar
 * load that hides the progress indicator whether it succeeds or fails. The click handlers set up
 * at construction read the stored message only when tapped, so they report the message bound last,
 * or null before any bind.
 */
package com.fenletec.bridge.screens.common.dialogs.chatinvitedialog.chatinviteitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.databinding.ItemChatInviteBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class ChatInviteItemViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?) : BaseObservableViewMvc<ChatInviteItemViewMvc.Listener>(), ChatInviteItemViewMvc {

    /**
     * attachToRoot is false, so the row is not added to parent here.
     */
    private val mViewBinding = ItemChatInviteBinding.inflate(inflater, parent, false)

    override val avatarImageView: AppCompatImageView
        get() = mViewBinding.ivMessageAvatar

    init {
        rootView = mViewBinding.root
        mViewBinding.ivAcceptChatInvite.setOnClickListener {
            for(listener in listeners) {
                listener.onAcceptChatButtonClicked(mChatMessage)
            }
        }
        mViewBinding.rlInterlocatorHolder.setOnClickListener {
            for(listener in listeners) {
                listener.onInterlocatorAvatarClicked(mChatMessage)
            }
        }
    }

    /**
     * Declared after the init block, but the handlers there only read it at click time, after this
     * initializer has run.
     */
    private var mChatMessage: ChatMessage? = null

    override fun showProgressIndication() {
            mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
            mViewBinding.progress.visibility = View.INVISIBLE
    }

    override fun bindChatInvite(chatMessage: ChatMessage?) {
        mChatMessage = chatMessage
        val chatInterlocutorNickName = mChatMessage?.fromClientName ?: ""
        // Names longer than 10 characters keep their first 10 plus "...", so a 14-character name
        // shows 13 characters; a null message gives an empty name.
        mViewBinding.txtName.text = if (chatInterlocutorNickName.length > 10) chatInterlocutorNickName.substring(0, 10) + "..." else chatInterlocutorNickName
        val content = mChatMessage?.content
        // Unlike the name, null content is passed through, which leaves the text view empty.
        mViewBinding.txtContent.text = if (content != null && content.length > 10) content.substring(0, 10) + "..." else content
        // NO_CACHE skips the disk cache and NO_STORE keeps the result out of the memory cache, so
        // each bind downloads the avatar again.
        Picasso.with(context)?.load(Constants.BASE_URL + chatMessage?.fromClientAvatar)
            ?.networkPolicy(NetworkPolicy.NO_CACHE)
            ?.memoryPolicy(MemoryPolicy.NO_STORE)
            ?.fit()
            ?.centerCrop()
            ?.into(avatarImageView, object : Callback {
                override fun onSuccess() {
                    hideProgressIndication()
                }
                override fun onError() {
                    hideProgressIndication()
                }
            })
    }


}
