/*
 * Private photos view: a three-column vertical grid backed by PrivatePhotosRecyclerAdapter. Clicks
 * travel from the item views to the adapter and on to this class, which passes them to every
 * registered listener. Calls from the owner to add, remove or clear images go straight to the
 * adapter. The progress bar here is the screen-wide one, separate from each cell's indicator.
 */
package com.fenletec.bridge.screens.main.photo_gallery.private_photos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenletec.bridge.databinding.FragmentPrivatePhotosBinding
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class PrivatePhotosViewImpl(inflater: LayoutInflater, parent: ViewGroup?, viewMvcFactory: ViewMvcFactory) :
    BaseObservableViewMvc<PrivatePhotoViewMvc.Listener>(), PrivatePhotoViewMvc,
    PrivatePhotosRecyclerAdapter.Listener {
    /**
     * Both are assigned in the init block below, which Kotlin runs at construction even though it
     * sits after the methods.
     */
    private val mViewBinding: FragmentPrivatePhotosBinding
    private val mAdapter: PrivatePhotosRecyclerAdapter

    /**
     * Each call appends a new null placeholder, so binding again without calling
     * clearAdapterFromData first leaves more than one.
     */
    override fun bindUserImages(baseImage: Set<BaseImage?>?) {
        // The first cell stays empty (null placeholder)
        mAdapter.bindPrivatePhoto(null)
        if (baseImage != null) {
            mAdapter.bindPrivatePhotos(baseImage)
        }
    }

    override fun bindUserImage(data: BaseImage) {
        // Appends after everything already bound, so the image follows the placeholder only if
        // bindUserImages ran first.
        mAdapter.bindPrivatePhoto(data)
    }

    override fun removeImageFromAdapter(id: Int) {
        mAdapter.removeDataByPhotoId(id)
    }

    override fun showProgressIndication() {
        mViewBinding.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        mViewBinding.progressBar.visibility = View.GONE
    }

    override fun onPhotoClicked(baseImage: BaseImage?, poisition: Int) {
        for (listener in listeners) {
            listener.onPrivatePhotoClicked(baseImage, poisition)
        }
    }

    override fun onDeletePhotoClicked(mBaseImage: BaseImage?, mPosition: Int) {
        for (listener in listeners) {
            listener.onDeletePhotoClicked(mBaseImage, mPosition)
        }
    }

    override fun getPrivatePhotos(): List<BaseImage> {
        return mAdapter.getUserImages()
    }

    override fun clearAdapterFromData() {
        mAdapter.clearFromData()
    }

    init {
        mViewBinding = FragmentPrivatePhotosBinding.inflate(inflater, parent, false)
        rootView = mViewBinding.root
        // The three columns match the adapter's width divisor of 3.05.
        val glm = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        mViewBinding.rvPrivatePhotos.layoutManager = glm
        mAdapter = PrivatePhotosRecyclerAdapter(this, viewMvcFactory)
        mViewBinding.rvPrivatePhotos.adapter = mAdapter
    }
}
