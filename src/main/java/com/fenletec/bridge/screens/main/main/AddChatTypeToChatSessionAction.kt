/*
 * Copies the type and both client ids from an incoming video-state schema into a VideoState and
 * hands it to the shared chat session store as the chat type.
 */
package com.fenletec.bridge.screens.main.main

import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.chat.VideoStateSchema
import com.fenletec.bridge.models.VideoState

internal class AddChatTypeToChatSessionAction(
    private val videoStateSchema: VideoStateSchema,
    ) {

    fun run(){
        val videoState = VideoState(
            videoStateSchema.type,
            videoStateSchema.to_client_id,
            videoStateSchema.from_client_id
        )

        ProviderChatSessions.setChatType(videoState)
    }
}
