/*
 * Defines the view side of the edit-user-info screen: the controller pushes details, regions and
 * progress state in, and the view reports navigate-up, save and region requests to its registered
 * Listeners.
 */
package com.fenletec.bridge.screens.main.user.edituserinfo

import com.fenletec.bridge.models.ShortUserInfo
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.screens.common.views.ObservableViewMvc
import java.util.HashMap

interface EditUserInfoMvc : ObservableViewMvc<EditUserInfoMvc.Listener> {
    interface Listener {
        fun onNavigateUpClicked()
        fun onSaveButtonClicked(userDetails: ShortUserInfo?)
        fun onFetchRegion(regionId: Int)
    }
    fun bindUserDetails(userDetails: UserDetails)
    fun enableSaveButton()
    /**
     * Region data arrives as a nullable map of strings.
     */
    fun bindRegions(_regions: HashMap<String, String>?)

    fun showProgressIndication()
    fun hideProgressIndication()
}
