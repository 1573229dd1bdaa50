/*
 * Five labels for who sent a chat message, including image and photo cases.
 */
package com.fenletec.bridge.chat

enum class WhoSendChatMessage {
    ME,
    INTERLOCATOR,
    SYSTEM,
    INTERLOCATOR_IMAGE,
    USER_PHOTO
}
