/*
 * Builds the system-messages screen. It takes the controller and view from the composition root
 * and binds them together. It then connects the view to the paging view model's state and accept.
 * Fragment start and stop are forwarded to the controller.
 */
package com.fenletec.bridge.screens.main.messages.system

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.fenletec.bridge.screens.common.controllers.BaseFragment

class SystemMessagesFragment : BaseFragment() {

    private lateinit var mSystemMessagesController: SystemMessagesController

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The controller must get its view before onStart, which calls into it.
        mSystemMessagesController = compositionRoot.systemMessagesController
        val systemMessageViewMvc = compositionRoot.viewMvcFactory.getSystemMessageViewMvc(parent)

        mSystemMessagesController.bindView(systemMessageViewMvc)
        // The view's lifecycle ends at onDestroyView, so work tied to it stops before the fragment
        // itself is destroyed.
        systemMessageViewMvc.bindLifeCycleOwner(viewLifecycleOwner)

        // Scoped to the activity, so the model and its cached pages outlive this fragment's views
        // while the activity lives.
        val model = ViewModelProvider(
            requireActivity(),
            compositionRoot.provideViewModelFactory(this, compositionRoot.fetchSystemMessagesUseCase)
        )[SystemMessagesReposetoryViewModel::class.java]

        systemMessageViewMvc.bindState(
            model.state,
            model.accept
        )

        return systemMessageViewMvc.rootView
    }

    /**
     * super runs first so the fragment is started before the controller registers and broadcasts.
     */
    override fun onStart() {
        super.onStart()
        mSystemMessagesController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mSystemMessagesController.onStop()
    }

}
