/*
 * Contract for the private photos view: it reports photo, delete and up clicks to listeners, and
 * lets its owner add, remove and clear images and toggle a progress indicator.
 */
package com.fenletec.bridge.screens.main.photo_gallery.private_photos

import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface PrivatePhotoViewMvc : ObservableViewMvc<PrivatePhotoViewMvc.Listener> {
    interface Listener {
        fun onNavigateUpClicked()
        fun onPrivatePhotoClicked(baseImage: BaseImage?, position: Int)
        fun onDeletePhotoClicked(mBaseImage: BaseImage?, mPosition: Int)
    }

    fun bindUserImages(baseImage: Set<BaseImage?>?)
    fun bindUserImage(data: BaseImage)
    fun removeImageFromAdapter(id: Int)
    fun showProgressIndication()
    fun hideProgressIndication()
    /**
     * The default returns an empty list; implementations backed by an adapter override it.
     */
    fun getPrivatePhotos(): List<BaseImage> {
        return emptyList<BaseImage>()
    }

    fun clearAdapterFromData()
}
