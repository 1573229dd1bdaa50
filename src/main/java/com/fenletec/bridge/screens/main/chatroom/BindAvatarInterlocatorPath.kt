/*
 * Downloads the image at Constants.BASE_URL plus avatarStr and wraps it in a circular,
 * anti-aliased drawable. It then gives that same drawable instance to both the chat session and
 * the view.
 */
package com.fenletec.bridge.screens.main.chatroom

import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.utils.fetchImage

internal suspend fun loadInterlocatorAvatar(avatarStr: String?, controller: ChatRoomController) {
    val bmpUrl = Constants.BASE_URL + avatarStr
    val bmp: Bitmap? = fetchImage(bmpUrl)

    // When the image fails to load, nothing is bound and the session avatar stays as it was.
    bmp?.let {
        controller.mViewMvc.run {
            getContextUI().let {
                // Passing the view context's resources lets the drawable take the screen density
                // when it is sized.
                RoundedBitmapDrawableFactory.create(it.resources, bmp).apply {
                    this.isCircular = true
                    this.setAntiAlias(true)
                    // If there is no chat session, only the view gets the avatar.
                    controller.mChatSession?.setInterlocatorAvatar(this)
                    controller.mViewMvc.bindInterlocatorAvatar(this)
                }
            }
        }
    }
}
