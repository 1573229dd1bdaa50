package com.fenletec.bridge.data.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fenletec.bridge.mainusecase.messages.MessagePreviewFingerPrintItem
import com.fenletec.bridge.mainusecase.messages.Messages
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem
import java.io.IOException
import retrofit2.HttpException

private const val LETTERS_STARTING_PAGE_INDEX = 1

/**
 * Pages letters, one server page of 12 per load, each page fetched by [mFetchPage]; the inbox and
 * the outbox page alike and differ only in the use case behind it.
 */
abstract class LettersPagingSource(
        private val mFetchPage: suspend (page: Int) -> ResponseResult<Messages>) : PagingSource<Int, FingerPrintItem>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FingerPrintItem> {
        // A null key on the first load or a keyless refresh starts at page 1.
        val position = params.key ?: LETTERS_STARTING_PAGE_INDEX
        return fetchLetters(position)
    }

    override fun getRefreshKey(state: PagingState<Int, FingerPrintItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1) ?:
            state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    private suspend fun fetchLetters(position: Int) : LoadResult<Int, FingerPrintItem> {
        try {
            val fetchMessagesResponse = mFetchPage(position)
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
                    prevKey = if (position == LETTERS_STARTING_PAGE_INDEX) null else position - 1,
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
