/*
 * Six fixed text-chat states; nothing here defines transitions between them.
 */
package com.fenletec.bridge.chat

enum class TextChatState {
    IDLE,
    CALL,
    INVITE,
    ACTIVE,
    END_CHAT,
    LEAVE
}
