package com.fenletec.bridge.screens.main.main

import com.fenletec.bridge.chat.OfferMessage
import com.fenletec.bridge.chat.Signaler

internal fun MainController.onMessageCome10 (message: String){
    val offer = OfferMessage(message)
    addOfferToProviderChatSession(offer)
    // Stored in the session first; forwarding is skipped without a Signaler instance.
    Signaler.inctance?.client(offer)
}
