/*
 * Builds a content message from a system socket schema. It ends the chat for lack of credits only
 * when the text is about missing credits.
 */
package com.fenletec.bridge.screens.main.main

import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.chat.SystemSocketMessageSchema
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.models.SocketContentMessage

internal class EndChatAction(
    private val socketMessageSchema: SystemSocketMessageSchema,
) {

    fun run() {

        val socketConentMessage = SocketContentMessage(
            socketMessageSchema.type,
            socketMessageSchema.fromClientId,
            socketMessageSchema.fromClientName,
            socketMessageSchema.toClientId,
            socketMessageSchema.content,
            socketMessageSchema.time
        )

        val content = socketConentMessage.content
        // Null content does nothing. The text must contain the no-credits phrase and neither the
        // end-chat nor the chat-finished phrase, so a text with both the no-credits and
        // chat-finished phrases is ignored.
        if (content != null) {
            if (!(
                content.contains(Constants.endChat) ||
                content.contains(Constants.chatFinished)
                ) && content.contains(Constants.youDoNotHaveCredits)
            ) {
                ProviderChatSessions.endChatDoNotHaveEnoughCredits(socketConentMessage)
            }
        }
    }
}
