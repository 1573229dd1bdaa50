package com.fenletec.bridge.data.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fenletec.bridge.mainusecase.messages.FetchInboxMessagesUseCase
import com.fenletec.bridge.mainusecase.messages.MessagePreviewFingerPrintItem
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem
import java.io.IOException
import retrofit2.HttpException

private const val INBOX_STARTING_PAGE_INDEX = 1

/**
 * Pages the inbox letters, one server page of 12 per load; messageId, when set, is sent as
 * user_id and keeps only the letters of that person.
 */
class InboxMessagesPagingSource(
        private val mInboxMessagesUseCase: FetchInboxMessagesUseCase,
        private val mMessageId: Int?) : PagingSource<Int, FingerPrintItem>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FingerPrintItem> {
        // A null key on the first load or a keyless refresh starts at page 1.
        val position = params.key ?: INBOX_STARTING_PAGE_INDEX
        return fetchInboxMessages(position)
    }

    override fun getRefreshKey(state: PagingState<Int, FingerPrintItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1) ?:
            state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    private suspend fun fetchInboxMessages(position: Int) : LoadResult<Int, FingerPrintItem> {
        try {
            val fetchMessagesResponse = mInboxMessagesUseCase.fetchMessagesAndNotify(position, mMessageId)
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
                    prevKey = if (position == INBOX_STARTING_PAGE_INDEX) null else position - 1,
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
