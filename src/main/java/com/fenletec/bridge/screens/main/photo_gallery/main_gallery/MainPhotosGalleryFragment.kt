/*
 * Hosts the gallery screen: in onCreateView it takes the controller and view factory from the
 * composition root and builds the view. The view gets the child fragment manager, so the pager's
 * pages are nested in this fragment, and it is then bound to the controller. onStart and onStop
 * are passed on to the controller, so it listens to the view only while the fragment is started.
 */
package com.fenletec.bridge.screens.main.photo_gallery.main_gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenletec.bridge.screens.common.controllers.BaseFragment

class MainPhotosGalleryFragment : BaseFragment() {
    private lateinit var mMainPhotoGalleryController: MainPhotoGalleryController
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mMainPhotoGalleryController =
            compositionRoot.mainPhotosGalleryController
        val viewMvcFactory = compositionRoot.viewMvcFactory
        val mainPhotosGalleryViewMvc =
            viewMvcFactory.getMainPhotosGalleryViewMvc(container, childFragmentManager)
        // Must run before onStart, since the controller's onStart reads the bound view.
        mMainPhotoGalleryController.bindViewMvc(mainPhotosGalleryViewMvc)
        return mainPhotosGalleryViewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        mMainPhotoGalleryController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mMainPhotoGalleryController.onStop()
    }
}
