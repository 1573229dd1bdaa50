/*
 * Defines what the invite dialog needs from its view: feeding invites in, reading their count or a
 * sender's position, clearing them, and hearing clicks.
 */
package com.fenletec.bridge.screens.common.dialogs.chatinvitedialog

import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface ChatInviteViewMvc : ObservableViewMvc<ChatInviteViewMvc.Listener> {
    interface Listener {
        fun onAcceptChatInviteClicked(chatMessage: ChatMessage)
        fun onRejectChatInviteClicked(chatMessage: ChatMessage)
        fun onHideAllClicked()
        fun onInterlocatorAvatarClicked(chatMessage: ChatMessage?)
    }

    fun bindNewChatMessage(chatMessage: ChatMessage)
    fun bindNewChatMessages(chatMessages: List<ChatMessage>)
    /**
     * Null only when the view has no adapter.
     */
    fun getChatInvitesCount(): Int?
    fun isExistsInvite(chatMessage: ChatMessage): Int?
    fun removeDataInAdapter()
}
