/*
 * Contract for one image cell on the send-message screen: the cell shows its image and a progress
 * indicator, and reports clicks on it to listeners.
 */
package com.fenletec.bridge.screens.main.messages.send.messageimageitem

import android.widget.ImageView
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface SendMessageImageItemViewMvc : ObservableViewMvc<SendMessageImageItemViewMvc.Listener> {

    interface Listener {
        /**
         * Receives the image given to bindMessageImage, or null if nothing was bound yet.
         */
        fun onImageClicked(baseImage: BaseImage?)
    }

    fun getAvatarImageView(): ImageView
    fun showProgressIndication()
    fun hideProgressIndication()
    fun bindMessageImage(imageFromGallery: BaseImage)
}
