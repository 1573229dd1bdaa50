/*
 * Two values that mark whether the typing indicator is on or off.
 */
package com.fenletec.bridge.chat

enum class TypingState {
    TYPING, STOP_TYPING
}
