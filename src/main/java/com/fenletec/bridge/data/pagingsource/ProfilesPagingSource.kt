package com.fenletec.bridge.data.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fenletec.bridge.mainusecase.FetchFavouritesProfilesUseCase
import com.fenletec.bridge.mainusecase.profilesgallery.FetchProfilesUseCase
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileShortDetailsFingerPrintItem
import com.fenletec.bridge.mainusecase.profilesgallery.ProfilesRequestFilterFavourites
import com.fenletec.bridge.mainusecase.profilesgallery.ProfilesRequestFilters
import com.fenletec.bridge.mainusecase.profilesgallery.SearchProfilesFilter
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem
import java.io.IOException
import retrofit2.HttpException

/**
 * Page keys are 1-based; only a page loaded at this index reports no previous page.
 */
private const val PROFILES_STARTING_PAGE_INDEX = 1
class ProfilesPagingSource(
        private val mFetchProfileUseCase : FetchProfilesUseCase,
        private val mFetchFavourites : FetchFavouritesProfilesUseCase,
        private val mSearchProfilesFilter: SearchProfilesFilter) : PagingSource<Int, FingerPrintItem>() {
    private val TAG = "ProfilesPagingSource"
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FingerPrintItem> {
        // A null key means the first load, or a refresh with no key, and starts at page 1.
        val position = params.key ?: PROFILES_STARTING_PAGE_INDEX
        // The filter's runtime type picks the endpoint; a favourites filter whose isFavourite is
        // false falls back to the general gallery.
        return when (mSearchProfilesFilter) {
            is ProfilesRequestFilters -> {
                return fetchProfiles(position, params)
            }
            is ProfilesRequestFilterFavourites -> {
                if(mSearchProfilesFilter.isFavourite) {
                    fetchFavouritesProfiles(position, params)
                } else {
                    fetchProfiles(position, params)
                }
            }
            else -> {
                // This throws out of load instead of returning LoadResult.Error, so an unknown
                // filter type is not reported as a load error.
                throw IllegalArgumentException("Search Fillter Undefined")
            }
        }
    }
    /**
     * Example: a closest page with prevKey 2 was loaded with key 3, so the refresh restarts from
     * page 3.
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
    /**
     * Loads one page of the profiles gallery.
     * */
    private suspend fun fetchProfiles(position: Int, params: LoadParams<Int>) : LoadResult<Int, FingerPrintItem> {
        try {
            val fetchProfilesResponse = mFetchProfileUseCase.fetchProfilesAndNotify(position)
            val profiles = fetchProfilesResponse.data?.list
            // Each load asks the server for one page of 12, so the next key is the next page; a
            // null or empty list yields no next key and ends appending.
            val nextKey = if (profiles != null && profiles.isNotEmpty()) {
                position + 1
            } else {
                null
            }
            val listItems = mutableListOf<FingerPrintItem>()
            profiles?.forEach {
                listItems.add(ProfileShortDetailsFingerPrintItem(it))
            }
           return LoadResult.Page(
                    data = listItems.toList(),
                    prevKey = if (position == PROFILES_STARTING_PAGE_INDEX) null else position - 1,
                    nextKey = nextKey
           )
        } catch (e: NetworkRequestException) {
            // Only these three exception types become LoadResult.Error; any other exception,
            // cancellation included, propagates out of load.
            return LoadResult.Error(e)
        } catch (e: IOException) {
            return LoadResult.Error(e)
        } catch (e: HttpException) {
            return LoadResult.Error(e)
        }
    }
    /**
     * Loads one page of the favourite profiles.
     * */
    private  suspend fun fetchFavouritesProfiles(position: Int, params: LoadParams<Int>) : LoadResult<Int, FingerPrintItem> {
        try {
            val fetchProfilesResponse = mFetchFavourites.fetchFavouritesProfiles(position)
            val profiles = fetchProfilesResponse.data?.list
            // Same key arithmetic as fetchProfiles: page 5 gives 6; a null or empty list stops
            // appending.
            val nextKey = if (profiles != null && profiles.isNotEmpty()) {
                position + 1
            } else {
                null
            }
            val listItems = mutableListOf<FingerPrintItem>()
            profiles?.forEach {
                listItems.add(ProfileShortDetailsFingerPrintItem(it))
            }
            return LoadResult.Page(
                    data = listItems.toList(),
                    prevKey = if (position == PROFILES_STARTING_PAGE_INDEX) null else position - 1,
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
