/*
 * Sets out what the profile screen's view must do: show profile details, avatar, images, videos,
 * progress and favourite state. It also lists the user events the view reports to registered
 * listeners. Data goes in through the bind methods, and clicks come back through Listener.
 */
package com.fenletec.bridge.screens.main.interlocators.profile

import android.graphics.Bitmap
import com.fenletec.bridge.mainusecase.messages.InterlocatorProfileImage
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileDetails
import com.fenletec.bridge.models.ProfileVideo
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface ProfileViewMvc : ObservableViewMvc<ProfileViewMvc.Listener> {
    fun bindProfile(profileDetails: ProfileDetails?)
    fun showProgressIndication()
    fun hideProgressIndication()
    fun bindProfileImages(data: Set<InterlocatorProfileImage>?)
    fun bindProfileVideos(videos: Set<ProfileVideo>)
    fun getStringFromResource(id: Int): String
    fun bindUserCountPurchase(countPurchase: Int)
    /**
     * The result may be null, so callers must handle that case.
     */
    fun getInterlocatorProfileImages(): List<InterlocatorProfileImage>?
    fun hideNoVideoLabel()
    fun bindProfileAvatar(avatarImage: Bitmap)

    fun updateFavourire(checkedFavourites: Boolean)

    interface Listener {
        // Like the adapter callback, the image and the position may be null.
        fun onImageClicked(baseImage: InterlocatorProfileImage?, position: Int?)
        fun onPlayVideoButtonClicked(profileVideo: ProfileVideo)
        fun onNavigateUpClicked()
        fun onChatButtonClicked()
        fun onGiftsButtonClicked()
        fun onSendMessageClicked()
        // Carries the checked state of the favourite control at the time of the click.
        fun onAddProfileToFavouriteButtonClicked(isCheckedFavourites: Boolean)
    }
}
