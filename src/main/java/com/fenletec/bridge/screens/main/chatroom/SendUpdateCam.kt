package com.fenletec.bridge.screens.main.chatroom

import com.fenletec.bridge.chat.SocketMsg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal suspend fun CoroutineScope.updateCamInBackground(controller: ChatRoomController) {
    // sends a camera update message every minute until the scope is cancelled
    while (true) {
        ensureActive()
        // With no socket or listener, the send is skipped but the loop keeps running.
        controller.mWs?.listener?.sendMessage(SocketMsg.msgUpdateCam())
        delay(60000)
    }
}
