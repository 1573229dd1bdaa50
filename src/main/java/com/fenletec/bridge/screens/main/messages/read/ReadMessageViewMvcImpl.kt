/*
 * Builds the read-letter screen from its view binding and turns its clicks into calls on every
 * registered ReadMessageViewMvc.Listener. The toolbar's up button, the reply button and the sender
 * chip are wired once in init. Photo clicks arrive from the adapter's items through
 * onImageClicked, because this class is the items' listener. bindMessage fills the texts, shows
 * the photo list only when there are photos, and starts the avatar load, whose bitmap is rounded
 * and set as the chip icon.
 */
package com.fenletec.bridge.screens.main.messages.read

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.databinding.FragmentReadMessageBinding
import com.fenletec.bridge.mainusecase.messages.MessageView
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerHelper
import com.fenletec.bridge.screens.common.toolbar.ToolbarViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import com.fenletec.bridge.screens.main.messages.read.messageimageitem.ReadMessageImageItemViewMvc

/**
 * One letter: the interlocutor chip (avatar and name), subject, text and attached photos.
 */
class ReadMessageViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    private val mNavDrawerHelper: NavDrawerHelper,
    viewMvcFactory: ViewMvcFactory
) : BaseObservableViewMvc<ReadMessageViewMvc.Listener>(), ReadMessageViewMvc,
    ReadMessageImageItemViewMvc.Listener {

    /**
     * Inflated without attaching to the parent; the fragment returns rootView and the container
     * attaches it.
     */
    private val mViewBinding = FragmentReadMessageBinding.inflate(inflater, parent, false)
    private val mToolbarViewMvc: ToolbarViewMvc = viewMvcFactory.getToolbarViewMvc(mViewBinding.toolbar.toolbar)
    private val mAdapter = ReadMessageRecyclerAdapter(this, viewMvcFactory)

    /**
     * Picasso holds targets weakly, so the avatar target is kept here while it loads.
     */
    private var mAvatarTarget: Target? = null

    init {
        rootView = mViewBinding.root
        initToolbar()
        // A span count of 1 with horizontal orientation gives one row of photos that scrolls
        // sideways.
        mViewBinding.rvReadMessageImages.layoutManager =
            GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
        mViewBinding.rvReadMessageImages.adapter = mAdapter

        // Clicks go to every registered listener in turn; with none registered nothing happens.
        mViewBinding.btnReply.setOnClickListener {
            for (listener in listeners) {
                listener.onReplyClicked()
            }
        }
        mViewBinding.chipFrom.setOnClickListener {
            for (listener in listeners) {
                listener.onInterlocatorClicked()
            }
        }
    }

    private fun initToolbar() {
        mViewBinding.toolbar.toolbar.addView(mToolbarViewMvc.rootView)
        mToolbarViewMvc.enableUpButtonAndListen(object : ToolbarViewMvc.NavigateUpClickListener {
            override fun onNavigateUpClicked() {
                for (listener in listeners) {
                    listener.onNavigateUpClicked()
                }
            }
        })
    }

    override fun bindMessage(messageView: MessageView) {
        mToolbarViewMvc.setTitle(messageView.subject)
        mViewBinding.chipFrom.text = messageView.userName
        mViewBinding.txtSubject.text = messageView.subject
        mViewBinding.etxtContent.text = messageView.content
        val imagePaths = messageView.imagePaths()
        mViewBinding.rvReadMessageImages.visibility = if (imagePaths.isEmpty()) View.GONE else View.VISIBLE
        mAdapter.bindMessageImages(imagePaths)
        // With no avatar no load starts, so the chip keeps whatever icon it already had.
        messageView.avatar?.let { bindAvatar(Constants.BASE_URL + it) }
    }

    private fun bindAvatar(avatarUrl: String) {
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                if (bitmap != null) {
                    val drawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                    // The corner radius is half the longer side: an 80 by 60 bitmap gets 40, and a
                    // square bitmap becomes a circle.
                    drawable.cornerRadius = Math.max(bitmap.width, bitmap.height) / 2.0f
                    mViewBinding.chipFrom.chipIcon = drawable
                }
            }

            override fun onBitmapFailed(errorDrawable: Drawable?) {
                // A null errorDrawable clears the chip's icon.
                mViewBinding.chipFrom.chipIcon = errorDrawable
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
        // Each bind replaces the kept target, so only the latest avatar load stays referenced from
        // here.
        mAvatarTarget = target
        Picasso.with(context).load(avatarUrl).into(target)
    }

    override fun setReplyButtonVisible(isVisible: Boolean) {
        mViewBinding.btnReply.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Relays item clicks from ReadMessageRecyclerAdapter's views to this view's listeners
     * unchanged.
     */
    override fun onImageClicked(imagePath: String, position: Int?) {
        for (listener in listeners) {
            listener.onImageClicked(imagePath, position)
        }
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        mViewBinding.progress.visibility = View.GONE
    }
}
