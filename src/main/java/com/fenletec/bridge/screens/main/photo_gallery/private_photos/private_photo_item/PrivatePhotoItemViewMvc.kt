/*
 * Contract for one photo cell in a grid: callers bind an image with its position, switch a loading
 * indicator on and off, and receive click and delete events through Listener with that image and
 * position.
 */
package com.fenletec.bridge.screens.main.photo_gallery.private_photos.private_photo_item

import android.widget.ImageView

import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface PrivatePhotoItemViewMvc : ObservableViewMvc<PrivatePhotoItemViewMvc.Listener> {
    fun bindPhoto(baseImage: BaseImage?, position: Int)
    fun getImageView(): ImageView
    fun showProgressIndication()
    fun hideProgressIndication()

    interface Listener {
        fun onPhotoClicked(baseImage: BaseImage?, position: Int)
        fun onDeletePhotoClicked(mBaseImage: BaseImage?, mPosition: Int)
    }
}
