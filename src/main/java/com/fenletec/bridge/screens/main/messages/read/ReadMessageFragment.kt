/*
 * Hosts the screen for reading one letter. onCreateView gets the controller from the composition
 * root, builds the view and binds it to the controller, then passes the letter's id, typ and type
 * from the arguments; onStart and onStop forward to the controller.
 */
package com.fenletec.bridge.screens.main.messages.read

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenletec.bridge.screens.common.controllers.BaseFragment
import com.fenletec.bridge.screens.main.messages.common.MessagesType

/**
 * Destination readMessageFragment. Arguments (written by the inbox, outbox and system
 * controllers): "msg_id" and "typ" (Int), "message_type" (a MessagesType name).
 */
class ReadMessageFragment : BaseFragment() {

    private lateinit var mReadMessageController: ReadMessageController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mReadMessageController = compositionRoot.getReadMessageController()
        val readMessageViewMvc = compositionRoot.getViewMvcFactory().getReadMessageViewMvc(container)
        mReadMessageController.bindView(readMessageViewMvc)
        // A name that matches no MessagesType, or missing arguments, falls back to INBOX_MESSAGE.
        val messageType = arguments?.getString("message_type")
            ?.let { name -> MessagesType.values().firstOrNull { it.name == name } }
            ?: MessagesType.INBOX_MESSAGE
        // Bundle.getInt already gives 0 for a missing key, so these elvis zeros only apply when
        // there are no arguments at all.
        mReadMessageController.bindData(
            arguments?.getInt("msg_id") ?: 0,
            arguments?.getInt("typ") ?: 0,
            messageType
        )
        return readMessageViewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        mReadMessageController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mReadMessageController.onStop()
    }
}
