/*
 * Shows a paged gallery of profiles and sends the user's clicks on its toolbar and items to
 * registered listeners. The toolbar is set up at construction, but the list only works after
 * bindState runs. bindState installs the layout manager and the paging adapter, then starts
 * coroutines on the owner's lifecycle scope. Those coroutines send each new PagingData from the
 * UiState flow to the adapter, scroll back to the top after a fresh search, and switch between the
 * empty, spinner and retry views. bindSearch stores queryChanged, and the favourites button reads
 * it, so that button depends on bindState having run first.
 */
package com.fenletec.bridge.screens.main.interlocators.profilesfgallery

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.FragmentProfilesGalleryBinding
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileShortDetailsFingerPrintItem
import com.fenletec.bridge.mainusecase.profilesgallery.ProfilesRequestFilterFavourites
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.adapter.FingerPrintPagingDataAdapter
import com.fenletec.bridge.screens.common.adapter.ReposLoadStateAdapter
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerHelper
import com.fenletec.bridge.screens.common.toolbar.ToolbarProfilesViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import com.fenletec.bridge.screens.main.interlocators.profilesfgallery.fingerprint.ProfileGalleryClickType
import com.fenletec.bridge.screens.main.interlocators.profilesfgallery.fingerprint.ProfileItemFingerPrint
import com.fenletec.bridge.screens.main.messages.common.GroupVericalItemDecoration
import com.fenletec.bridge.screens.main.messages.common.HorizontalDividerItemDecoration
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Inflates its own view binding and gets the toolbar view from the factory. Listeners are looked
 * up at click time, so listeners registered after construction still receive events.
 */
class ProfilesGalleryViewMvcImpl(
    inflater: LayoutInflater,
    navDrawerHelper: NavDrawerHelper,
    viewMvcFactory: ViewMvcFactory
) :
    BaseObservableViewMvc<ProfilesGalleryViewMvc.Listener>(), ProfilesGalleryViewMvc {


    /**
     * Search callback stored by bindSearch and called when favourites is clicked. It is lateinit,
     * so reading it before bindState throws.
     */
    private lateinit var queryChanged: (UiAction.Search) -> Unit
    private var modeChanged: ((UiAction.Mode)->Unit)? = null

    // 1 = grid (two columns), 2 = list (one column)
    private var  modeView: Int = 1

    private val mViewBinding: FragmentProfilesGalleryBinding =
        FragmentProfilesGalleryBinding.inflate(inflater)
    private var mNavDrawerHelper = navDrawerHelper
    private var mToolbarViewMvc: ToolbarProfilesViewMvc? = null

    /**
     * The root view is set before the toolbar is created and wired.
     */
    init {
        setRootView(mViewBinding.root)
        mToolbarViewMvc = viewMvcFactory.getToolbarFavourites(mViewBinding.toolbar.toolbar)
        initToolbar()
    }

    override fun showProgressIndication() {
        mViewBinding.pbProgressBar.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        mViewBinding.pbProgressBar.visibility = View.GONE
        mViewBinding.pbProgressBar.visibility = View.INVISIBLE
    }

    /**
     * Passes the favourite state on to the toolbar. It does nothing if the toolbar view is null.
     */
    override fun bindFavouriteButtonState(mIsFavourite: Boolean) {
        mToolbarViewMvc?.updateFavourire(mIsFavourite)
    }

    private fun initToolbar() {
        mToolbarViewMvc?.setTitle(getString(R.string.singles))
        mViewBinding.toolbar.toolbar.addView(mToolbarViewMvc?.rootView)
        mToolbarViewMvc?.enableFavouritesButtonAndListen(object :
            ToolbarProfilesViewMvc.FavouritesClickListener {
            override fun onFavouritesClicked(isFavourite: Boolean) {
                // A favourites toggle becomes a Search action carrying the favourites filter,
                // built from the stored callback.
                updateRepoListFromInput(queryChanged, isFavourite)
            }
        })
        mToolbarViewMvc?.enableSearchButtonListener(object :
            ToolbarProfilesViewMvc.SearchClickListener {
            override fun onSearchButtonClicked() {
                // The search button has no local effect and only tells each listener.
                for (listener in listeners) {
                    listener.onSearchButtonClicked()
                }
            }
        })

        mToolbarViewMvc?.enableModeButtonAndListen(object : ToolbarProfilesViewMvc.ModeClickListener{
            override fun onModeClicked() {
               // Any value other than 1 becomes 1, so the mode always settles on grid or list. For
               // example, mode 2 changes to 1, which gives two columns.
               if(modeView == 1){
                   modeView = 2
               } else{
                   modeView = 1
               }

                // The layout changes first, then the toolbar icon, then listeners are told the new
                // mode so they can store it.
                updateViewModeStateInAdapter(modeView)
                updateIconModeInToolbar(modeView)

                for(listener in listeners){
                    listener.onViewModeClicked(modeView)
                }
            }
        })
    }

    /**
     * Changes spanCount on the existing manager rather than replacing it, so the adapter stays
     * attached. This relies on the layout manager being a StaggeredGridLayoutManager, which
     * bindState installs.
     */
    private fun updateViewModeStateInAdapter(viewMode: Int) {
        if(viewMode == 1) {
            (mViewBinding.list.layoutManager as StaggeredGridLayoutManager).spanCount = 2
        } else {
            (mViewBinding.list.layoutManager as StaggeredGridLayoutManager).spanCount = 1
        }
    }

    private fun updateIconModeInToolbar(viewMode: Int) {
        mToolbarViewMvc?.changeBackgroundOfMode(viewMode)
    }


/**
 * Must run once the view exists. viewMode uses the same 1 = grid, 2 = list code as modeView, and
 * any value other than 1 gives a single column.
 */
fun bindState(
    uiState: StateFlow<UiState>,
    uiActions: (UiAction) -> Unit,
    lifeCycleOwner: LifecycleOwner,
    viewMode: Int)
{

    // A single fingerprint turns each profile item into a view and sends its clicks to
    // onProfileClicked.
    val adapter = FingerPrintPagingDataAdapter(listOf(
        ProfileItemFingerPrint(this::onProfileClicked)
    ))
    updateIconModeInToolbar(viewMode)
    // Keeps modeView in step with the mode passed in, so the first toggle switches away from it.
    modeView = viewMode
    mViewBinding.list.apply {
        if(viewMode == 1) {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        } else {
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        }
        recycledViewPool.setMaxRecycledViews(0, 12)
        addItemDecoration(HorizontalDividerItemDecoration(10))
        addItemDecoration(GroupVericalItemDecoration(R.layout.item_profile_short_info, 30, 30))
        addItemDecoration(DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL))

    }

    // The header and the footer both retry through the same adapter, and both report login errors
    // through notLoginError.
    mViewBinding.list.adapter = adapter.withLoadStateHeaderAndFooter(
        header = ReposLoadStateAdapter(retry = { adapter.retry() }, notLogin = this::notLoginError),
        footer = ReposLoadStateAdapter(retry = { adapter.retry() }, notLogin = this::notLoginError)
    )
    bindSearch(
        uiState = uiState,
        onQueryChanged = uiActions,
        lifeCycleOwner = lifeCycleOwner
    )

    bindList(
        repoAdapter = adapter,
        uiState = uiState,
        onScrollChanged = uiActions,
        lifeCycleOwner = lifeCycleOwner
    )
}

// notifies listeners about a login error reported by a load state adapter
private fun notLoginError() {
    for (listener in listeners){
        listener.onLoginError()
    }
}


private fun bindList(
    repoAdapter: FingerPrintPagingDataAdapter,
    uiState: StateFlow<UiState>,
    onScrollChanged: (UiAction.Scroll) -> Unit,
    lifeCycleOwner: LifecycleOwner
) {
    // The retry button reloads through the paging adapter.
    mViewBinding.retryButton.setOnClickListener { repoAdapter.retry() }
    mViewBinding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only vertical movement counts. The Scroll action carries the current query so the
            // state can mark this search as scrolled.
            if (dy != 0) onScrollChanged(UiAction.Scroll(currentQuery = uiState.value.query))
        }
    })


    // Only changes in the refresh state pass through, mapped to whether refresh has finished.
    val notLoading = repoAdapter.loadStateFlow
        .distinctUntilChangedBy { it.refresh }
        .map { it.refresh is LoadState.NotLoading }
        // The adapter reports no load state before its first PagingData, so start from "loading".
        .onStart { emit(false) }
    val hasNotScrolledForCurrentSearch = uiState
        .map { it.hasNotScrolledForCurrentSearch }
        .distinctUntilChanged()

    // This is true only when the refresh has finished and the user has not scrolled since the
    // search. For example, a new search makes hasNotScrolled true while refresh is Loading, giving
    // false. When refresh reaches NotLoading, the result becomes true.
    val shouldScrollToTop = combine(
        notLoading,
        hasNotScrolledForCurrentSearch,
        Boolean::and
    )
        .distinctUntilChanged()

    val pagingData = uiState.map { it.pagingData }.distinctUntilChanged()

    // Only a new PagingData triggers submitData, not a change in the scroll flag. collectLatest
    // cancels the suspended submitData for the older data when newer data arrives.
    lifeCycleOwner.lifecycleScope.launch {
        combine(
            shouldScrollToTop,
            pagingData,
            ::Pair
        )
            .distinctUntilChangedBy { it.second }
            .collectLatest { (_, pagingData) ->
                repoAdapter.submitData(pagingData)
            }
    }

    lifeCycleOwner.lifecycleScope.launch {
        // Runs each time the combined flag becomes true, after a finished refresh of a search that
        // has not been scrolled yet.
        shouldScrollToTop.collect { shouldScroll ->
            if (shouldScroll) mViewBinding.list.scrollToPosition(0)
        }
    }

    lifeCycleOwner.lifecycleScope.launch {
        // The empty check uses the adapter's combined refresh state and its item count, while the
        // spinner and retry views use only the source's refresh state.
        repoAdapter.loadStateFlow.collect { loadState ->
            val isListEmpty =
                loadState.refresh is LoadState.NotLoading && repoAdapter.itemCount == 0

            // show empty list
            mViewBinding.emptyList.isVisible = isListEmpty
            // Show the list unless it is empty.
            mViewBinding.list.isVisible = !isListEmpty
            // Show loading spinner during initial load or refresh.
            mViewBinding.pbProgressBar.isVisible = loadState.source.refresh is LoadState.Loading
            // Show the retry state if initial load or refresh fails.
            mViewBinding.retryButton.isVisible = loadState.source.refresh is LoadState.Error
        }


    }


}

private fun bindSearch(
    uiState: StateFlow<UiState>,
    onQueryChanged: (UiAction.Search) -> Unit,
    lifeCycleOwner: LifecycleOwner
) {
    // Stores the callback for later favourites clicks.
    this.queryChanged = onQueryChanged

    lifeCycleOwner.lifecycleScope.launch {
        uiState
            .map { it.query }
            .distinctUntilChanged()
            .collect()
    }

}

private fun updateRepoListFromInput(onQueryChanged: (UiAction.Search) -> Unit, isFavourite: Boolean) {
        // Scrolls to the top before the new filter is sent, so the new results start at the first
        // item.
        mViewBinding.list.scrollToPosition(0)
        onQueryChanged(UiAction.Search(query = ProfilesRequestFilterFavourites(isFavourite)))

}

private fun onProfileClicked(profileDetails: ProfileShortDetailsFingerPrintItem, profileClickType: ProfileGalleryClickType) {
    // PROFILE sends listeners only the ladyId, while the chat and send-message buttons send the
    // whole data object.
    when(profileClickType) {
        ProfileGalleryClickType.PROFILE -> {
            for(listener in listeners) {
                listener.onProfileClicked(profileDetails.data.ladyId)
            }
        }
        ProfileGalleryClickType.CHAT_BUTTON -> {
            for(listener in listeners) {
                listener.onChatButtonClicked(profileDetails.data)
            }
        }
        ProfileGalleryClickType.SEND_MESSAGE_BUTTON ->{
            for(listener in listeners){
                listener.onSendMessageClicked(profileDetails.data)
            }
        }
    }




}

}
