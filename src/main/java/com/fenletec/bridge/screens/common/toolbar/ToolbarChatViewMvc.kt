/*
 * Inflates the chat-room toolbar and routes taps on its back, hamburger, end-chat and
 * interlocutor-avatar controls to optional listeners. Each listener is held in its own nullable
 * field. Taps are ignored until the matching enable method stores a listener. Setters update the
 * title, chat state text, avatar and end-chat visibility directly on the binding.
 */
package com.fenletec.bridge.screens.common.toolbar

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.ElementToolbarChatRoomBinding
import com.fenletec.bridge.screens.common.views.BaseViewMvc

class ToolbarChatViewMvc(inflater: LayoutInflater, parent: ViewGroup?) : BaseViewMvc() {
    private val mViewBinding: ElementToolbarChatRoomBinding =
        ElementToolbarChatRoomBinding.inflate(inflater, parent, false)

    /**
     * Each field stays null until its enable method is called; a later call replaces the earlier
     * listener.
     */
    private var mNavigateUpClickListener: NavigateUpClickListener? = null
    private var mHamburgerClickListener: HamburgerClickListener? = null
    private var mEndChatClickListener: EndChatListener? = null
    private var mOnInterlocatorAvatarClicked: OnInterlocatorAvatarClicked? = null

    init {
        rootView = mViewBinding.root

        mViewBinding.btnHamburger.setOnClickListener {
            if (mHamburgerClickListener != null) {
                mHamburgerClickListener!!.onHamburgerClicked()
            }
        }

        mViewBinding.btnBack.setOnClickListener {
            if (mNavigateUpClickListener != null) {
                mNavigateUpClickListener!!.onNavigateUpClicked()
            }
        }

        mViewBinding.ibEndChat.setOnClickListener {
            mEndChatClickListener?.onEndChatClicked()
        }

        mViewBinding.ivToolbarInterlocatorAvatar.setOnClickListener {
            mOnInterlocatorAvatarClicked?.onInterlocatorAvatarClicked()
        }

        //set up icon color
        mViewBinding.btnBack.setColorFilter(ContextCompat.getColor(context, R.color.white))
        // The back and hamburger icons are tinted white regardless of theme.
        mViewBinding.btnHamburger.setColorFilter(ContextCompat.getColor(context, R.color.white))
    }

    fun setEndChatVisible(isVisible : Boolean){
        // INVISIBLE rather than GONE keeps the button's space, so the toolbar layout does not
        // shift when it toggles.
        mViewBinding.ibEndChat.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setInterlocatorAvatar(avatar : Drawable?){
        // A null drawable clears the avatar image.
        mViewBinding.ivToolbarInterlocatorAvatar.setImageDrawable(avatar)
    }

    fun setChatState(state : String){
        mViewBinding.txtxChatState.text = state
    }

    fun setTitle(title: String?) {
        mViewBinding.txtToolbarTitle.text = title
    }

    /**
     * Only stores the listener; the avatar is clickable whether or not one is set.
     */
    fun enableCLickInterlocatorAvatarAndListen(clickInterlocatorAvatarClicked : OnInterlocatorAvatarClicked){
        mOnInterlocatorAvatarClicked = clickInterlocatorAvatarClicked
    }

    fun enableUpButtonAndListen(navigateUpClickListener: NavigateUpClickListener) {
        // Up and hamburger are mutually exclusive. Registering up after a hamburger listener
        // throws instead of showing both.
        if (mHamburgerClickListener != null) throw RuntimeException("hamburger and up shouldn't be shown together")
        mNavigateUpClickListener = navigateUpClickListener
        // The back button becomes visible only once an up listener is registered.
        mViewBinding.btnBack.visibility = View.VISIBLE
    }

    fun enableEndChatButtonAndListen(endChatListener: EndChatListener) {
        mEndChatClickListener = endChatListener
    }

    interface NavigateUpClickListener {
        fun onNavigateUpClicked()
    }

    interface HamburgerClickListener {
        fun onHamburgerClicked()
    }

    interface EndChatListener {
        fun onEndChatClicked()
    }

    interface OnInterlocatorAvatarClicked {
        fun onInterlocatorAvatarClicked()
    }
}
