/*
 * Contract between the gallery view and its controller: the view reports only up-navigation
 * clicks.
 */
package com.fenletec.bridge.screens.main.photo_gallery.main_gallery

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface MainPhotoGalleryViewMvc : ObservableViewMvc<MainPhotoGalleryViewMvc.Listener> {
    interface Listener {
        fun onNavigateUpClicked()
    }
}
