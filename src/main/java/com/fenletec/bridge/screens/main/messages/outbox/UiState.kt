/*
 * Holds one snapshot of the outbox list screen: its current and last scrolled queries, plus the
 * paged rows.
 */
package com.fenletec.bridge.screens.main.messages.outbox

import androidx.paging.PagingData

import com.fenletec.bridge.screens.common.adapter.FingerPrintItem

/**
 * Every field has a default, so UiState() is a valid empty state with null queries, the flag false
 * and no pages.
 */
data class UiState(
    val query: Int? = null,
    val lastQueryScrolled: Int? = null,
    val hasNotScrolledForCurrentSearch: Boolean = false,
    val pagingData: PagingData<FingerPrintItem> = PagingData.empty()
)
