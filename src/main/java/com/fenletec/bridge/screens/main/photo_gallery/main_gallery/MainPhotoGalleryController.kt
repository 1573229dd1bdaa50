/*
 * Controller for the gallery screen that answers the view's up-button event by popping the
 * navigator's back stack. The fragment must call bindViewMvc before onStart, or the lateinit view
 * access throws. onStart and onStop then register and unregister the controller on that view, so
 * clicks reach it only while it is started.
 */
package com.fenletec.bridge.screens.main.photo_gallery.main_gallery

import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class MainPhotoGalleryController(
    private val mScreensNavigator: ScreensNavigator
) : BaseObservableViewMvc<MainPhotoGalleryViewMvc.Listener>(), MainPhotoGalleryViewMvc.Listener {

    private lateinit var mViewMvc: MainPhotoGalleryViewMvc

    fun onStart() {
        mViewMvc.registerListener(this)
    }

    fun onStop() {
        mViewMvc.unregisterListener(this)
    }

    /**
     * Bind Controller and ViewMvc
     */
    fun bindViewMvc(viewMvc: MainPhotoGalleryViewMvc) {
        mViewMvc = viewMvc
    }

    /**
     * ViewMvc Listener-   Navigate up
     */
    override fun onNavigateUpClicked() {
        mScreensNavigator.popBackStack()
    }
}
