/*
 * Declares the row view for the chat-room list: callers push the session, login status, last
 * message, chat state and avatar bitmap through the bind methods, and listeners hear taps on the
 * row or on the avatar.
 */
package com.fenletec.bridge.screens.main.chatrooms.chatroomsitem

import android.graphics.Bitmap
import android.widget.ImageView

import com.fenletec.bridge.chat.ChatSession
import com.fenletec.bridge.chat.Status
import com.fenletec.bridge.chat.TextChatState
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface ChatRoomsItemViewMvc: ObservableViewMvc<ChatRoomsItemViewMvc.Listener> {

    val avatarImageView: ImageView

    fun bindStatus(status: Status?): Any

    fun bindChatSession(chatSession: ChatSession)

    fun bindLastMessage(message: String)

    fun bindTextChatState(state: TextChatState)

    fun bindAvatar(value: Bitmap)

    interface Listener {
        // Both callbacks receive the session the row last bound, which is null if no session has
        // been bound yet.
        fun onInterlocatorAvatarClicked(mChatSession: ChatSession?)
        fun onChatRoomClicked(chatSession: ChatSession?)
    }
}
