/*
 * Marker type with no members that ProfilesRequestFilters implements as a search filter.
 */
package com.fenletec.bridge.mainusecase.profilesgallery

interface SearchProfilesFilter
