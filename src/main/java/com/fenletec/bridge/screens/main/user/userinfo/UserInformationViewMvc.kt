/*
 * Defines the contract between the user information view and its observers: taps and
 * pull-to-refresh flow out through Listener callbacks, while user details, the avatar and progress
 * state flow in through the bind and show/hide methods. getRoundedAvatar turns a bitmap into a
 * drawable that can be passed to bindUserAvatar.
 */
package com.fenletec.bridge.screens.main.user.userinfo

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.RoundedBitmapDrawable

import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface UserInformationViewMvc : ObservableViewMvc<UserInformationViewMvc.Listener> {
    interface Listener {
        fun onAppBarUserSettingsClicked()
        fun onBuyCreditsButtonClicked()
        fun onGalleryClicked()
        fun onEditInformationButtonClicked()
        fun onAvatarButtonClicked()
        fun onRefreshLayout()
    }
    fun bindUserDetails(userDetails: UserDetails?)
    fun bindUserAvatar(bmp: Drawable)
    fun showProgressIndication()
    fun hideProgressIndication()
    fun getRoundedAvatar(avatar: Bitmap): RoundedBitmapDrawable
}
