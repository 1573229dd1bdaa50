/*
 * State rendered by the screen; its defaults give an empty list with no query, which is the value
 * before the flows combine.
 */
package com.fenletec.bridge.screens.main.messages.system

import androidx.paging.PagingData
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem

data class UiState(
    val query: Int? = null,
    val lastQueryScrolled: Int? = null,
    val hasNotScrolledForCurrentSearch: Boolean = false,
    val pagingData: PagingData<FingerPrintItem> = PagingData.empty()
)
