package com.fenletec.bridge.screens.main.messages.outbox

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.fenletec.bridge.data.reposetory.OutboxMessagesReposetory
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
 * Saved-state keys for the last query and the last scrolled query.
 */
private const val LAST_SEARCH_QUERY: String = "last_search_query"
private const val LAST_QUERY_SCROLLED: String = "last_query_scrolled"

/**
 * Paged outbox for the screen. A Search action restarts paging filtered by the interlocutor id it
 * carries (null = all letters); Scroll records that the user scrolled the current search. The
 * last query and scrolled query survive process death in the SavedStateHandle.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class OutboxMessagesReposetoryViewModel(
    private val repository: OutboxMessagesReposetory,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val state: StateFlow<UiState>

    val accept: (UiAction) -> Unit

    init {
        val initialQuery: Int? = savedStateHandle.get(LAST_SEARCH_QUERY)
        val lastQueryScrolled: Int? = savedStateHandle.get(LAST_QUERY_SCROLLED)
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
            .flatMapLatest { repository.getOutboxMessagesResultStream(messageId = it.query) }
            .cachedIn(viewModelScope)

        state = combine(searches, queriesScrolled, pagingData) { search, scroll, data ->
            savedStateHandle[LAST_SEARCH_QUERY] = search.query
            savedStateHandle[LAST_QUERY_SCROLLED] = scroll.currentQuery
            UiState(
                query = search.query,
                lastQueryScrolled = scroll.currentQuery,
                // A new search is not scrolled until a Scroll with its query arrives.
                hasNotScrolledForCurrentSearch = search.query != scroll.currentQuery,
                pagingData = data
            )
        }.stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000), initialValue = UiState())

        accept = { action -> viewModelScope.launch { actionStateFlow.emit(action) } }
    }

    override fun onCleared() {
        savedStateHandle[LAST_SEARCH_QUERY] = state.value.query
        savedStateHandle[LAST_QUERY_SCROLLED] = state.value.lastQueryScrolled
        super.onCleared()
    }
}
