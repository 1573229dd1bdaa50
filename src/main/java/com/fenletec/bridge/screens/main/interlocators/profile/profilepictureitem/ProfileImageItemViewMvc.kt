/*
 * Contract for one profile-gallery image tile: callers bind a purchase count and an image and
 * toggle progress, and observers receive taps.
 */
package com.fenletec.bridge.screens.main.interlocators.profile.profilepictureitem

import android.widget.ImageView
import com.fenletec.bridge.mainusecase.messages.InterlocatorProfileImage
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface ProfileImageItemViewMvc : ObservableViewMvc<ProfileImageItemViewMvc.Listener> {
    /**
     * Call this before bindMessageImage, because binding the image reads the stored count.
     */
    fun bindUserCountPruchase(countPurchase:Int)
    fun bindMessageImage(imageFromGallery: InterlocatorProfileImage, position: Int?)
    fun showProgressIndication()
    fun hideProgressIndication()
    fun getImageView():ImageView

    interface Listener {
        fun onImageClicked(baseImage: InterlocatorProfileImage?, position: Int?)
    }
}
