/*
 * Contract for one chat message row: callers bind a ChatMessage, may load a picture into
 * chatImageView and reveal it, and registered listeners hear image taps and buy-credits button
 * taps.
 */
package com.fenletec.bridge.screens.main.chatroom.chatmessageitem

import androidx.appcompat.widget.AppCompatImageView

import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.chat.WhoSendChatMessage
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface ChatMessageItemViewMvc : ObservableViewMvc<ChatMessageItemViewMvc.Listener> {

    interface Listener{

        fun onChatImageClicked(urlImage: String, whoSend: WhoSendChatMessage)
        fun onBuyCreditsButtonClicked()

    }
    val chatImageView : AppCompatImageView

    fun bindMessage(chatMessage: ChatMessage)

    fun setChatImageVisible()
}
