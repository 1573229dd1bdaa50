/*
 * Builds a paged stream of outbox items with a Pager of 12-item pages. Each time loading starts
 * from scratch, the Pager gets a new paging source around the shared use case and messageId.
 */
package com.fenletec.bridge.data.reposetory

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.fenletec.bridge.data.pagingsource.OutboxMessagesPagingSource
import com.fenletec.bridge.mainusecase.messages.FetchOutboxMessagesUseCase
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem

import kotlinx.coroutines.flow.Flow

class OutboxMessagesReposetory(private val mFetchOutboxMessagesUseCase: FetchOutboxMessagesUseCase) {

    companion object {
        // for paging config
        const val NETWORK_PAGE_SIZE = 12
    }

    fun getOutboxMessagesResultStream(messageId: Int? = null): Flow<PagingData<FingerPrintItem>> {
        // No initialLoadSize is set, so Paging's default of three pages (36 items) applies to the
        // first load.
        return Pager(
            config = PagingConfig(pageSize = NETWORK_PAGE_SIZE,
                enablePlaceholders = false),
            pagingSourceFactory = { OutboxMessagesPagingSource(mFetchOutboxMessagesUseCase,messageId) }
        ).flow
    }
}
