/*
 * Grid adapter for private photos whose backing list may hold null entries, with position 0
 * treated as a placeholder cell that shows no image. Each cell's item view registers this adapter
 * as its listener, and the adapter forwards photo and delete clicks to its own listener, which is
 * the hosting view. Thumbnails are loaded with Picasso from the base URL plus each image's
 * thumbnail path, and the item's progress indicator stays shown until the load succeeds or fails.
 * Items are appended, removed by photo id or cleared, each with a matching change notification.
 */
package com.fenletec.bridge.screens.main.photo_gallery.private_photos

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.main.photo_gallery.private_photos.private_photo_item.PrivatePhotoItemViewMvc

class PrivatePhotosRecyclerAdapter(
    private val mListener: Listener,
    private val mViewMvcFactory: ViewMvcFactory
) :
    RecyclerView.Adapter<PrivatePhotosRecyclerAdapter.MyViewHolder>(), PrivatePhotoItemViewMvc.Listener {
    interface Listener {
        fun onPhotoClicked(baseImage: BaseImage?, poisition: Int)
        fun onDeletePhotoClicked(mBaseImage: BaseImage?, mPosition: Int)
    }

    /**
     * Taken from the parent in onCreateViewHolder; it stays null until the first holder is
     * created, and no image loads while it is null.
     */
    private var mContext: Context? = null
    private val mPrivatePhotos: ArrayList<BaseImage?> = ArrayList()

    override fun onPhotoClicked(baseImage: BaseImage?, position: Int) {
        mListener.onPhotoClicked(baseImage, position)
    }

    override fun onDeletePhotoClicked(mBaseImage: BaseImage?, mPosition: Int) {
        mListener.onDeletePhotoClicked(mBaseImage, mPosition)
    }

    class MyViewHolder(var mViewMvc: PrivatePhotoItemViewMvc) :
        RecyclerView.ViewHolder(mViewMvc.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val mViewMvc = mViewMvcFactory.getPrivatePhotoItemViewMvc(parent)
        mViewMvc.registerListener(this)
        // Three cells per row, each half again as tall as it is wide
        val paramWidth = (parent.width / 3.05f).toInt()
        mViewMvc.rootView.layoutParams.width = paramWidth
        mViewMvc.rootView.layoutParams.height = paramWidth + paramWidth / 2
        mContext = parent.context
        return MyViewHolder(mViewMvc)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val mBaseImage = mPrivatePhotos[position]
        // Binding happens for every position, including the null placeholder.
        holder.mViewMvc.bindPhoto(mBaseImage, position)
        // Non-zero positions load a thumbnail; a null image or a missing context leaves the cell
        // without a new load.
        if (position != 0) {
            if (mBaseImage != null) {
                if (mContext != null) {
                    val url = StringBuilder(Constants.BASE_URL).append(mBaseImage.thumbnail).toString()
                    holder.mViewMvc.showProgressIndication()
                    // Picasso scales and crops the thumbnail to 300 by 300, and both callbacks
                    // hide the indicator, so it is hidden whether the load succeeds or fails.
                    Picasso
                        .with(mContext)
                        ?.load(url)
                        ?.resize(300, 300)
                        ?.centerCrop()
                        ?.into(holder.mViewMvc.getImageView(), object : Callback {
                            override fun onSuccess() {
                                holder.mViewMvc.hideProgressIndication()
                            }

                            override fun onError() {
                                holder.mViewMvc.hideProgressIndication()
                            }
                        })
                }
            }
        } else {
            // A recycled holder may still have a pending load from another position, so the
            // placeholder cell cancels it and hides the indicator.
            Picasso.with(holder.mViewMvc.rootView.context)?.cancelRequest(holder.mViewMvc.getImageView())
            holder.mViewMvc.hideProgressIndication()
        }
    }

    override fun getItemCount(): Int {
        return mPrivatePhotos.size
    }

    fun bindPrivatePhoto(baseImage: BaseImage?) {
        mPrivatePhotos.add(baseImage)
        // The new item is always last, so its index is size - 1.
        notifyItemInserted(mPrivatePhotos.size - 1)
    }

    fun bindPrivatePhotos(userImages: Set<BaseImage?>) {
        // An empty set changes nothing; otherwise items are appended in the set's iteration order,
        // each with its own insert notification.
        if (userImages.isNotEmpty()) {
            for (data in userImages) {
                mPrivatePhotos.add(data)
                notifyItemInserted(mPrivatePhotos.size - 1)
            }
        }
    }

    fun getUserImages(): List<BaseImage> {
        // Returns a copy, so later adapter changes do not affect it; the cast does not filter
        // nulls, so the placeholder entry is still included.
        return mPrivatePhotos.toList() as List<BaseImage>
    }

    fun clearFromData() {
        mPrivatePhotos.clear()
        // The whole list is gone, including the placeholder, so a full refresh is reported.
        notifyDataSetChanged()
    }

    fun removeDataByPhotoId(id: Int) {
        try {
            // Skips null entries, so the placeholder never matches; -1 means no photo has that id
            // and nothing changes.
            val position = mPrivatePhotos.indexOfFirst { it != null && it.id == id }
            if (position != -1) {
                mPrivatePhotos.remove(mPrivatePhotos[position])
                notifyItemRemoved(position)
                // Rebinds the shifted items so they receive their new positions; for example,
                // removing index 2 from 5 items leaves 4 and refreshes positions 2 and 3.
                notifyItemRangeChanged(position, mPrivatePhotos.size - position)
            }
        } catch (indexError: IndexOutOfBoundsException) {
            // Index errors are logged and not rethrown.
            indexError.printStackTrace()
        }
    }
}
