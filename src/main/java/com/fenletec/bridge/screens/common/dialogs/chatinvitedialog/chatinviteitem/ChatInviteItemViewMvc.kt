/*
 * Contract for one chat-invite row: a presenter binds a ChatMessage, toggles a progress indicator
 * and exposes the avatar view, while registered listeners receive accept, reject and avatar clicks
 * carrying the bound message.
 */
package com.fenletec.bridge.screens.common.dialogs.chatinvitedialog.chatinviteitem

import android.widget.ImageView

import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface ChatInviteItemViewMvc : ObservableViewMvc<ChatInviteItemViewMvc.Listener> {

    val avatarImageView: ImageView

    fun showProgressIndication()

    fun hideProgressIndication()

    interface Listener {

        fun onAcceptChatButtonClicked(chatMessage: ChatMessage?)

        fun onRejectChatButtonClicked(chatMessage: ChatMessage?)

        fun onInterlocatorAvatarClicked(chatMessage: ChatMessage?)
    }

    fun bindChatInvite(chatMessage: ChatMessage?)

}
