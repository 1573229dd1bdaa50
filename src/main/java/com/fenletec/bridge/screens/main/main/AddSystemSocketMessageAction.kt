/*
 * Turns a system socket schema into a content message, starts a chat from it in the shared session
 * store, then records the same data as a chat message sent by the system.
 */
package com.fenletec.bridge.screens.main.main

import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.chat.SystemSocketMessageSchema
import com.fenletec.bridge.chat.WhoSendChatMessage
import com.fenletec.bridge.models.SocketContentMessage

internal class AddSystemSocketMessageAction(
    private val socketMessageSchema: SystemSocketMessageSchema,
) {

    fun run() {
        val socketContentMessage = SocketContentMessage(
            socketMessageSchema.type,
            socketMessageSchema.fromClientId,
            socketMessageSchema.fromClientName,
            socketMessageSchema.toClientId,
            socketMessageSchema.content,
            socketMessageSchema.time
        )

        // The chat is started before the message below is added, so the session store sees this
        // chat first.
        ProviderChatSessions.startChat(socketContentMessage)

        // Null fields become empty strings, the second and fourth arguments are always empty, and
        // the sender is marked SYSTEM.
        val chatMsg = ChatMessage(
            socketContentMessage.fromClientId ?: "",
            "",
            socketContentMessage.fromClientName ?: "",
            "",
            socketContentMessage.toClientId ?: "",
            socketContentMessage.content ?: "",
            socketContentMessage.time ?: "",
            WhoSendChatMessage.SYSTEM
        )

        ProviderChatSessions.addMessage(chatMsg)
    }
}
