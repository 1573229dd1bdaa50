/*
 * Defines the search screen's view contract: it shows and hides progress, displays the fetched
 * regions, and reports search clicks and region requests to its listeners.
 */
package com.fenletec.bridge.screens.main.search

import com.fenletec.bridge.mainusecase.profilesgallery.ProfilesRequestFilters
import com.fenletec.bridge.screens.common.views.ObservableViewMvc
import java.util.HashMap

interface SearchViewMvc : ObservableViewMvc<SearchViewMvc.Listener> {
    interface Listener {
        fun onSearchButtonClicked(profilesReguestFilter: ProfilesRequestFilters)
        /**
         * The controller stores this position and uses it as the region id for the fetch.
         */
        fun onFetchRegions(position: Int)
    }

    fun showProgressIndication()
    fun hideProgressIndication()
    fun bindRegions(_regions: HashMap<String, String>)
}
