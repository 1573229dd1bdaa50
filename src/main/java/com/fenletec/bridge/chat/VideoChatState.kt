/*
 * Four fixed video-chat states; nothing here defines transitions between them.
 */
package com.fenletec.bridge.chat

enum class VideoChatState {
    VIDEO_CHAT_ON,
    VIDEO_CHAT_OFF,
    VIDEO_WAIT,
    VIDEO_RELOAD
}
