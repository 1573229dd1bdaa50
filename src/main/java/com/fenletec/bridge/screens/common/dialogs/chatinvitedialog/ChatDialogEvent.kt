/*
 * Carries one dialog outcome to its subscribers: the kind of choice plus the invite involved,
 * which is null for CLEAR_ALL.
 */
package com.fenletec.bridge.screens.common.dialogs.chatinvitedialog

import com.fenletec.bridge.chat.ChatMessage

class ChatDialogEvent(
    val chatInvite: ChatMessage?,
    val eventType: TypeChatDialogEvent
) {
    enum class TypeChatDialogEvent {
        CHAT_INVITE_ACCEPTED,
        CLEAR_ALL,
        INTERLOCATOR_AVATAR_CLICKED
    }
}
