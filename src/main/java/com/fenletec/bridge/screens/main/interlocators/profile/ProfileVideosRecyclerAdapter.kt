/*
 * Shows profile videos in a RecyclerView and passes each row's play-button click on to the
 * screen's Listener, with the adapter acting as every row's listener. The videos are held in a
 * hash set, so a video equal to one already held is dropped, and row order follows the set's
 * iteration order.
 */
package com.fenletec.bridge.screens.main.interlocators.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenletec.bridge.R
import com.fenletec.bridge.models.ProfileVideo
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.main.interlocators.profile.profilevideoitem.ProfileVideoItemViewMvc

class ProfileVideosRecyclerAdapter(private val mListener: Listener, private val mViewMvcFactory: ViewMvcFactory) : RecyclerView.Adapter<ProfileVideosRecyclerAdapter.MyViewHolder>(), ProfileVideoItemViewMvc.Listener {

    interface Listener {
        fun onPlayButtonClicked(profileVideo: ProfileVideo)
    }

    val mVideos = HashSet<ProfileVideo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val profileVideoItemViewMvc = mViewMvcFactory.getProfileVideoItemViewMvc(parent)
        profileVideoItemViewMvc.registerListener(this)

        return MyViewHolder(profileVideoItemViewMvc)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // elementAt walks the set from its start, so each bind takes time that grows with the
        // position. A row's position can shift when videos are added.
        val video = mVideos.elementAt(position)
        holder.mViewMvc.bindProfileVideo(video)
    }


    fun bindVideos(videos: Set<ProfileVideo>) {
        mVideos.addAll(videos)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mVideos.size
    }

    /**
     * Empties the set so that a later bindVideos call shows only the new videos.
     */
    fun clearData() {
        mVideos.clear()
        notifyDataSetChanged()
    }

    override fun onPlayButtonClicked(profileVideo: ProfileVideo) {
        mListener.onPlayButtonClicked(profileVideo)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_profile_video
    }


    class MyViewHolder(viewMvc: ProfileVideoItemViewMvc) : RecyclerView.ViewHolder(viewMvc.rootView) {
        var mViewMvc = viewMvc
    }
}
