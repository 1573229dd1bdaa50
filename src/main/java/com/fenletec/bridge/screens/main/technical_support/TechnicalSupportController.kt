/*
 * Sits between the technical support view and its fragment. It listens to the view for the send
 * tap and passes it on to its own listeners, adding the current user's id as a string.
 */
package com.fenletec.bridge.screens.main.technical_support

import com.fenletec.bridge.common.UserAccount
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class TechnicalSupportController : BaseObservableViewMvc<TechnicalSupportController.Listener>(), TechnicalSupportViewMvc.Listener {

    private lateinit var mViewMvc: TechnicalSupportViewMvc

    override fun onSendButtonClicked(messageBody: String) {
        for (listener in listeners) {
            // When there are no user details or no id, the id sent is "0". An id of 42 is sent as
            // "42".
            listener.onSendButtonClicked(UserAccount.userDetails?.mId?.toString() ?: "0",
                    messageBody)
        }
    }

    fun onStart() {
        mViewMvc.registerListener(this)
    }

    fun onStop() {
        mViewMvc.unregisterListener(this)
    }

    fun bindView(viewMvc: TechnicalSupportViewMvc) {
        mViewMvc = viewMvc
    }

    interface Listener {
        fun onSendButtonClicked(emailFrom: String, messageBody: String)
    }

}
