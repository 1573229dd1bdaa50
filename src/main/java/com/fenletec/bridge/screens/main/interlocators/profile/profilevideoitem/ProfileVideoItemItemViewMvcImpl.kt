/*
 * Shows one profile video tile as a thumbnail preview with a play button, and forwards play taps
 * to listeners together with the bound video. bindProfileVideo stores the video and starts a
 * Picasso load into the preview. When the load finishes or fails, the progress indicator is hidden
 * and the play button is shown.
 */
package com.fenletec.bridge.screens.main.interlocators.profile.profilevideoitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.databinding.ItemProfileVideoBinding
import com.fenletec.bridge.models.ProfileVideo
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class ProfileVideoItemItemViewMvcImpl(inflater: LayoutInflater,parentViewGroup: ViewGroup?):ProfileVideoItemViewMvc,BaseObservableViewMvc<ProfileVideoItemViewMvc.Listener>(){


    private val mViewBinding: ItemProfileVideoBinding
    /**
     * Null until bindProfileVideo runs, so taps on play before then are dropped by the let guard.
     */
    private var mProfileVideo: ProfileVideo? = null

    init {
        mViewBinding  = ItemProfileVideoBinding.inflate(inflater,parentViewGroup,false)
        rootView = mViewBinding.root

        mViewBinding.ivPlay.setOnClickListener {
            mProfileVideo?.let {profileVideo->
                for(listener in listeners){
                    listener.onPlayButtonClicked(profileVideo)
                }
            }
        }


    }


    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndicationAndShowPlayButton() {
        mViewBinding.progress.visibility = View.INVISIBLE
        mViewBinding.ivPlay.visibility = View.VISIBLE
    }

    override fun bindProfileVideo(prfileVideo: ProfileVideo) {
        mProfileVideo = prfileVideo
        // centerCrop with fit fills the measured preview and crops the thumbnail's overflowing
        // edges instead of leaving empty bands.
        Picasso.with(context).load(Constants.BASE_URL + prfileVideo.thumbnail).fit().centerCrop().into(
            getPreviewImage(), object : Callback {
                override fun onSuccess() {
                    hideProgressIndicationAndShowPlayButton()
                }

                // A failed load still reveals the play button, so play taps still reach listeners
                // without a preview.
                override fun onError() {
                    hideProgressIndicationAndShowPlayButton()
                }
            })
    }

    override fun getPreviewImage(): AppCompatImageView {
      return   mViewBinding.ivVideoPreview
    }


}
