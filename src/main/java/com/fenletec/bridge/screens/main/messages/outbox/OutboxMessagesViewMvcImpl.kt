/*
 * Builds the outbox screen view and connects it to a paged flow of sent letters. The constructor
 * inflates the layout, installs the toolbar and forwards chip clicks to listeners. bindState then
 * builds the paging adapter with load-state header and footer, wires the search box to send Search
 * actions and the list to send Scroll actions, and starts two collectors on the lifecycle owner.
 * One collector submits new PagingData and may scroll to the top; the other switches between the
 * list, the empty text, the progress bar and the retry button. Message clicks reach listeners
 * through onMessageClicked.
 */
package com.fenletec.bridge.screens.main.messages.outbox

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
import androidx.paging.PagingData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fenletec.bridge.R
import com.fenletec.bridge.common.utils.hideKeyboard
import com.fenletec.bridge.databinding.FragmentMessagesOutboxBinding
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
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Outbox screen view: chips, the interlocutor-id search box and the paged list of sent letters.
 * bindLifeCycleOwner must run before bindState.
 */
class OutboxMessagesViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    viewMvcFactory: ViewMvcFactory
) : BaseObservableViewMvc<OutboxMessagesViewMvc.Listener>(), OutboxMessagesViewMvc {

    private val mViewBinding: FragmentMessagesOutboxBinding =
        FragmentMessagesOutboxBinding.inflate(inflater, parent, false)
    /**
     * Set by bindLifeCycleOwner; reading it in bindList before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLifeCycleOwner: LifecycleOwner
    private val mToolbarViewMvc: ToolbarViewMvc

    init {
        rootView = mViewBinding.root
        mToolbarViewMvc = viewMvcFactory.getToolbarViewMvc(mViewBinding.toolbar.toolbar)
        initToolbar()

        // The inbox and system chips only notify every registered listener.
        mViewBinding.chipInbox.setOnClickListener {
            for (listener in listeners) {
                listener.onInboxMessagesClicked()
            }
        }

        mViewBinding.chipSystem.setOnClickListener {
            for (listener in listeners) {
                listener.onSystemMessagesClicked()
            }
        }
    }

    private fun initToolbar() {
        mToolbarViewMvc.setTitle(getString(R.string.outbox_messages))
        mViewBinding.toolbar.toolbar.addView(mToolbarViewMvc.rootView)
    }

    override fun bindLifeCycleOwner(viewLifecycleOwner: LifecycleOwner) {
        mLifeCycleOwner = viewLifecycleOwner
    }

    override fun showProgressIndication() {
        mViewBinding.pbProgressBar.isVisible = true
    }

    override fun hideProgressIndication() {
        mViewBinding.pbProgressBar.visibility = View.INVISIBLE
    }

    override fun setCheckedOutboxMessagesChips() {
        // Only an unchecked chip is changed, so calling this again leaves the chip as it is.
        if (!mViewBinding.chipOutbox.isChecked) {
            mViewBinding.chipOutbox.isChecked = true
        }
    }

    fun bindState(
        uiState: StateFlow<UiState>,
        uiActions: (UiAction) -> Unit
    ) {
        // A new adapter is made on each bindState call; its only fingerprint renders outbox rows,
        // and message clicks go to onMessageClicked.
        val repoAdapter = FingerPrintPagingDataAdapter(
            listOf(MessagePreviewItemFingerPrint(::onMessageClicked, MessagesType.OUTBOX_MESSAGE))
        )

        mViewBinding.rvMessagesOutbox.apply {
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            // Header and footer show the adapter's load states; their retry calls
            // repoAdapter.retry, and they are given notLoginError as their second callback.
            adapter = repoAdapter.withLoadStateHeaderAndFooter(
                header = ReposLoadStateAdapter({ repoAdapter.retry() }, ::notLoginError),
                footer = ReposLoadStateAdapter({ repoAdapter.retry() }, ::notLoginError)
            )
            // Rows of type item_message get 50 px above and below between two letters, 100 px in
            // total, and 100 px before the first and after the last; the DividerItemDecoration
            // then draws a line between rows.
            addItemDecoration(GroupVericalItemDecoration(R.layout.item_message, 100, 100))
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        // Both get the same uiActions callback, which accepts Search and Scroll alike because it
        // takes any UiAction.
        bindSearch(onQueryChanged = uiActions)
        bindList(repoAdapter = repoAdapter, uiState = uiState, onScrollChanged = uiActions)
    }

    private fun notLoginError() {
        for (listener in listeners) {
            listener.onLoginError()
        }
    }

    private fun bindSearch(onQueryChanged: (UiAction.Search) -> Unit) {
        // The IME Go action and a hardware Enter key-down both submit; only the Enter path hides
        // the keyboard here, and returning true consumes the event.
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
        // Clearing the box submits it empty, which sends a Search with a null query.
        mViewBinding.clearButton.setOnClickListener {
            mViewBinding.searchRepo.text.clear()
            updateRepoListFromInput(onQueryChanged)
        }
    }

    private fun bindList(
        repoAdapter: FingerPrintPagingDataAdapter,
        uiState: StateFlow<UiState>,
        onScrollChanged: (UiAction.Scroll) -> Unit
    ) {
        mViewBinding.retryButton.setOnClickListener { repoAdapter.retry() }
        mViewBinding.rvMessagesOutbox.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Every vertical move sends a Scroll tagged with the query now in the state;
                // layout passes report dy 0 and are ignored.
                if (dy != 0) onScrollChanged(UiAction.Scroll(currentQuery = uiState.value.query))
            }
        })

        // True once refresh is NotLoading; distinctUntilChangedBy refresh drops emissions where
        // only append or prepend changed.
        val notLoading = repoAdapter.loadStateFlow
            .distinctUntilChangedBy { it.refresh }
            .map { it.refresh is LoadState.NotLoading }
            // The adapter reports no load state before its first PagingData, so start from "loading".
            .onStart { emit(false) }
        val hasNotScrolledForCurrentSearch = uiState
            .map { it.hasNotScrolledForCurrentSearch }
            .distinctUntilChanged()
        // The flag is true only when the refresh has finished and the user has not scrolled since
        // the current search began.
        val shouldScrollToTop = combine(
            notLoading,
            hasNotScrolledForCurrentSearch,
            Boolean::and
        )
            .distinctUntilChanged()
        val pagingData = uiState
            .map { it.pagingData }
            .distinctUntilChanged()

        mLifeCycleOwner.lifecycleScope.launch {
            // distinctUntilChangedBy second resubmits only when a new PagingData arrives, so a
            // change of the scroll flag alone does not rerun the block; collectLatest cancels a
            // pending submitData when newer data comes.
            combine(
                shouldScrollToTop,
                pagingData,
                ::Pair
            ).distinctUntilChangedBy(Pair<Boolean, PagingData<FingerPrintItem>>::second)
                .collectLatest { (shouldScroll, pagingData) ->
                    repoAdapter.submitData(pagingData)
                    if (shouldScroll) mViewBinding.rvMessagesOutbox.scrollToPosition(0)
                }
        }

        mLifeCycleOwner.lifecycleScope.launch {
            // isListEmpty uses repoAdapter.itemCount, which leaves out the header and footer, so
            // an empty result hides the list and shows emptyList. Progress follows loading of the
            // source refresh, and the retry button follows its error.
            repoAdapter.loadStateFlow.collect { loadState ->
                val isListEmpty =
                    loadState.refresh is LoadState.NotLoading && repoAdapter.itemCount == 0
                mViewBinding.emptyList.isVisible = isListEmpty
                mViewBinding.rvMessagesOutbox.isVisible = !isListEmpty
                mViewBinding.pbProgressBar.isVisible = loadState.source.refresh is LoadState.Loading
                mViewBinding.retryButton.isVisible = loadState.source.refresh is LoadState.Error
            }
        }
    }

    /**
     * Submits the box as an id: for example " 42 " is trimmed and sent as 42; "4a", or a number
     * beyond the Int range, throws NumberFormatException and only shows the toast; an empty box
     * sends null.
     */
    private fun updateRepoListFromInput(onQueryChanged: (UiAction.Search) -> Unit) {
        // The box takes an interlocutor id; anything that is not a whole number is refused.
        mViewBinding.searchRepo.text.trim().let {
            if (it.isNotEmpty()) {
                try {
                    val query = it.toString().toInt()
                    mViewBinding.rvMessagesOutbox.scrollToPosition(0)
                    onQueryChanged(UiAction.Search(query = query))
                } catch (e: NumberFormatException) {
                    Toast.makeText(
                        context,
                        "Please write correct number!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } else {
                mViewBinding.rvMessagesOutbox.scrollToPosition(0)
                onQueryChanged(UiAction.Search(query = null))
            }
        }
    }

    private fun onMessageClicked(
        msg: MessagePreview,
        clickType: MessageViewClickType,
        position: Int
    ) {
        // Only PROFILE and READ_MORE reach listeners; every other click type is dropped.
        when (clickType) {
            MessageViewClickType.PROFILE -> {
                for (listener in listeners) {
                    listener.onInterlocatorAvatarClicked(msg)
                }
            }
            MessageViewClickType.READ_MORE -> {
                for (listener in listeners) {
                    listener.onReadMessageButtonClicked(msg)
                }
            }
            else -> {}
        }
    }
}
