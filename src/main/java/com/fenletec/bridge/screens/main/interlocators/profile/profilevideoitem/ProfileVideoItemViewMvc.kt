/*
 * Contract for a profile video tile: callers bind a video and control progress, and listeners are
 * told when play is tapped, along with that video.
 */
package com.fenletec.bridge.screens.main.interlocators.profile.profilevideoitem

import androidx.appcompat.widget.AppCompatImageView
import com.fenletec.bridge.models.ProfileVideo
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface ProfileVideoItemViewMvc:ObservableViewMvc<ProfileVideoItemViewMvc.Listener> {

    fun showProgressIndication()
    fun hideProgressIndicationAndShowPlayButton()
    fun bindProfileVideo(prfileVideo: ProfileVideo)
    fun getPreviewImage():AppCompatImageView

    interface Listener{
        fun onPlayButtonClicked(profileVideo: ProfileVideo)
    }
}
