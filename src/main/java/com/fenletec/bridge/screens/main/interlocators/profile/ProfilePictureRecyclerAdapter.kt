/*
 * Shows a list of interlocator profile images in a RecyclerView, with one view MVC per row created
 * by the factory. The adapter registers itself as each row's listener and passes image clicks up
 * to its own Listener, so a click goes from the row to the adapter to the screen. One purchase
 * count is shared by all rows and is pushed into each row before that row's image is bound.
 */
package com.fenletec.bridge.screens.main.interlocators.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenletec.bridge.R
import com.fenletec.bridge.mainusecase.messages.InterlocatorProfileImage
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.main.interlocators.profile.profilepictureitem.ProfileImageItemViewMvc

class ProfilePictureRecyclerAdapter(private val mListener: Listener, private val mViewMvcFactory: ViewMvcFactory) :
    RecyclerView.Adapter<ProfilePictureRecyclerAdapter.MyViewHolder>(),
    ProfileImageItemViewMvc.Listener {

    private var mProfileImages = ArrayList<InterlocatorProfileImage>()
    /**
     * Setting this does not refresh the list, so rows already on screen keep the old count until
     * they are bound again.
     */
    private var mUserCountPurchase = 0

    interface Listener {
        fun onProfileImageClicked(baseImage: InterlocatorProfileImage?, position: Int?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val profilePictureItemViewMvc = mViewMvcFactory.getProfilePictureItemViewMvc(parent)
        profilePictureItemViewMvc.registerListener(this)
        return MyViewHolder(profilePictureItemViewMvc)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val image = mProfileImages[position]
        holder.mViewMvc.bindUserCountPruchase(mUserCountPurchase)
        holder.mViewMvc.bindMessageImage(image, position)
    }

    override fun getItemCount(): Int {
        return mProfileImages.size
    }

    /**
     * Adds to the list rather than replacing it, so binding the same images twice shows each one
     * twice. Their order follows the set's iteration order.
     */
    fun bindMessageImages(imagesFromGallery: Set<InterlocatorProfileImage>) {
        mProfileImages.addAll(imagesFromGallery)
        notifyDataSetChanged()
    }

    override fun onImageClicked(profileImage: InterlocatorProfileImage?, position: Int?) {
        mListener.onProfileImageClicked(profileImage, position)
    }

    /**
     * Returns a copy, so callers cannot change the adapter's list.
     */
    fun getInterlocatorProfileImages(): List<InterlocatorProfileImage> {
        return mProfileImages.toList()
    }

    fun bindUserCountPurchase(countPurchase: Int) {
        mUserCountPurchase = countPurchase
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_message_picture
    }

    class MyViewHolder(viewMvc: ProfileImageItemViewMvc) : RecyclerView.ViewHolder(viewMvc.rootView) {
        var mViewMvc = viewMvc
    }
}
