/*
 * Inflates the profile video layout and drives its VideoView. Binding a video builds its URI and
 * plays it once prepared. A finished video rewinds and shows the play button, which restarts
 * playback. A click on the close icon is passed to every registered listener, and releaseResource
 * stops playback.
 */
package com.fenletec.bridge.screens.common.dialogs.profilevideodialog

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.MediaController
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.databinding.DialogProfileVideoBinding
import com.fenletec.bridge.models.ProfileVideo
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class ProfileVideoViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) :
  BaseObservableViewMvc<ProfileVideoViewMvc.Listener>(),
  ProfileVideoViewMvc {

  private lateinit var mProfileVideo: ProfileVideo
  /**
   * Position to resume from once the video is prepared; zero or less means start near the
   * beginning.
   */
  private var mCurrentPosition: Int = 0

  private val mViewBinding: DialogProfileVideoBinding

  init {
    this.mViewBinding = DialogProfileVideoBinding.inflate(inflater, parent, false)
    rootView = mViewBinding.root

    mViewBinding.ivCloseImage.setOnClickListener {
      for (listener in listeners) {
        listener.onCloseVideoClicked()
      }
    }
    // Attaches standard playback controls to the VideoView.
    val mediaController = MediaController(context)
    mediaController.setMediaPlayer(mViewBinding.vvVideo)
    mViewBinding.vvVideo.setMediaController(mediaController)

    mViewBinding.ivPlay.setOnClickListener {
      mViewBinding.vvVideo.start()
      mViewBinding.ivPlay.visibility = View.INVISIBLE
    }
  }

  override fun bindProfileVideoAndPlay(profileVideo: ProfileVideo) {
    mProfileVideo = profileVideo
    initializePlayer()
  }

  private fun initializePlayer() {
    // The video path is appended to the base URL with no separator added, so one of the two must
    // supply it.
    val mp4 = StringBuilder(Constants.BASE_URL).append(mProfileVideo.mp4).toString()
    val videoUri = getMedia(mp4)

    if (videoUri != null) {
      mViewBinding.vvVideo.setVideoURI(videoUri)

      mViewBinding.vvVideo.setOnPreparedListener {
        mViewBinding.txtBuffering.visibility = View.INVISIBLE
        if (mCurrentPosition > 0) {
          mViewBinding.vvVideo.seekTo(mCurrentPosition)
        } else {
          // With no saved position, the player seeks to 1 ms instead of 0 before starting.
          mViewBinding.vvVideo.seekTo(1)
        }
        mViewBinding.vvVideo.start()
      }

      mViewBinding.vvVideo.setOnCompletionListener {
        mViewBinding.vvVideo.seekTo(0)
        mViewBinding.ivPlay.visibility = View.VISIBLE
      }
    }
  }

  private fun getMedia(mediaName: String): Uri? {
    // A string that passes the URL check is used as is; anything else is read as a raw resource
    // name inside this app's package.
    return if (URLUtil.isValidUrl(mediaName)) {
      Uri.parse(mediaName)
    } else {
      Uri.parse(
        "android.resource://" + context.packageName.toString() +
          "/raw/" + mediaName
      )
    }
  }

  override fun releaseResource() {
    releasePlayer()
  }

  private fun releasePlayer() {
    mViewBinding.vvVideo.stopPlayback()
  }
}
