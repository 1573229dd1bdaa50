/*
 * Immutable snapshot of the gallery screen: the active query, the last query scrolled, a scroll
 * flag and the paging data, which starts empty.
 */
package com.fenletec.bridge.screens.main.interlocators.profilesfgallery

import androidx.paging.PagingData
import com.fenletec.bridge.mainusecase.profilesgallery.ProfilesRequestFilters
import com.fenletec.bridge.mainusecase.profilesgallery.SearchProfilesFilter
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem

/**
 * The query defaults to an unfiltered ProfilesRequestFilters, so that type must implement
 * SearchProfilesFilter.
 */
data class UiState (val query: SearchProfilesFilter = ProfilesRequestFilters(),
                    val lastQueryScrolled: SearchProfilesFilter = DEFAULT_QUERY,
                    val hasNotScrolledForCurrentSearch: Boolean = false,
                    val pagingData: PagingData<FingerPrintItem> = PagingData.empty()
)
