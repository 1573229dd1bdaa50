package com.fenletec.bridge.screens.main.messages.outbox

/**
 * Saved-state keys for the last query and the last scrolled query.
 */
private const val LAST_SEARCH_QUERY: String = "last_search_query"
private const val LAST_QUERY_SCROLLED: String = "last_query_scrolled"
