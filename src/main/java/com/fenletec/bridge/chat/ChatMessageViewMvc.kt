/*
 * Observable view contract whose listeners hear socket connection success or failure and each
 * incoming raw message string.
 */
package com.fenletec.bridge.chat

import com.fenletec.bridge.screens.common.views.ObservableViewMvc
import org.json.JSONException

interface ChatMessageViewMvc: ObservableViewMvc<ChatMessageViewMvc.Listener> {

    interface Listener{
        fun onSocketConnectionSuccess()
        fun onSocketConnectionFailure()
        /**
         * Implementations may throw JSONException while parsing the raw message.
         */
        @Throws(JSONException::class)
        fun onMessageCome(message: String)
    }
}
