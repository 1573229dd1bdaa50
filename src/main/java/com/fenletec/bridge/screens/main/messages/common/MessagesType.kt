/*
 * Marks which mailbox a message belongs to: inbox, outbox or system.
 */
package com.fenletec.bridge.screens.main.messages.common

enum class MessagesType {
    INBOX_MESSAGE,
    OUTBOX_MESSAGE,
    SYSTEM_MESSAGE
}
