/*
 * Declares the contract for one public-photo grid cell: the cell renders a photo at a given
 * position, exposes its image view and a progress indicator, and reports photo and delete clicks
 * to registered listeners.
 */
package com.fenletec.bridge.screens.main.photo_gallery.public_photos.public_photo_item

import android.widget.ImageView
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface PublicPhotoItemViewMvc : ObservableViewMvc<PublicPhotoItemViewMvc.Listener> {
    fun bindPhoto(baseImage: BaseImage?, position: Int)
    val imageView: ImageView?
    fun showProgressIndication()
    fun hideProgressIndication()

    interface Listener {
        fun onPhotoClicked(baseImage: BaseImage?, position: Int)
        // Receives the same image and position that were passed to the most recent bindPhoto call.
        fun onDeletePhotoClicked(mBaseImage: BaseImage?, mPosition: Int)
    }
}
