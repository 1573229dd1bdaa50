package com.fenletec.bridge.screens.main.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlin.time.Duration.Companion.minutes

// Sends chat updates once a minute until the scope is cancelled.
internal suspend fun MainController.sendUpdatesChatEvent(scope: CoroutineScope) {
    // Set before the loop and never cleared here.
    mAlreadyActive.set(true)
    while (true) {
        scope.ensureActive()
        // A null use case skips this round, but the loop keeps running.
        mSendUpdatesInChatUseCase?.sendUpdatesInChatAndNotify()
        delay(1.minutes.inWholeMilliseconds)
    }
}
