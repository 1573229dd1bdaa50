/*
 * On a chat dialog event, removes the pending invite from the sender and registers a new idle text
 * session for that sender with their name and avatar. It then adds the triggering message to the
 * store.
 */
package com.fenletec.bridge.screens.main.main

import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.chat.ChatSession
import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.chat.TextChatState

internal class ChatDialogEventAction(
    private val chatMessage: ChatMessage?,
    private val controller: MainController,
) {
    /**
     * Returns null when there is no message; otherwise returns the result of addMessage.
     */
    fun run(): Boolean? {
        return chatMessage?.let {
            controller.mChatInvites.remove(it.fromClientId)
            val chatSession = ChatSession(it.fromClientId, TextChatState.IDLE, it.fromUserId)
            chatSession.setInterlocatorName(it.fromClientName)
            chatSession.interlocatorAvatarPath = it.fromClientAvatar
            ProviderChatSessions.addChatSession(chatSession)
            ProviderChatSessions.addMessage(it)
        }
    }
}
