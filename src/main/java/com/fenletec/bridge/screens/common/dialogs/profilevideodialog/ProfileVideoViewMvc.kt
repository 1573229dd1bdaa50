/*
 * Contract for the profile video view: bind and play a video, release the player, and report close
 * clicks to listeners.
 */
package com.fenletec.bridge.screens.common.dialogs.profilevideodialog

import com.fenletec.bridge.models.ProfileVideo
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface ProfileVideoViewMvc : ObservableViewMvc<ProfileVideoViewMvc.Listener> {

  fun bindProfileVideoAndPlay(profileVideo: ProfileVideo)

  fun releaseResource()

  interface Listener {

    fun onCloseVideoClicked()
  }
}
