/*
 * Builds a paged stream of system message items, 12 per page. The Pager's factory wraps the use
 * case in a new paging source each time one is needed.
 */
package com.fenletec.bridge.data.reposetory

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.fenletec.bridge.data.pagingsource.SystemMessagesPagingSource
import com.fenletec.bridge.mainusecase.messages.FetchSystemMessagesUseCase
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem

import kotlinx.coroutines.flow.Flow

class SystemMessagesReposetory(private val mFetchSystemMessagesUseCase: FetchSystemMessagesUseCase) {

    companion object {
        // for paging config
        const val NETWORK_PAGE_SIZE = 12
    }

    /**
     * Each call makes a separate Pager, and its source gets only the use case.
     */
    fun getSystemMessagesResultStream(): Flow<PagingData<FingerPrintItem>> {
        return Pager(
            config = PagingConfig(pageSize = NETWORK_PAGE_SIZE,
                enablePlaceholders = false),
            pagingSourceFactory = { SystemMessagesPagingSource(mFetchSystemMessagesUseCase) }
        ).flow
    }
}
