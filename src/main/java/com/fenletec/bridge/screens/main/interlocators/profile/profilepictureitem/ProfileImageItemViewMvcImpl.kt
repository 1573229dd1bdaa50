/*
 * Renders one gallery image tile and reports a tap anywhere on the tile to every registered
 * listener, passing the last bound image and position. bindMessageImage stores the item and shows
 * progress. It then either sets a placeholder background or loads the thumbnail with Picasso, and
 * hides progress when loading ends either way. The count stored by bindUserCountPruchase decides
 * which path a blurred image takes, so it has to be set before the image is bound.
 */
package com.fenletec.bridge.screens.main.interlocators.profile.profilepictureitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.databinding.ItemMessagePictureBinding
import com.fenletec.bridge.mainusecase.messages.InterlocatorProfileImage
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class ProfileImageItemViewMvcImpl: BaseObservableViewMvc<ProfileImageItemViewMvc.Listener>, ProfileImageItemViewMvc {

    /**
     * Null until the first bind, so a tap before then passes a null image and position to
     * listeners.
     */
    private var mImageFromGallery: InterlocatorProfileImage? = null


    private val mItemMessagePictureBinding: ItemMessagePictureBinding
    private var mPosition:Int? = null
    /**
     * Defaults to 0, so a blurred image shows the placeholder until a non-zero count is bound.
     */
    private var mUserCountPurchase: Int = 0

    constructor(inflater:LayoutInflater,parent:ViewGroup?):super(){
        mItemMessagePictureBinding = ItemMessagePictureBinding.inflate(inflater,parent,false)
        rootView = mItemMessagePictureBinding.root

        // The fields are read when the click happens, so a reused tile reports whatever was bound
        // to it most recently.
        mItemMessagePictureBinding.root.setOnClickListener {
            for(listener in listeners){
                listener.onImageClicked(mImageFromGallery,mPosition)
            }
        }
    }

    override fun bindMessageImage(imageFromGallery: InterlocatorProfileImage,position: Int?) {


        mImageFromGallery = imageFromGallery
        mPosition = position

        showProgressIndication()

        // Blurred photos stay hidden behind a placeholder until the user has made a purchase
        if(imageFromGallery.blur=="1"){
            // For example, blur "1" with count 0 shows the private placeholder and hides progress
            // at once. Blur "1" with count 3 loads the thumbnail exactly like an unblurred image.
            if(mUserCountPurchase==0){
                getImageView().background = ContextCompat.getDrawable(context,
                    R.drawable.private_photo
                )
                hideProgressIndication()
            }else{
                // fit() defers the request until the image view has been measured, and
                // centerInside scales the thumbnail to lie wholly within it.
                Picasso.with(context).load(Constants.BASE_URL + imageFromGallery.thumbnail).fit().centerInside()
                    .into(getImageView(), object : Callback {
                        override fun onSuccess() {
                            hideProgressIndication()
                        }

                        // Progress is hidden on failure too, so a failed load does not leave the
                        // indicator visible.
                        override fun onError() {
                            hideProgressIndication()
                        }
                    })
            }
        }else{
            Picasso.with(context).load(Constants.BASE_URL + imageFromGallery.thumbnail).fit().centerInside()
                .into(getImageView(), object : Callback {
                    override fun onSuccess() {
                        hideProgressIndication()
                    }

                    override fun onError() {
                        hideProgressIndication()
                    }
                })
        }

    }

    override fun getImageView(): AppCompatImageView {
        return mItemMessagePictureBinding.ivMessageImage
    }

    override fun showProgressIndication() {
        mItemMessagePictureBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the tile does
        // not shift.
        mItemMessagePictureBinding.progress.visibility = View.INVISIBLE
    }

    override fun bindUserCountPruchase(countPurchase: Int) {
        mUserCountPurchase = countPurchase
    }


}
