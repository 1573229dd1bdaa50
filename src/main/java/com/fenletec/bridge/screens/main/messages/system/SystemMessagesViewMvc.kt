/*
 * Contract for the system-messages screen view: listeners get navigation, logout and read-message
 * events.
 */
package com.fenletec.bridge.screens.main.messages.system

import androidx.lifecycle.LifecycleOwner
import com.fenletec.bridge.mainusecase.messages.MessagePreview
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface SystemMessagesViewMvc : ObservableViewMvc<SystemMessagesViewMvc.Listener> {

    interface Listener {
        fun onInboxMessagesClicked()

        fun onOutboxMessagesClicked()

        fun onLoginError()

        fun onReadMessageButtonClicked(mMessagePreview: MessagePreview?)
    }

    /**
     * Lets the view tie its own collection work to the fragment's view lifecycle.
     */
    fun bindLifeCycleOwner(viewLifecycleOwner: LifecycleOwner)

    fun setCheckedSystemMessagesChips()
}
