/*
 * Contract for the outbox screen view: it reports taps and login errors to registered listeners,
 * and lets its owner attach a lifecycle owner, toggle progress indication and mark the outbox chip
 * checked.
 */
package com.fenletec.bridge.screens.main.messages.outbox

import androidx.lifecycle.LifecycleOwner
import com.fenletec.bridge.mainusecase.messages.MessagePreview
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface OutboxMessagesViewMvc : ObservableViewMvc<OutboxMessagesViewMvc.Listener> {

    interface Listener {
        fun onLoginError()
        fun onInterlocatorAvatarClicked(mMessagePreview: MessagePreview?)
        fun onSystemMessagesClicked()
        fun onInboxMessagesClicked()
        fun onReadMessageButtonClicked(mMessagePreview: MessagePreview?)
    }

    fun bindLifeCycleOwner(viewLifecycleOwner: LifecycleOwner)

    fun showProgressIndication()
    fun hideProgressIndication()
    fun setCheckedOutboxMessagesChips()
}
