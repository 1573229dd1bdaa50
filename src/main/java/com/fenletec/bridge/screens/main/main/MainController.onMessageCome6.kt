package com.fenletec.bridge.screens.main.main

import com.fenletec.bridge.chat.Status

internal fun MainController.onMessageCome6 (message: String){
    // Built from the raw message text, then kept in the chat session.
    val status = Status(message)
    addStatusToChatSession(status)
}
