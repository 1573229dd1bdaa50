/*
 * Tells the click callback which part of a message row was tapped.
 */
package com.fenletec.bridge.screens.main.messages.inbox.fingerprint

enum class MessageViewClickType {
    READ_MORE, PROFILE, DELETE
}
