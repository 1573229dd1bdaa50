/*
 * Forwards one socket content message to the shared chat session store as a system message.
 */
package com.fenletec.bridge.screens.main.main

import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.models.SocketContentMessage

internal class AddSystemChatMessageAction(
    private val chatMessage: SocketContentMessage,
) {

    fun run() {
        ProviderChatSessions.addSystemMessage(chatMessage)
    }
}
