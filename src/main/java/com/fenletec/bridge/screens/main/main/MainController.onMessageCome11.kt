package com.fenletec.bridge.screens.main.main

import com.fenletec.bridge.chat.IceCandidateMessage
import com.fenletec.bridge.chat.Signaler

internal fun MainController.onMessageCome11 (candidate: IceCandidateMessage){
    // Forwarded before being stored; skipped when no Signaler instance exists.
    Signaler.inctance?.client(candidate.content)
    addCandidateToChatSession(candidate)
}
