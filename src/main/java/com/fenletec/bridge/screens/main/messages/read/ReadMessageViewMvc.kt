/*
 * Contract between the read-letter view and its listeners: the view shows a letter, the reply
 * button and progress, and reports up, reply, interlocutor and photo clicks.
 */
package com.fenletec.bridge.screens.main.messages.read

import com.fenletec.bridge.mainusecase.messages.MessageView
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface ReadMessageViewMvc : ObservableViewMvc<ReadMessageViewMvc.Listener> {

    interface Listener {
        fun onNavigateUpClicked()
        fun onReplyClicked()
        fun onInterlocatorClicked()
        /**
         * position is the index of the photo among the letter's photos.
         */
        fun onImageClicked(imagePath: String, position: Int?)
    }

    fun bindMessage(messageView: MessageView)
    fun setReplyButtonVisible(isVisible: Boolean)
    fun showProgressIndication()
    fun hideProgressIndication()
}
