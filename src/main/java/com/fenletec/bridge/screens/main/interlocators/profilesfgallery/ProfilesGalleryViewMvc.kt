/*
 * Contract between the gallery view and its controller. The view reports user events to registered
 * observers through Listener, and the controller drives it through the favourite-button and
 * progress methods.
 */
package com.fenletec.bridge.screens.main.interlocators.profilesfgallery

import com.fenletec.bridge.mainusecase.profilesgallery.ProfileShortDetails
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface ProfilesGalleryViewMvc : ObservableViewMvc<ProfilesGalleryViewMvc.Listener> {

    interface Listener{
        fun onLoginError()
        /**
         * Click callbacks take nullable ids or details, so implementers must handle null.
         */
        fun onProfileClicked( id: Int?)

        fun onChatButtonClicked(mProfileShortDetails: ProfileShortDetails?)
        fun onSendMessageClicked(mProfileShortDetails: ProfileShortDetails?)
        fun onViewModeClicked(modeView: Int)
        fun onSearchButtonClicked()
    }

    fun bindFavouriteButtonState(mIsFavourite: Boolean)

    fun hideProgressIndication()

    fun showProgressIndication()
}
