/*
 * Actions sent to the gallery ViewModel: a new search, a scroll on the current query, or a mode
 * change.
 */
package com.fenletec.bridge.screens.main.interlocators.profilesfgallery

import com.fenletec.bridge.mainusecase.profilesgallery.SearchProfilesFilter

sealed class UiAction{
    data class Search(val query: SearchProfilesFilter?): UiAction()
    data class Scroll(val currentQuery: SearchProfilesFilter?): UiAction()
    data class Mode(val mode: Int): UiAction()
}
