/*
 * Builds the inbox messages screen from an inflated binding and turns user input into listener
 * callbacks and UiAction calls. The init block wires the toolbar and the outbox and system chips.
 * bindState must then be called with the state flow, an action sink and a lifecycle owner; it sets
 * up the RecyclerView with a paging adapter, then hands off to bindSearch and bindList. Search
 * input is parsed as an integer and sent as UiAction.Search, and scrolling sends UiAction.Scroll.
 * The adapter's load states drive the progress bar, empty view and retry button, while item clicks
 * and login errors from load-state rows reach every registered listener.
 */
package com.fenletec.bridge.screens.main.messages.inbox

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fenletec.bridge.R
import com.fenletec.bridge.common.utils.hideKeyboard
import com.fenletec.bridge.databinding.FragmentMessagesBinding
import com.fenletec.bridge.mainusecase.messages.MessagePreview
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.adapter.FingerPrintPagingDataAdapter
import com.fenletec.bridge.screens.common.adapter.ReposLoadStateAdapter
import com.fenletec.bridge.screens.common.toolbar.ToolbarViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import com.fenletec.bridge.screens.main.messages.common.GroupVericalItemDecoration
import com.fenletec.bridge.screens.main.messages.common.MessagesType
import com.fenletec.bridge.screens.main.messages.inbox.fingerprint.MessagePreviewItemFingerPrint
import com.fenletec.bridge.screens.main.messages.inbox.fingerprint.MessageViewClickType
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class InboxMessagesViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    viewMvcFactory: ViewMvcFactory
) : BaseObservableViewMvc<InboxMessagesViewMvc.Listener>(),
    InboxMessagesViewMvc {

     /**
      * Inflated with attachToRoot false, so parent only supplies layout params and the caller
      * attaches the root view.
      */
     val mViewBinding: FragmentMessagesBinding =
        FragmentMessagesBinding.inflate(inflater, parent, false)

    private var mToolbarViewMvc: ToolbarViewMvc? = null

    init {
        rootView = mViewBinding.root

        // The toolbar view is built around the binding's own toolbar, and the field is nullable,
        // so initToolbar uses safe calls throughout.
        mToolbarViewMvc = viewMvcFactory.getToolbarViewMvc(mViewBinding.toolbar.toolbar)
        initToolbar()

        // Each chip click is forwarded to every registered listener. The inbox chip gets no click
        // handler here; setCheckedInboxMessagesChips keeps it checked instead.
        mViewBinding.chipOutbox.setOnClickListener {
            listeners.forEach {
                it.onOutboxMessagesClicked()
            }
        }

        mViewBinding.chipSystem.setOnClickListener {
            listeners.forEach {
                it.onSystemMessagesClicked()
            }
        }
    }

    private fun initToolbar() {
        mToolbarViewMvc?.setTitle(getString(R.string.inbox_messages))
        // The toolbar view's root is added as a child of the same toolbar it was created from.
        mViewBinding.toolbar.toolbar.addView(mToolbarViewMvc?.rootView)

    }

    override fun showProgressIndication() {
        mViewBinding.pbProgressBar.isVisible = true
    }

    override fun hideProgressIndication() {
        // INVISIBLE keeps the bar's layout space, unlike showProgressIndication's isVisible, which
        // toggles between VISIBLE and GONE.
        mViewBinding.pbProgressBar.visibility = View.INVISIBLE
    }

    override fun setCheckedInboxMessagesChips() {
        // Only writes when unchecked, so repeated calls never re-set an already checked chip.
        if(!mViewBinding.chipInbox.isChecked)
            mViewBinding.chipInbox.isChecked = true
    }

    @FlowPreview
    @ExperimentalCoroutinesApi
    fun bindState(
        uiState: StateFlow<UiState>,
        uiActions: (UiAction) -> Unit,
        lifeCycleOwner: LifecycleOwner
    ) {
        // A single fingerprint renders inbox message previews and routes their clicks to
        // onMessageClicked.
        val repoAdapter =
            FingerPrintPagingDataAdapter(listOf(MessagePreviewItemFingerPrint(::onMessageClicked, MessagesType.INBOX_MESSAGE)))

        mViewBinding.rvMessages.apply {
            // A staggered grid with one span lays items out as a plain vertical list.
            layoutManager = StaggeredGridLayoutManager(
                1,
                StaggeredGridLayoutManager.VERTICAL
            )
            // Header and footer load-state rows both retry through the same adapter and report
            // login errors through notLoginError.
            adapter = repoAdapter.withLoadStateHeaderAndFooter(
                header = ReposLoadStateAdapter({ repoAdapter.retry() }, ::notLoginError),
                footer = ReposLoadStateAdapter({ repoAdapter.retry() }, ::notLoginError)
            )
            addItemDecoration(GroupVericalItemDecoration(R.layout.item_message, 100, 100))
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        // uiActions accepts any UiAction, so it fits the narrower Search and Scroll parameter
        // types of both binders.
        bindSearch(
            uiState = uiState,
            onQueryChanged = uiActions,
            lifeCycleOwner
        )
        bindList(
            repoAdapter = repoAdapter,
            uiState = uiState,
            onScrollChanged = uiActions,
            lifeCycleOwner
        )
    }

    private fun notLoginError() {
        listeners.forEach { listener ->
            listener.onLoginError()
        }
    }

    private fun bindSearch(
        uiState: StateFlow<UiState>,
        onQueryChanged: (UiAction.Search) -> Unit,
        lifeCycleOwner: LifecycleOwner
    ) {
        // IME GO and a hardware Enter key-down both submit the query. Only the Enter path hides
        // the keyboard itself, and returning true consumes the event.
        mViewBinding.searchRepo.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                updateRepoListFromInput(onQueryChanged)
                true
            } else {
                false
            }
        }
        mViewBinding.searchRepo.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard(mViewBinding.searchRepo)
                updateRepoListFromInput(onQueryChanged)
                true
            } else {
                false
            }
        }

        // Clearing leaves an empty field, so the submit that follows sends Search with a null
        // query.
        mViewBinding.clearButton.setOnClickListener {
            mViewBinding.searchRepo.text.clear()
            updateRepoListFromInput(onQueryChanged)
        }

        lifeCycleOwner.lifecycleScope.launch {
            uiState
                .map { it.query }
                .distinctUntilChanged()
                .collect()
        }

    }

    @FlowPreview
    @ExperimentalCoroutinesApi
    private fun bindList(
        repoAdapter: FingerPrintPagingDataAdapter,
        uiState: StateFlow<UiState>,
        onScrollChanged: (UiAction.Scroll) -> Unit,
        lifeCycleOwner: LifecycleOwner
    ) {

        // Retries the failed paging load that made this button visible.
        mViewBinding.retryButton.setOnClickListener { repoAdapter.retry() }
        mViewBinding.rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fires on every vertical scroll step, carrying the current query. Layout passes
                // with dy == 0 are ignored.
                if (dy != 0) onScrollChanged(UiAction.Scroll(currentQuery = uiState.value.query))
            }
        })

        // Only changes to refresh are considered, so append and prepend loads don't re-emit. The
        // result is true once the refresh has finished.
        val notLoading = repoAdapter.loadStateFlow
            .distinctUntilChangedBy { it.refresh }
            .map { it.refresh is LoadState.NotLoading }
            // The adapter reports no load state before its first PagingData, so start from "loading".
            .onStart { emit(false) }

        val hasNotScrolledForCurrentSearch = uiState
            .map { it.hasNotScrolledForCurrentSearch }
            .distinctUntilChanged()

        // True only when the refresh has finished and the user hasn't scrolled since the current
        // search. For a new search, it is false while refresh is Loading and turns true once it is
        // NotLoading.
        val shouldScrollToTop = combine(
            notLoading,
            hasNotScrolledForCurrentSearch,
            Boolean::and
        )
            .distinctUntilChanged()

        val pagingData = uiState
            .map { it.pagingData }
            .distinctUntilChanged()

        lifeCycleOwner.lifecycleScope.launch {
            // collectLatest cancels a still-suspended submitData when newer PagingData arrives, so
            // only the latest data is kept.
            shouldScrollToTop.combine(pagingData, ::Pair)
                // Each unique PagingData should be submitted once
                .distinctUntilChangedBy { it.second }
                .collectLatest { (shouldScroll, pagingData) ->
                    repoAdapter.submitData(pagingData)
                    // Scroll only after the data has been submitted to the adapter,
                    // and is a fresh search
                    if (shouldScroll) mViewBinding.rvMessages.scrollToPosition(0)
                }
        }

        // The empty view uses the combined refresh state, while the spinner and retry button
        // follow only the source refresh. Empty means refresh is NotLoading and the adapter holds
        // zero items.
        lifeCycleOwner.lifecycleScope.launch {
            repoAdapter.loadStateFlow
                .collect{ loadState ->
                    val isListEmpty =
                        loadState.refresh is LoadState.NotLoading && repoAdapter.itemCount == 0
                    // show empty list
                    mViewBinding.emptyList.isVisible = isListEmpty
                    // Only show the list if it is not empty.
                    mViewBinding.rvMessages.isVisible = !isListEmpty
                    // Show loading spinner during initial load or refresh.
                    mViewBinding.pbProgressBar.isVisible = loadState.source.refresh is LoadState.Loading
                    // Show the retry state if initial load or refresh fails.
                    mViewBinding.retryButton.isVisible = loadState.source.refresh is LoadState.Error
                }
        }
    }

    private fun updateRepoListFromInput(onQueryChanged: (UiAction.Search) -> Unit) {
        // Input is trimmed first, so " 42 " sends Search(42) and an all-space field sends
        // Search(null). Text such as "abc", or a number outside Int range, shows a toast and sends
        // nothing, although the list has already scrolled to the top.
        mViewBinding.searchRepo.text.trim().let {
            if (it.isNotEmpty()) {
                try {
                    // reset list to top for new search results
                    mViewBinding.rvMessages.scrollToPosition(0)
                    onQueryChanged(UiAction.Search(query = it.toString().toInt()))
                }catch (e: NumberFormatException) {
                    Toast.makeText(
                        context,
                        "Please write correct number!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                // reset list to top for new search results
                mViewBinding.rvMessages.scrollToPosition(0)
                onQueryChanged(UiAction.Search(query = null))
            }
        }
    }

    private fun onMessageClicked(
        msg: MessagePreview,
        clickType: MessageViewClickType,
        index: Int
    ) {
        // PROFILE and READ_MORE clicks notify every listener with the clicked preview. Any other
        // click type is ignored, and index is not used.
        when(clickType){
            MessageViewClickType.PROFILE -> {
                listeners.forEach { listener ->
                    listener.onInterlocatorAvatarClicked(msg)
                }
            }
            MessageViewClickType.READ_MORE -> {
                listeners.forEach { listener ->
                    listener.onReadMessageButtonClicked(msg)
                }
            }
            else -> {}
        }
    }

}
