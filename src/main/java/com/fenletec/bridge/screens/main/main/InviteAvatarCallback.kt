/*
 * Picasso callback that runs after an image loads into the given view. It rounds the loaded bitmap
 * into a circle and binds it to the view layer as the avatar of the last invite.
 */
package com.fenletec.bridge.screens.main.main

import android.graphics.drawable.BitmapDrawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.squareup.picasso.Callback

class InviteAvatarCallback(
    private val controller: MainController,
    private val imageView: AppCompatImageView?,
): Callback {
    override fun onSuccess() {
        // Nothing happens if the UI context or the image view is null.
        controller.mViewMvc.getContextUI()?.let {
            imageView?.apply {
                // The cast assumes the loaded drawable is a BitmapDrawable, and any other drawable
                // type throws here.
                val bitmap = (this.drawable as BitmapDrawable).bitmap
                val roundedDrawable = RoundedBitmapDrawableFactory.create(it.resources, bitmap).apply {
                    isCircular = true
                    setAntiAlias(true)
                }

                controller.mViewMvc.bindLastAvatarinvite(roundedDrawable)
            }
        }
    }

    /**
     * Load failures are ignored and nothing is bound.
     */
    override fun onError() {

    }
}
