package com.fenletec.bridge.screens.main.messages.inbox

/**
 * File-private keys for the last search and last scrolled query.
 */
private const val LAST_SEARCH_QUERY: String = "last_search_query"
private const val LAST_QUERY_SCROLLED: String = "last_query_scrolled"
