/*
 * Builds and drives the system-messages screen: it inflates the layout, puts a toolbar into it,
 * and passes chip clicks on to every registered listener. bindState builds a paging adapter with
 * one item type for system messages and attaches it, with load-state header and footer rows, to
 * the RecyclerView. bindList then runs coroutines that feed PagingData from the UI state into the
 * adapter and show or hide the empty, progress and retry views. bindLifeCycleOwner must be called
 * before bindState, because bindList launches those coroutines in the stored owner's
 * lifecycleScope.
 */
package com.fenletec.bridge.screens.main.messages.system

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.FragmentMessagesSystemBinding
import com.fenletec.bridge.mainusecase.messages.MessagePreview
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem
import com.fenletec.bridge.screens.common.adapter.FingerPrintPagingDataAdapter
import com.fenletec.bridge.screens.common.adapter.ReposLoadStateAdapter
import com.fenletec.bridge.screens.common.toolbar.ToolbarViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import com.fenletec.bridge.screens.main.messages.common.GroupVericalItemDecoration
import com.fenletec.bridge.screens.main.messages.common.MessagesType
import com.fenletec.bridge.screens.main.messages.inbox.fingerprint.MessagePreviewItemFingerPrint
import com.fenletec.bridge.screens.main.messages.inbox.fingerprint.MessageViewClickType

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class SystemMessagesViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    viewMvcFactory: ViewMvcFactory
) : BaseObservableViewMvc<SystemMessagesViewMvc.Listener>(), SystemMessagesViewMvc {

    private val mViewBinding: FragmentMessagesSystemBinding
    /**
     * Set only by bindLifeCycleOwner; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLifeCycleOwner: LifecycleOwner
    private val mToolbarViewMvc: ToolbarViewMvc
    init {
        // Inflated with attachToParent false, so the caller is responsible for adding rootView to
        // the hierarchy.
        mViewBinding = FragmentMessagesSystemBinding.inflate(inflater, parent, false)
        rootView = mViewBinding.root
        // The toolbar MVC wraps the toolbar view from the binding, and initToolbar then adds that
        // MVC's own root inside it.
        mToolbarViewMvc = viewMvcFactory.getToolbarViewMvc(mViewBinding.toolbar.toolbar)

        initToolbar()
        mViewBinding.chipInbox.setOnClickListener {
            // Listeners are read at click time, so ones registered after construction are notified
            // too.
            for (listener in listeners) {
                listener.onInboxMessagesClicked()
            }
        }

        mViewBinding.chipOutbox.setOnClickListener {
            for (listener in listeners) {
                listener.onOutboxMessagesClicked()
            }
        }
    }

    private fun initToolbar() {
        mToolbarViewMvc.setTitle(getString(R.string.system_messages))
        mViewBinding.toolbar.toolbar.addView(mToolbarViewMvc.rootView)
    }

    override fun setCheckedSystemMessagesChips() {
        // The guard leaves a chip that is already checked untouched and checks it otherwise.
        if(!mViewBinding.chipSystem.isChecked) {
            mViewBinding.chipSystem.isChecked = true
        }
    }
    /**
     * The adapter is created here, so each call adds another adapter, decorations, scroll listener
     * and collectors to the same views.
     */
    fun bindState(
        uiState: StateFlow<UiState>,
        uiActions: (UiAction) -> Unit
    ) {
        val repoAdapter = FingerPrintPagingDataAdapter(
            fingerprints = listOf(
                MessagePreviewItemFingerPrint(
                    onClick = this::onMessageClicked,
                    messagesType = MessagesType.SYSTEM_MESSAGE
                )
            )
        )

        mViewBinding.rvMessagesSystem.apply {
            // A span count of 1 gives a single vertical column.
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            // Keeps up to 10 recycled views of view type 0 in the pool.
            recycledViewPool.setMaxRecycledViews(0, 10)
            // The header and footer both retry the same adapter and both report a not-logged-in
            // state through notLoginError.
            adapter = repoAdapter.withLoadStateHeaderAndFooter(
                header = ReposLoadStateAdapter(
                    retry = { repoAdapter.retry() },
                    notLogin = ::notLoginError
                ),
                footer = ReposLoadStateAdapter(
                    retry = { repoAdapter.retry() },
                    notLogin = ::notLoginError
                )
            )
            addItemDecoration(
                GroupVericalItemDecoration(R.layout.item_message, 100, 100)
            )
            addItemDecoration(
                DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
            )
        }
        // uiActions accepts any UiAction, so it also fits the parameter's (UiAction.Scroll) ->
        // Unit type, since function parameter types are contravariant.
        bindList(
            repoAdapter = repoAdapter,
            uiState = uiState,
            onScrollChanged = uiActions
        )

    }

    private fun notLoginError() {
        for (listener in listeners) {
            listener.onLoginError()
        }
    }

    private fun bindList(
        repoAdapter: FingerPrintPagingDataAdapter,
        uiState: StateFlow<UiState>,
        onScrollChanged: (UiAction.Scroll) -> Unit
    ) {

        mViewBinding.retryButton.setOnClickListener { repoAdapter.retry() }
        mViewBinding.rvMessagesSystem.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // RecyclerView also calls onScrolled with dy 0 after layout changes, and this
                // check keeps those calls from being reported as user scrolls.
                if (dy != 0) onScrollChanged(UiAction.Scroll(currentQuery = uiState.value.query))
            }
        })

        // Only changes in refresh count, so append or prepend progress does not toggle the flag.
        val notLoading = repoAdapter.loadStateFlow
            .distinctUntilChangedBy { it.refresh }
            .map { it.refresh is LoadState.NotLoading }
            // The adapter reports no load state before its first PagingData, so start from "loading".
            .onStart { emit(false) }
        val hasNotScrolledForCurrentSearch = uiState
            .map { it.hasNotScrolledForCurrentSearch }
            .distinctUntilChanged()
        // Scroll to top only once loading has finished and the user has not scrolled yet
        val shouldScrollToTop = combine(
            notLoading,
            hasNotScrolledForCurrentSearch,
            Boolean::and
        )
            .distinctUntilChanged()
        val pagingData = uiState
            .map { it.pagingData }
            .distinctUntilChanged()
        // distinctUntilChangedBy on the second value emits only when pagingData changes, so a
        // change in shouldScrollToTop alone never submits the data again; collectLatest cancels
        // the previous block when a new PagingData arrives.
        mLifeCycleOwner.lifecycleScope.launch {
            combine(
                shouldScrollToTop,
                pagingData,
                ::Pair
            ).distinctUntilChangedBy(Pair<Boolean, PagingData<FingerPrintItem>>::second)
                .collectLatest { (shouldScroll, pagingData) ->
                    repoAdapter.submitData(pagingData)
                    // submitData suspends while that PagingData is in use, so this line runs only
                    // once it returns, with the shouldScroll value paired with that data.
                    if (shouldScroll) mViewBinding.rvMessagesSystem.scrollToPosition(0)
                }
        }

        mLifeCycleOwner.lifecycleScope.launch {
            // The empty view needs both a finished refresh and itemCount 0, so a refresh that is
            // still loading keeps the list visible. Progress and retry follow source.refresh, the
            // PagingSource's own state.
            repoAdapter.loadStateFlow.collect { states ->
                val shouldShowEmptyList =
                    states.refresh is LoadState.NotLoading && repoAdapter.itemCount == 0
                mViewBinding.emptyList.isVisible = shouldShowEmptyList
                mViewBinding.rvMessagesSystem.isVisible = !shouldShowEmptyList
                mViewBinding.pbProgressBar.isVisible = states.source.refresh is LoadState.Loading
                mViewBinding.retryButton.isVisible = states.source.refresh is LoadState.Error
            }
        }

    }

    private fun onMessageClicked(
        msg: MessagePreview,
        clickType: MessageViewClickType,
        position: Int
    ) {
        // Only READ_MORE reaches the listeners, and every other click type does nothing.
        when (clickType) {
            MessageViewClickType.READ_MORE -> {
                for (listener in listeners) {
                    listener.onReadMessageButtonClicked(msg)
                }
            }
            else -> {}
        }
    }

    /**
     * Coroutines launched later in this owner's lifecycleScope are cancelled when its lifecycle is
     * destroyed.
     */
    override fun bindLifeCycleOwner(lifeCycleOwner: LifecycleOwner) {
        mLifeCycleOwner = lifeCycleOwner
    }

}
