/*
 * Backs a photo grid with a list in which index 0 is the add-photo slot and every other entry
 * loads a thumbnail with Picasso from Constants.BASE_URL followed by the image's thumbnail path.
 * Cells come from ViewMvcFactory with this adapter as their listener, and their click and delete
 * events go to the owning Listener unchanged. Binding the last row asks the Listener for the next
 * page, and removing an image by id shifts the later rows up.
 */
package com.fenletec.bridge.screens.main.photo_gallery.public_photos

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.main.photo_gallery.public_photos.public_photo_item.PublicPhotoItemViewMvc

class PublicPhotosRecyclerAdapter(private val mListener: Listener, private val mViewMvcFactory: ViewMvcFactory) :
        RecyclerView.Adapter<PublicPhotosRecyclerAdapter.MyViewHolder>(), PublicPhotoItemViewMvc.Listener {

    private val mPublicPhotos = ArrayList<BaseImage?>()
    private var mContext: Context? = null

    interface Listener {
        fun onPhotoClicked(baseImage: BaseImage?, poisition: Int)
        fun onDeletePhotoClicked(mBaseImage: BaseImage?, mPosition: Int)
        fun fetchNextPhotos()
    }

    class MyViewHolder(viewMvc: PublicPhotoItemViewMvc): RecyclerView.ViewHolder(viewMvc.rootView) {
        var mViewMvc: PublicPhotoItemViewMvc = viewMvc
    }

    override fun onPhotoClicked(baseImage: BaseImage?, position: Int) {
        mListener.onPhotoClicked(baseImage, position)
    }

    override fun onDeletePhotoClicked(mBaseImage: BaseImage?, mPosition: Int) {
        mListener.onDeletePhotoClicked(mBaseImage, mPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val viewMvcFactory = mViewMvcFactory.getPublicPhotoItemViewMvc(parent)
        viewMvcFactory.registerListener(this)
        // Each cell is a little under a third of the grid width so three fit with spacing, and its
        // height is 1.5 times its width; for example, a 1080 px grid gives a width of 354 and a
        // height of 531.
        val width = (parent.width / 3.05f).toInt()
        viewMvcFactory.rootView.layoutParams.width = width
        viewMvcFactory.rootView.layoutParams.height = width + width/2
        // This is saved for onBindViewHolder, which skips loading while it is null.
        mContext = parent.context
        return MyViewHolder(viewMvcFactory)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val baseImage = mPublicPhotos[position]
        holder.mViewMvc.bindPhoto(baseImage, position)
        if (position != 0 && baseImage != null && mContext != null){
            val itemImageUrl = StringBuilder(Constants.BASE_URL).append(baseImage.thumbnail).toString()
            holder.mViewMvc.showProgressIndication()

            Picasso.with(mContext)?.load(itemImageUrl)?.resize(300,300)?.centerCrop()?.into(holder.mViewMvc.imageView, object : Callback{
                override fun onSuccess() {
                    holder.mViewMvc.hideProgressIndication()
                }

                override fun onError() {
                    holder.mViewMvc.hideProgressIndication()
                }

            })
        } else {
            // Cancelling drops any pending load left from the cell's earlier row, so a late
            // thumbnail cannot land in the add-photo slot or in a null entry.
            Picasso.with(holder.mViewMvc.rootView.context)?.cancelRequest(holder.mViewMvc.imageView)
            holder.mViewMvc.hideProgressIndication()
        }
        // Reaching the last item requests the next page
        if ((mPublicPhotos.size - 1 - position) == 0){
            mListener.fetchNextPhotos()
        }
    }


    override fun getItemCount(): Int {
        return mPublicPhotos.size
    }

    fun bindPublicPhoto(baseImage: BaseImage?) {
        mPublicPhotos.add(baseImage)
        notifyItemInserted(mPublicPhotos.size -1)
    }

    fun bindPublicPhotos(userImages: Set<BaseImage?>) {
        if (userImages.isNotEmpty()){
            for (image in userImages){
                mPublicPhotos.add(image)
                notifyItemInserted(mPublicPhotos.size -1)
            }
        }
    }

    /**
     * This returns a copy, so callers cannot change the adapter's own list.
     */
    fun getUserImages() = mPublicPhotos.toList()

    fun clearFromData() {
        mPublicPhotos.clear()
        notifyDataSetChanged()
    }

    fun removeDataByPhotoId(id: Int) {
        try {
            val indexToRemove = this.mPublicPhotos.indexOfFirst {
                it?.id == id
            }

            if (indexToRemove != -1){
                this.mPublicPhotos.remove(this.mPublicPhotos[indexToRemove])
                notifyItemRemoved(indexToRemove)
                // The later rows are rebound so their cells receive their new positions, which the
                // click events and the index-0 check rely on.
                notifyItemRangeChanged(indexToRemove, this.mPublicPhotos.size - indexToRemove)
            }
        }catch (e: IndexOutOfBoundsException){
            e.printStackTrace()
        }
    }
}
