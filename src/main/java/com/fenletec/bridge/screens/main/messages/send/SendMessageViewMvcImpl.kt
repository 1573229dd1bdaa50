/*
 * Builds the send-message screen from its binding. The init block sets the root view and creates
 * and attaches the toolbar before it wires the image strip and the button listeners. Button taps
 * and toolbar up-navigation fan out to every registered listener. Controller calls fill the chips,
 * the subject field and the adapter. The recipient avatar is loaded asynchronously through a
 * Picasso Target. It is rounded into a chip icon, and the recipient chip only becomes visible once
 * a bitmap arrives.
 */
package com.fenletec.bridge.screens.main.messages.send

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.fenletec.bridge.databinding.FragmentSendMessageBinding
import com.fenletec.bridge.models.UserImageCheckBox
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerHelper
import com.fenletec.bridge.screens.common.toolbar.ToolbarViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class SendMessageViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    private var mNavDrawerHelper: NavDrawerHelper,
    viewMvcFactory: ViewMvcFactory
): BaseObservableViewMvc<SendMessageViewMvC.Listener>(),
    SendMessageViewMvC
{

    private val mViewBinding = FragmentSendMessageBinding.inflate(
            inflater,
            parent,
            false
    )
    // This is assigned in init before initToolbar runs, because initToolbar adds its root view to
    // the toolbar.
    private var mToolbarViewMvc: ToolbarViewMvc?
    private var mAdapter: SendMessageRecyclerAdapter? = null

    init {
        rootView = mViewBinding.root
        mToolbarViewMvc = viewMvcFactory.getToolbarViewMvc(mViewBinding.toolbar.toolbar)
        initToolbar()
        // A horizontal grid with span 1 lays out the images as a single scrolling row.
        mViewBinding.rvSendMessageImages.layoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
        mAdapter = SendMessageRecyclerAdapter(viewMvcFactory)
        mViewBinding.rvSendMessageImages.adapter = mAdapter
        mViewBinding.btnReply.setOnClickListener{
            for (listener in listeners) {
                // Content is passed before subject, matching the listener's parameter order.
                // toString never yields null here.
                listener.onSendMessageButtonClicked(
                    mViewBinding.etxtContent.text.toString(),
                    mViewBinding.etxtSubject.text.toString()
                )
            }
        }
        mViewBinding.btnUploadImageToPrivateGallery.setOnClickListener {
            for (listener in listeners) {
                listener.onUploadImageToPrivateGallery()
            }
        }
    }

    private fun initToolbar(){
        mViewBinding.toolbar.toolbar.addView(mToolbarViewMvc?.rootView)
        mToolbarViewMvc?.enableUpButtonAndListen(object : ToolbarViewMvc.NavigateUpClickListener{
            override fun onNavigateUpClicked() {
                for (listener in listeners) {
                    listener.onNavigateUpClicked()
                }
            }
        })
    }

    override fun showToastMessage(msg: String) {
        context?.let { context ->
            val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
            // This anchors the toast at the bottom with a 20 pixel vertical offset.
            toast.setGravity(Gravity.BOTTOM, 0, 20)
            toast.show()
        }
    }

    override fun bindAvatarInterlocator(avatarInterlocator: String) {
        val target: Target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                // A null bitmap leaves the chip unchanged.
                if (bitmap != null) {
                    val drawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                    // The radius is half the larger side. For a 100 by 100 bitmap, a radius of 50
                    // makes a circle, while a 200 by 100 bitmap gets a radius of 100.
                    drawable.cornerRadius = Math.max(bitmap.width, bitmap.height) / 2.0f
                    mViewBinding.chipTo.chipIcon = drawable
                    mViewBinding.chipTo.visibility = View.VISIBLE
                }
            }
            override fun onBitmapFailed(errorDrawable: Drawable?) {
                // On failure the icon is replaced by the error drawable, which may be null, and
                // the chip's visibility is not changed.
                mViewBinding.chipTo.chipIcon = errorDrawable
            }
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }
        // Picasso holds targets weakly, so the view's tag keeps this one alive
        mViewBinding.chipTo.setTag(target)
        // The load runs asynchronously, so the chip updates later through the target callbacks.
        Picasso.with(context)
            ?.load(avatarInterlocator)
            ?.into(target)
    }

    override fun bindAvatarSender(avatarSender: Drawable) {
        mViewBinding.chipFrom.chipIcon = avatarSender
    }

    override fun addDataToAdapter(userImages: UserImageCheckBox) {
        // The adapter stores the model and calls notifyDataSetChanged, which redraws the whole
        // row.
        mAdapter?.bindMessageImages(userImages)
    }

    override fun bindSubject(subject: String) {
        mViewBinding.etxtSubject.setText(subject)
    }

    override fun bindInterlocatorName(name: String) {
        mViewBinding.chipTo.text = name
    }

    override fun showProgressIndication() {
        mViewBinding.progress.visibility = View.VISIBLE
    }

    override fun hideProgressIndication() {
        // GONE frees the indicator's space, unlike the image cells, which use INVISIBLE.
        mViewBinding.progress.visibility = View.GONE
    }
}
