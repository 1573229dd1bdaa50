/*
 * Builds the gallery screen view by inflating its layout and installing a toolbar view whose up
 * click is forwarded to every registered listener. It also sets up a two-page tab pager for
 * private and public photos. Pages are created through the fragment manager passed in, and tab
 * titles come from the pager adapter.
 */
package com.fenletec.bridge.screens.main.photo_gallery.main_gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.FragmentMainPhotosGalleryBinding
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.toolbar.ToolbarViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class MainPhotoGalleryViewMvcImpl(
    inflater: LayoutInflater, parent: ViewGroup?, viewMvcFactory: ViewMvcFactory,
    fm: FragmentManager
) : BaseObservableViewMvc<MainPhotoGalleryViewMvc.Listener>(), MainPhotoGalleryViewMvc {
    private val mViewBinding: FragmentMainPhotosGalleryBinding
    private var mToolbarViewMvc: ToolbarViewMvc? = null

    init {
        mViewBinding = FragmentMainPhotosGalleryBinding.inflate(inflater, parent, false)
        rootView = mViewBinding.root
        mToolbarViewMvc = viewMvcFactory.getToolbarViewMvc(mViewBinding.toolbar.toolbar)
        initToolbar(getString(R.string.en_gallery))


        // Title order must match the adapter's positions: index 0 is the private page and index 1
        // the public page.
        val titles: MutableList<String> = ArrayList()
        titles.add(getString(R.string.en_private_gallery))
        titles.add(getString(R.string.en_public_gallery))
        val adapter = MainPhotosGalleryPagerAdapter(fm, titles)
        mViewBinding.viewpager.adapter = adapter
        mViewBinding.viewpager.currentItem = 0
        // Runs after the adapter is set, so the tabs are built from its page titles and follow
        // page changes.
        mViewBinding.tabs.setupWithViewPager(mViewBinding.viewpager)
        // The first color is for unselected tabs and the second for the selected one.
        mViewBinding.tabs.setTabTextColors(
            ContextCompat.getColor(context, R.color.darkGrey),
            ContextCompat.getColor(context, R.color.colorWhite)
        )
    }

    /**
     * Init view toolbar
     */
    private fun initToolbar(title: String) {
        mToolbarViewMvc?.setTitle(title)
        // Clears whatever the toolbar layout already holds, so only the toolbar view's root is
        // shown.
        mViewBinding.toolbar.toolbar.removeAllViews()
        mViewBinding.toolbar.toolbar.addView(mToolbarViewMvc?.rootView)
        mToolbarViewMvc?.enableUpButtonAndListen(object : ToolbarViewMvc.NavigateUpClickListener {
            override fun onNavigateUpClicked() {
                // Fans out to all listeners registered at click time; the controller is among them
                // only between its onStart and onStop.
                for (listener in listeners) {
                    listener.onNavigateUpClicked()
                }
            }
        })
    }
}
