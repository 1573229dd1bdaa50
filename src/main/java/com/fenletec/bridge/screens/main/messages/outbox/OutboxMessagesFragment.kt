/*
 * Hosts the outbox screen. In onCreateView it takes the controller and view from the composition
 * root, binds the view to the controller, to the view lifecycle and to the activity-scoped view
 * model's state and action callback, and returns the view's root. onStart and onStop are passed on
 * to the controller, which registers and unregisters itself as the view's listener.
 */
package com.fenletec.bridge.screens.main.messages.outbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.fenletec.bridge.screens.common.controllers.BaseFragment

class OutboxMessagesFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so the state outlives this fragment's view.
     * The factory wraps a new outbox repository around fetchOutboxMessagesUseCase.
     */
    private val mOutboxMessagesReposetoryViewModel: OutboxMessagesReposetoryViewModel by activityViewModels {
        compositionRoot.run {
            provideViewModelFactory(owner = this@OutboxMessagesFragment, fetchOutboxMessagesUseCase = getFetchOutboxMessagesUseCase())
        }
    }
    private lateinit var mOutboxMessagesController: OutboxMessagesController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Controller and view are fetched on each onCreateView, so a recreated view is bound again
        // before onStart reaches the controller.
        mOutboxMessagesController = compositionRoot.outboxMessagesController
        val outboxMessageViewMvc = compositionRoot.viewMvcFactory.getOutboxMessageViewMvc(container)
        mOutboxMessagesController.bindView(outboxMessageViewMvc)
        outboxMessageViewMvc.bindLifeCycleOwner(viewLifecycleOwner)
        outboxMessageViewMvc.bindState(
            uiState = mOutboxMessagesReposetoryViewModel.state,
            uiActions = mOutboxMessagesReposetoryViewModel.accept
        )
        return outboxMessageViewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        mOutboxMessagesController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mOutboxMessagesController.onStop()
    }
}
