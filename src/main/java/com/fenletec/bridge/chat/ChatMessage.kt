/*
 * Mutable chat message record whose fields default to empty strings and whose sender defaults to
 * SYSTEM. It is Serializable, so it can go through Java serialization.
 */
package com.fenletec.bridge.chat

import java.io.Serializable

data class ChatMessage(
    var fromClientId: String = "",
    var fromUserId: String = "",
    var fromClientName: String = "",
    var fromClientAvatar: String = "",
    var toClientId: String = "",
    var content: String = "",
    var time: String = "",
    var whoSend: WhoSendChatMessage = WhoSendChatMessage.SYSTEM,
    var pathStatusForImage: Boolean = false) : Serializable
