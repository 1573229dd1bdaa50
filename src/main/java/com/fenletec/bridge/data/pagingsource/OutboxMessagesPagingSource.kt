package com.fenletec.bridge.data.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fenletec.bridge.mainusecase.messages.FetchOutboxMessagesUseCase
import com.fenletec.bridge.mainusecase.messages.MessagePreviewFingerPrintItem
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem
import java.io.IOException
import retrofit2.HttpException

private const val OUTBOX_STARTING_PAGE_INDEX = 1

/**
 * Pages the outbox letters, one server page of 12 per load; messageId, when set, is sent as
 * user_id and keeps only the letters of that person.
 */
class OutboxMessagesPagingSource(
        private val mOutboxMessagesUseCase: FetchOutboxMessagesUseCase,
        private val mMessageId: Int?) : PagingSource<Int, FingerPrintItem>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FingerPrintItem> {
        // A null key on the first load or a keyless refresh starts at page 1.
        val position = params.key ?: OUTBOX_STARTING_PAGE_INDEX
        return fetchOutboxMessages(position)
    }

    override fun getRefreshKey(state: PagingState<Int, FingerPrintItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1) ?:
            state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    private suspend fun fetchOutboxMessages(position: Int) : LoadResult<Int, FingerPrintItem> {
        try {
            val fetchMessagesResponse = mOutboxMessagesUseCase.fetchMessagesAndNotify(position, mMessageId)
            val messages = fetchMessagesResponse.data?.list
            // Each load asks the server for one page, so the next key is the next page; a null or
            // empty list ends appending.
            val nextKey = if (messages != null && messages.isNotEmpty()) {
                position + 1
            } else {
                null
            }
            val listItems = mutableListOf<FingerPrintItem>()
            messages?.forEach {
                listItems.add(MessagePreviewFingerPrintItem(it))
            }
            return LoadResult.Page(
                    data = listItems.toList(),
                    prevKey = if (position == OUTBOX_STARTING_PAGE_INDEX) null else position - 1,
                    nextKey = nextKey
            )
        } catch (e: NetworkRequestException) {
            return LoadResult.Error(e)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }
    }
}
