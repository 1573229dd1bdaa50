/*
 * Hosts the inbox screen. onCreateView takes the controller and a view MVC from the composition
 * root and binds them. It then hands the view the paging ViewModel's state flow and accept
 * callback. onStart and onStop reach the controller after the base class runs.
 */
package com.fenletec.bridge.screens.main.messages.inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.fenletec.bridge.screens.common.controllers.BaseFragment

class InboxMessagesFragment : BaseFragment() {

    private lateinit var mInboxMessagesController: InboxMessagesController

    /**
     * Activity-scoped, so the paged inbox and its saved query outlive this fragment while the
     * activity lives; the factory gets the fetch use case.
     */
    private val mInboxMessagesReposetoryViewModel
            by activityViewModels<InboxMessagesReposetoryViewModel> {
                compositionRoot.provideViewModelFactory(
                    this,
                    compositionRoot.fetchInboxMessagesUseCase
                )
            }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mInboxMessagesController = compositionRoot.inboxMessagesController
        val inboxMessagesViewMvc = compositionRoot.viewMvcFactory.getInboxMessagesViewMvc(container)
        mInboxMessagesController.bindView(inboxMessagesViewMvc)
        // viewLifecycleOwner stops collection when the view is destroyed, even if the fragment
        // lives on.
        inboxMessagesViewMvc.bindState(
            mInboxMessagesReposetoryViewModel.state,
            mInboxMessagesReposetoryViewModel.accept,
            viewLifecycleOwner
        )
        return inboxMessagesViewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        mInboxMessagesController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mInboxMessagesController.onStop()
    }
}
