/*
 * Builds a chat-room row from an inflated item binding and keeps the last bound session, which
 * every click forwards to each listener. bindChatSession sets the avatar drawable, a shortened
 * name and the id text, then either starts an uncached Picasso avatar load or cancels a pending
 * one. bindTextChatState picks an icon for each state, and only ACTIVE keeps a pulsing scale
 * animator; resetChatStateIcon clears that animator on each call. bindStatusState can move the
 * bound session back to IDLE when a status reports a failed login.
 */
package com.fenletec.bridge.screens.main.chatrooms.chatroomsitem

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ChatSession
import com.fenletec.bridge.chat.Status
import com.fenletec.bridge.chat.TextChatState
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.databinding.ItemChatSessionBinding
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class ChatRoomsItemViewMvcImpl (
    inflater: LayoutInflater,
    parent: ViewGroup?
) : BaseObservableViewMvc<ChatRoomsItemViewMvc.Listener>(), ChatRoomsItemViewMvc {

    private val mViewBinding: ItemChatSessionBinding
    /**
     * Stays null until bindChatSession runs. The click handlers and bindStatusState read it, so
     * they act on whichever session was bound last.
     */
    private var mChatSession: ChatSession? = null
    /**
     * Set only in the ACTIVE branch. resetChatStateIcon cancels it and nulls it.
     */
    private var mChatStateAnimator: ObjectAnimator? = null

    init {
        // attachToParent is false, so parent only supplies layout params and the row is not added
        // to it here.
        mViewBinding = ItemChatSessionBinding.inflate(inflater, parent, false)
        rootView = mViewBinding.root

        mViewBinding.clChatRoomHolder.setOnClickListener {
            for (listener in listeners) {
                listener.onChatRoomClicked(mChatSession)
            }
        }

        mViewBinding.ivInterlocatorAvatar.setOnClickListener {
            for (listener in listeners) {
                listener.onInterlocatorAvatarClicked(mChatSession)
            }
        }
    }

    override fun bindStatus(status: Status?): Any {
        return bindStatusState(status)
    }

    override fun bindChatSession(chatSession: ChatSession) {
        mChatSession = chatSession

        // The drawable is replaced when present; without one the view is cleared.
        if (chatSession.interlocatorAvatar?.value != null) {
            mViewBinding.ivInterlocatorAvatar.setImageDrawable(chatSession.interlocatorAvatar?.value)
        } else {
            mViewBinding.ivInterlocatorAvatar.setImageDrawable(null)
        }

        var chatName = chatSession.name
        // Names longer than 16 characters keep indices 0..15 and gain "...", so a 20-character
        // name shows 16 characters plus the ellipsis. A null name sets null text.
        mViewBinding.txtInterlocatorName.text = if (chatName != null && chatName.length > 16) chatName.substring(
            IntRange(0, 15)
        ) + "..." else chatName

        val chatID = chatSession.userId
        // Without a userId, the id text keeps whatever it showed before.
        if (chatID != null)
            mViewBinding.txtId.text = "id: $chatID"

        val avatarPath = chatSession.interlocatorAvatarPath
        if (avatarPath != null) {
            // The URL is Constants.BASE_URL plus the path, with network and memory caching turned
            // off, resized to 150x150 and center-cropped. Both callbacks are empty, so success or
            // failure triggers nothing further here.
            Picasso.with(context)
                ?.load(Constants.BASE_URL + avatarPath)
                ?.networkPolicy(NetworkPolicy.NO_CACHE)
                ?.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                ?.resize(150, 150)
                ?.centerCrop()
                ?.into(
                    avatarImageView,
                    object : Callback {
                        override fun onSuccess() {
                        }

                        override fun onError() {
                        }
                    }
                )
        } else {
            // With no path, any pending Picasso load for this view is cancelled, so a late result
            // cannot replace the drawable set above.
            Picasso.with(context)?.cancelRequest(avatarImageView)
        }
    }

    override fun bindLastMessage(message: String) {
        // Uses the same 16-character cutoff as the name, so a 17-character message shows its first
        // 16 characters plus "...".
        mViewBinding.txtLastMessage.text = if (message.length > 16) message.substring(
            IntRange(0, 15)
        ) + "..." else message
    }

    override fun bindTextChatState(state: TextChatState) {
        // Cancels any earlier pulse and restores scale 1 first, so successive states never stack
        // animators.
        resetChatStateIcon()
        val scaleXUp =
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f)
        val scaleYUp =
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f)
        // A new animator is built on every call. Only the ACTIVE branch stores and starts it; the
        // other branches stop one that never ran.
        val upScale: ObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            mViewBinding.ivChatstate, scaleXUp, scaleYUp
        )
        when(state) {
            TextChatState.IDLE -> {
                mViewBinding.ivChatstate.setImageResource(R.drawable.ic_inbox_none)
                upScale.removeAllListeners()
                mViewBinding.ivChatstate.clearAnimation()
            }
            TextChatState.ACTIVE -> {
                mViewBinding.ivChatstate.setImageResource(R.drawable.icon_active_chat)

                upScale.duration = 310
                // With infinite repeats and REVERSE mode, the icon grows to 1.2x over 310 ms and
                // shrinks back, looping until resetChatStateIcon cancels it.
                upScale.repeatCount = ObjectAnimator.INFINITE
                upScale.repeatMode = ObjectAnimator.REVERSE
                mChatStateAnimator = upScale
                upScale.start()
            }
            TextChatState.END_CHAT -> {
                mViewBinding.ivChatstate.setImageResource(R.drawable.ic_end_chat)
                upScale.setCurrentPlayTime(0)
                resetChatStateIcon()
                upScale.cancel()
                upScale.removeAllListeners()
                mViewBinding.ivChatstate.clearAnimation()
            }
            TextChatState.CALL -> {
                mViewBinding.ivChatstate.setImageResource(R.drawable.ic_outgoing_call)
                upScale.setCurrentPlayTime(0)
                resetChatStateIcon()
                upScale.cancel()
                upScale.removeAllListeners()
                mViewBinding.ivChatstate.clearAnimation()
            }
            TextChatState.INVITE -> {
                mViewBinding.ivChatstate.setImageResource(R.drawable.ic_incoming_call)
                upScale.setCurrentPlayTime(0);
                resetChatStateIcon();
                upScale.cancel();
                upScale.removeAllListeners();
                mViewBinding.ivChatstate.clearAnimation();
            }
            else -> {}
        }
    }

    /**
     * cancel() leaves the view at whatever scale it had reached, so the explicit 1f values undo a
     * half-finished pulse.
     */
    private fun resetChatStateIcon() {
        mChatStateAnimator?.cancel()
        mChatStateAnimator = null
        mViewBinding.ivChatstate.scaleX = 1f
        mViewBinding.ivChatstate.scaleY = 1f
    }

    override fun bindAvatar(value: Bitmap) {
        mViewBinding.ivInterlocatorAvatar.setImageBitmap(value)
    }

    /**
     * Acts only when status.success is false and a session is bound with a known chat state other
     * than CALL; that session is then set to IDLE. A true or null success, a null state, or no
     * bound session leaves everything unchanged. Returns Unit, which bindStatus passes on as Any.
     */
    fun bindStatusState(status: Status?) {
        if (status != null) {
            val isUserLoggedIn = status.success
            if (isUserLoggedIn != null) {
                if (!isUserLoggedIn && mChatSession != null) {
                    val currentState = mChatSession!!.chatState?.value
                    if (currentState != null) {
                        if (currentState != TextChatState.CALL) {
                            if (mChatSession != null)
                                mChatSession!!.setTextChatState(TextChatState.IDLE)
                        }
                    }
                }
            }
        }
    }

    /**
     * This is the same view that the Picasso load and bindAvatar write into.
     */
    override val avatarImageView: AppCompatImageView
        get() = mViewBinding.ivInterlocatorAvatar
}
