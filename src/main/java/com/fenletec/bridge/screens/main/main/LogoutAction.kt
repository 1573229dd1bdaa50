/*
 * Logs the user out by clearing account data, notifying the logout use case, wiping stored
 * preferences and stopping active chats. It then closes the web socket and empties the chat
 * session store.
 */
package com.fenletec.bridge.screens.main.main

import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.common.UserAccount

internal class LogoutAction(
    private val controller: MainController,
) {

    fun run() {
        UserAccount.clearData()
        controller.mLogoutUseCase.doLogoutAndNotify()

        // apply commits the cleared preferences asynchronously rather than writing them before the
        // next line runs.
        controller.mSharedPreferencesEditor.edit().clear().apply()
        controller.stopAllActiveChats()

        controller.mWs?.ws?.cancel()
        controller.mWs?.listener?.stopWS(true)
        ProviderChatSessions.clearChatSessions()

    }
}
