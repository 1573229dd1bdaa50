package com.fenletec.bridge.screens.main.messages.system

/**
 * Key names match UiState.query and UiState.lastQueryScrolled.
 */
private const val LAST_SEARCH_QUERY: String = "last_search_query"
private const val LAST_QUERY_SCROLLED: String = "last_query_scrolled"
