package com.fenletec.bridge.screens.main.interlocators.profilesfgallery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.fenletec.bridge.data.reposetory.ProfilesReposetory
import com.fenletec.bridge.mainusecase.profilesgallery.ProfilesRequestFilters
import com.fenletec.bridge.mainusecase.profilesgallery.SearchProfilesFilter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The gallery as the search screen set it up: the filters themselves live in the use case the
 * repository was built with, so the default query only asks for that list.
 */
val DEFAULT_QUERY: SearchProfilesFilter = ProfilesRequestFilters()

private const val LAST_SEARCH_QUERY: String = "last_search_query"
private const val LAST_QUERY_SCROLLED: String = "last_query_scrolled"

/**
 * Paged profiles gallery. A Search action restarts paging with its filter (the favourites toggle
 * sends ProfilesRequestFilterFavourites); Scroll records that the user scrolled the current
 * search. Both filters are Parcelable and survive process death in the SavedStateHandle.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ProfilesReposetorikesViewModel(
    private val repository: ProfilesReposetory,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val state: StateFlow<UiState>

    val accept: (UiAction) -> Unit

    init {
        val initialQuery: SearchProfilesFilter = savedStateHandle.get(LAST_SEARCH_QUERY) ?: DEFAULT_QUERY
        val lastQueryScrolled: SearchProfilesFilter = savedStateHandle.get(LAST_QUERY_SCROLLED) ?: DEFAULT_QUERY
        val actionStateFlow = MutableSharedFlow<UiAction>()
        val searches = actionStateFlow
            .filterIsInstance<UiAction.Search>()
            .distinctUntilChanged()
            .onStart { emit(UiAction.Search(query = initialQuery)) }
        val queriesScrolled = actionStateFlow
            .filterIsInstance<UiAction.Scroll>()
            .distinctUntilChanged()
            // Shared so the scroll state is not lost between collectors of state.
            .shareIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000), replay = 1)
            .onStart { emit(UiAction.Scroll(currentQuery = lastQueryScrolled)) }
        val pagingData = searches
            .flatMapLatest { repository.getProfilesResultStream(it.query ?: DEFAULT_QUERY) }
            .cachedIn(viewModelScope)

        state = combine(searches, queriesScrolled, pagingData) { search, scroll, data ->
            UiState(
                query = search.query ?: DEFAULT_QUERY,
                lastQueryScrolled = scroll.currentQuery ?: DEFAULT_QUERY,
                // A new search is not scrolled until a Scroll with its query arrives.
                hasNotScrolledForCurrentSearch = search.query != scroll.currentQuery,
                pagingData = data
            )
        }.stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000), initialValue = UiState())

        accept = { action ->
            if (action is UiAction.Search) savedStateHandle[LAST_SEARCH_QUERY] = action.query
            if (action is UiAction.Scroll) savedStateHandle[LAST_QUERY_SCROLLED] = action.currentQuery
            viewModelScope.launch { actionStateFlow.emit(action) }
        }
    }

    override fun onCleared() {
        savedStateHandle[LAST_SEARCH_QUERY] = state.value.query
        savedStateHandle[LAST_QUERY_SCROLLED] = state.value.lastQueryScrolled
        super.onCleared()
    }
}
