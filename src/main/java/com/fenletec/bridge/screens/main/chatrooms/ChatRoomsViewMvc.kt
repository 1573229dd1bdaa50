package com.fenletec.bridge.screens.main.chatrooms

import androidx.lifecycle.LifecycleOwner

import com.fenletec.bridge.chat.ChatSession
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

/**
 * Chat rooms screen view: shows progress, empty-state and clear-button feedback, lists sessions,
 * and reports session taps, avatar taps and clear presses to its listeners.
 */
interface ChatRoomsViewMvc : ObservableViewMvc<ChatRoomsViewMvc.Listener> {

    fun showProgressIndication()
    fun hideProgressIndication()
    fun showNoData()
    /**
     * Accepts null, and the implementation then adds nothing.
     */
    fun bindChatSessions(chatSessions: Set<ChatSession>?)
    fun bindChatSession(chatSession: ChatSession?)
    fun bindLifeCycle(lifeCycleOwner: LifecycleOwner)
    fun showButtonClear()
    fun hideButtonClear()
    fun clearDataFromAdapter()

    interface Listener {
        fun onChatSession(chatSession: ChatSession?)
        fun onInterlocatorAvatarClicked(it: ChatSession)
        fun onButtonClearPressed()
    }

}
