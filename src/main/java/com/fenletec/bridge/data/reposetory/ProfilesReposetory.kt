/*
 * Builds a paged stream of profile items from two use cases and a search filter. The Pager's
 * factory makes a new paging source around all three whenever loading starts from scratch, so
 * every source reads the same filter.
 */
package com.fenletec.bridge.data.reposetory

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.fenletec.bridge.data.pagingsource.ProfilesPagingSource
import com.fenletec.bridge.mainusecase.FetchFavouritesProfilesUseCase
import com.fenletec.bridge.mainusecase.profilesgallery.FetchProfilesUseCase
import com.fenletec.bridge.mainusecase.profilesgallery.SearchProfilesFilter
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem

import kotlinx.coroutines.flow.Flow

class ProfilesReposetory(private val mFetchProfileUseCase: FetchProfilesUseCase,
                         private val mFetchFavouritesProfilesUseCase: FetchFavouritesProfilesUseCase) {

    companion object {
        // for paging config
        const val NETWORK_PAGE_SIZE = 12
    }

    /**
     * The filter is captured once per call, so a changed filter needs a new call and a new flow.
     */
    fun getProfilesResultStream(searchProfilesFilter: SearchProfilesFilter): Flow<PagingData<FingerPrintItem>> {
        // Placeholders are off, so only loaded items appear in the list, with no count of unloaded
        // ones.
        return Pager(
            config = PagingConfig(
                pageSize = NETWORK_PAGE_SIZE,
                enablePlaceholders = false
            ),
            pagingSourceFactory = {
                ProfilesPagingSource(
                    mFetchProfileUseCase,
                    mFetchFavouritesProfilesUseCase,
                    searchProfilesFilter
                )
            }
        ).flow
    }
}
