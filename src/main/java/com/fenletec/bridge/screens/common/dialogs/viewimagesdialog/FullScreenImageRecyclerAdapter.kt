/*
 * Adapter that shows one image per item, loading it from a URL list with Picasso.
 * onCreateViewHolder builds each item view through the factory and keeps the parent's context, and
 * onBindViewHolder shows a progress indicator and hides it again when loading succeeds or fails.
 */
package com.fenletec.bridge.screens.common.dialogs.viewimagesdialog

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.dialogs.viewimagesdialog.fullscreenimageitem.FullScreenImageItemViewMvc

class FullScreenImageRecyclerAdapter(
        private val mViewMvcFactory: ViewMvcFactory
): RecyclerView.Adapter<FullScreenImageRecyclerAdapter.MyViewHolder>(){

    private var mContext: Context? = null
    /**
     * Kept in the order the set passed to bindImageURLS iterates; these indexes are the positions
     * that scrollToPosition targets.
     */
    private val mImageURLS: ArrayList<String> = ArrayList()

    class MyViewHolder(var mViewMvc: FullScreenImageItemViewMvc): RecyclerView.ViewHolder(mViewMvc.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val fullScreenImageViewMvc = mViewMvcFactory.getFullScreenImageViewMvc(parent) as FullScreenImageItemViewMvc
        // Kept because onBindViewHolder needs a context for Picasso and receives only the holder;
        // binding does nothing while this is still null.
        mContext = parent.context
        return MyViewHolder(fullScreenImageViewMvc)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var photoURL: String? = mImageURLS[position]
        if(photoURL != null && mContext != null){
            // show progress indication
            holder.mViewMvc.showProgressIndication()

            // A path without the base URL gets it prefixed, so "photos/1.jpg" becomes BASE_URL +
            // "photos/1.jpg", while a URL already containing it is used as is.
            if(!photoURL.contains(Constants.BASE_URL))
                photoURL = Constants.BASE_URL + photoURL
            Picasso.with(mContext).load(photoURL).fit().centerInside().into(holder.mViewMvc.getFullScreenImageView(), object : Callback{
                override fun onSuccess() {
                    // Hide progress indication
                    holder.mViewMvc.hideProgressIndication()
                }

                override fun onError() {
                    // Hide progress indication
                    holder.mViewMvc.hideProgressIndication()
                }

            })
        }
    }

    override fun getItemCount(): Int {
        return mImageURLS.size
    }

    /**
     * Appends to the current items instead of replacing them, then redraws every item.
     */
    fun bindImageURLS(imageURLS: Set<String>){
        mImageURLS.addAll(imageURLS)
        notifyDataSetChanged()
    }
}
