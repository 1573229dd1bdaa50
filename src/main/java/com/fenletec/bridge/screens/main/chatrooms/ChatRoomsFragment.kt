/*
 * Hosts the chat rooms screen and drives its controller through the fragment's create-view, start
 * and stop callbacks. The fragment keeps its own LifecycleRegistry and moves it to started or
 * stopped around the controller calls.
 */
package com.fenletec.bridge.screens.main.chatrooms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

import com.fenletec.bridge.screens.common.controllers.BaseFragment

class ChatRoomsFragment: BaseFragment() {

    private lateinit var mLifecycleRegistry: LifecycleRegistry
    private lateinit var mChatRoomsController: ChatRoomsController

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A new registry is created on every view creation, so it starts fresh each time the view
        // is rebuilt.
        mLifecycleRegistry = LifecycleRegistry(this)
        mChatRoomsController = compositionRoot.chatRoomsController
        val viewMvc = compositionRoot.viewMvcFactory.getChatRoomsViewMvc(parent)
        mChatRoomsController.bindView(viewMvc)
        return viewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        // The registry reaches ON_START before the controller is given this fragment and started.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        mChatRoomsController.bindLyfeCycle(this)
        mChatRoomsController.onStart()
    }

    override fun onStop() {
        super.onStop()
        // The controller stops while the registry still reports started; only then does the
        // registry move to ON_STOP.
        mChatRoomsController.onStop()
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

}
