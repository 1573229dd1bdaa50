/*
 * Contract for the public photo grid screen: it accepts a page of images or a single image,
 * removes one image by id, clears everything, and reports clicks, deletes, next-page requests and
 * up navigation to Listener.
 */
package com.fenletec.bridge.screens.main.photo_gallery.public_photos

import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface PublicPhotoViewMvc : ObservableViewMvc<PublicPhotoViewMvc.Listener> {
    interface Listener {
        fun onPublicPhotoClicked(baseImage: BaseImage?, position: Int)
        fun onDeletePhotoClicked(mBaseImage: BaseImage?, mPosition: Int)
        fun onFetchNextPhotos()
        fun onNavigateUpClicked()
    }

    fun bindUserImages(baseImage: Set<BaseImage?>?)
    fun bindUserImage(data: BaseImage)
    fun removeImageFromAdapter(id: Int)
    fun showProgressIndication()
    fun hideProgressIndication()
    fun getPublicPhotos(): List<BaseImage?> = emptyList()
    fun clearAdapterFromData()

}
