/*
 * Builds a paged stream of inbox items. A Pager takes its page sizes from the companion constants,
 * and its factory lambda makes a fresh paging source around the use case and messageId whenever
 * loading starts from scratch.
 */
package com.fenletec.bridge.data.reposetory

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.fenletec.bridge.data.pagingsource.InboxMessagesPagingSource
import com.fenletec.bridge.mainusecase.messages.FetchInboxMessagesUseCase
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem

import kotlinx.coroutines.flow.Flow

class InboxMessagesReposetory(private val mFetchInboxMessagesUseCase: FetchInboxMessagesUseCase) {

    companion object {
        // for paging config
        const val NETWORK_PAGE_SIZE = 12
        /**
         * The first load asks for 24 items, twice the 12 of each later page.
         */
        const val INITAIL_LOAD_SIZE = 24
    }

    fun getInboxMessagesResultStream(messageId: Int? = null): Flow<PagingData<FingerPrintItem>> {
        return Pager(
            config = PagingConfig(pageSize = NETWORK_PAGE_SIZE,
                enablePlaceholders = false, initialLoadSize = INITAIL_LOAD_SIZE),
            pagingSourceFactory = { InboxMessagesPagingSource(mFetchInboxMessagesUseCase,messageId) }
        ).flow
    }
}
