/*
 * Shows a letter's photo paths as a list. bindMessageImages swaps the whole list in and rebinds
 * every row. onCreateViewHolder makes an item view and registers the shared listener once per
 * holder. onBindViewHolder gives the item its path and position, clears the old picture and loads
 * the new one through Picasso behind a progress indicator.
 */
package com.fenletec.bridge.screens.main.messages.read

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.main.messages.read.messageimageitem.ReadMessageImageItemViewMvc

/**
 * Photos attached to a letter, one ReadMessageImageItemViewMvc per path.
 */
class ReadMessageRecyclerAdapter(
    private val mListener: ReadMessageImageItemViewMvc.Listener,
    private val mViewMvcFactory: ViewMvcFactory
) : RecyclerView.Adapter<ReadMessageRecyclerAdapter.MyViewHolder>() {

    private var mImagePaths: List<String> = emptyList()

    /**
     * rootView!! throws if the item view has no root view.
     */
    class MyViewHolder(val mViewMvc: ReadMessageImageItemViewMvc) : RecyclerView.ViewHolder(mViewMvc.rootView!!)

    fun bindMessageImages(imagePaths: List<String>) {
        mImagePaths = imagePaths
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val viewMvc = mViewMvcFactory.getReadMessageItemViewMvc(parent)
        viewMvc.registerListener(mListener)
        return MyViewHolder(viewMvc)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val imagePath = mImagePaths[position]
        holder.mViewMvc.bindMessageImage(imagePath, position)
        // A recycled holder still shows its previous photo, so it is blanked and the progress is
        // shown before the new load starts.
        holder.mViewMvc.getImageView().setImageBitmap(null)
        holder.mViewMvc.showProgressIndication()
        // The path is appended to Constants.BASE_URL and cropped to 300 by 300 pixels.
        Picasso.with(holder.itemView.context)
            .load(Constants.BASE_URL + imagePath)
            .resize(300, 300)
            .centerCrop()
            .into(holder.mViewMvc.getImageView(), object : Callback {
                override fun onSuccess() {
                    holder.mViewMvc.hideProgressIndication()
                }

                // On error the progress hides and the image stays blank.
                override fun onError() {
                    holder.mViewMvc.hideProgressIndication()
                }
            })
    }

    override fun getItemCount(): Int = mImagePaths.size
}
