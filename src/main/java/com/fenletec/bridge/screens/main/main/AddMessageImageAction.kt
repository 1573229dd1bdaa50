/*
 * Forwards one socket content message to the shared chat session store as an image message.
 */
package com.fenletec.bridge.screens.main.main

import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.models.SocketContentMessage

internal class AddMessageImageAction(
    private val chatMessage: SocketContentMessage,
) {

    fun run() {
        ProviderChatSessions.addImageMessage(chatMessage)
    }
}
