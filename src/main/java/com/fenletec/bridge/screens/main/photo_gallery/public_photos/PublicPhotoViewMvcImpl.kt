/*
 * Builds the public photo grid by inflating the layout, setting up a three-column vertical grid,
 * and owning a PublicPhotosRecyclerAdapter whose events it receives as that adapter's Listener.
 * Each adapter event is passed on to every listener registered on this view, and data calls from
 * the screen go straight to the adapter. The adapter's index 0 holds the add-photo placeholder
 * only if bindUserImages runs before any single photo is bound.
 */
package com.fenletec.bridge.screens.main.photo_gallery.public_photos

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenletec.bridge.databinding.FragmentPrivatePhotosBinding
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class PublicPhotoViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    viewMvcFactory: ViewMvcFactory
) : BaseObservableViewMvc<PublicPhotoViewMvc.Listener>(), PublicPhotoViewMvc, PublicPhotosRecyclerAdapter.Listener {
    private val mViewBinding: FragmentPrivatePhotosBinding
    private val mAdapter: PublicPhotosRecyclerAdapter

    /**
     * Entries are appended and existing data is kept. The null entry is added only while the
     * adapter is empty, so later pages append after it.
     */
    override fun bindUserImages(baseImage: Set<BaseImage?>?) {
        // Placeholder entry for the first ("add photo") cell
        if (mAdapter.getUserImages().isEmpty()) mAdapter.bindPublicPhoto(null)
        // A null set adds nothing beyond the placeholder, so an empty first page still shows the
        // add-photo cell.
        if (baseImage != null){
            mAdapter.bindPublicPhotos(baseImage)
        }
    }

    override fun bindUserImage(data: BaseImage) {
        mAdapter.bindPublicPhoto(data)
    }

    /**
     * The match is by BaseImage id, not by grid position; an id that is not present changes
     * nothing.
     */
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
        for (listener in listeners){
            listener.onPublicPhotoClicked(baseImage, poisition)
        }
    }

    override fun onDeletePhotoClicked(mBaseImage: BaseImage?, mPosition: Int) {
        for (listener in listeners){
            listener.onDeletePhotoClicked(mBaseImage, mPosition)
        }
    }

    /**
     * The adapter raises this every time its last cell is bound, so it can fire again when that
     * cell is rebound.
     */
    override fun fetchNextPhotos() {
        for (listener in listeners){
            listener.onFetchNextPhotos()
        }
    }

    override fun getPublicPhotos(): List<BaseImage?> {
        return mAdapter.getUserImages()
    }

    /**
     * This drops every entry, the placeholder included, so the next bindUserImages call adds the
     * placeholder again.
     */
    override fun clearAdapterFromData() {
        mAdapter.clearFromData()
    }

    init {
        mViewBinding = FragmentPrivatePhotosBinding.inflate(inflater, parent, false)
        setRootView(mViewBinding.root)
        mViewBinding.rvPrivatePhotos.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
        mAdapter = PublicPhotosRecyclerAdapter(this, viewMvcFactory)
        mViewBinding.rvPrivatePhotos.adapter = mAdapter
    }
}
