package com.fenletec.bridge.data.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fenletec.bridge.mainusecase.messages.FetchSystemMessagesUseCase
import com.fenletec.bridge.mainusecase.messages.MessagePreviewFingerPrintItem
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem
import java.io.IOException
import retrofit2.HttpException

private const val MESSAGES_STARTING_PAGE_INDEX = 1
class SystemMessagesPagingSource(
        private val mSystemMessagesUseCase: FetchSystemMessagesUseCase) : PagingSource<Int, FingerPrintItem>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FingerPrintItem> {
        // A null key on the first load or a keyless refresh starts at page 1.
        val position = params.key ?: MESSAGES_STARTING_PAGE_INDEX
        return fetchInboxMessages(params, position)
    }

    /**
     * Example: a closest page with prevKey 2 gives refresh key 3.
     */
    override fun getRefreshKey(state: PagingState<Int, FingerPrintItem>): Int? {
        // Try to find the page key of the closest page to anchorPosition, from
        // either the prevKey or the nextKey, but you need to handle nullability
        // here:
        //  * prevKey == null -> anchorPage is the first page.
        //  * nextKey == null -> anchorPage is the last page.
        //  * both prevKey and nextKey null -> anchorPage is the initial page, so
        //    just return null.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1) ?:
            state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    private suspend fun fetchInboxMessages(params: LoadParams<Int>, position: Int) : LoadResult<Int, FingerPrintItem> {
        try {
            val fetchMessagesResponse = mSystemMessagesUseCase.fetchMessagesAndNotify(position)
            val messages = fetchMessagesResponse.data?.list
            // Each load asks the server for one page of 12, so the next key is the next page; a
            // null or empty list yields no next key and ends appending.
            val nextKey = if (messages != null && messages.isNotEmpty()) {
                position + 1
            } else {
                null
            }
            val listItems = mutableListOf<FingerPrintItem>()
            messages?.forEach {
                listItems.add(MessagePreviewFingerPrintItem(it))
            }
            // Page 1 reports no previous page, so prepending stops there.
            return LoadResult.Page(
                    data = listItems.toList(),
                    prevKey = if (position == MESSAGES_STARTING_PAGE_INDEX) null else position - 1,
                    nextKey = nextKey
            )
        } catch (e: NetworkRequestException) {
            // Only NetworkRequestException, IOException and HttpException become LoadResult.Error;
            // other exceptions propagate out of load.
            return LoadResult.Error(e)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }
    }
}
