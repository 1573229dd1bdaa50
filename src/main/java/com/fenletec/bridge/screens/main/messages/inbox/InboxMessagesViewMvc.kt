/*
 * Contract for the inbox view: show or hide progress and check the inbox chip. It reports avatar,
 * tab, read-message and login-error events to registered listeners such as
 * InboxMessagesController.
 */
package com.fenletec.bridge.screens.main.messages.inbox

import com.fenletec.bridge.mainusecase.messages.MessagePreview
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface InboxMessagesViewMvc : ObservableViewMvc<InboxMessagesViewMvc.Listener> {

    interface Listener {
        fun onInterlocatorAvatarClicked(mMessagePreview: MessagePreview?)
        fun onOutboxMessagesClicked()
        fun onSystemMessagesClicked()
        fun onLoginError()
        fun onReadMessageButtonClicked(mMessagePreview: MessagePreview?)
    }

    fun showProgressIndication()
    fun hideProgressIndication()
    fun setCheckedInboxMessagesChips()

}
