package com.fenletec.bridge.screens.main.chatroom

import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.utils.fetchImage

internal suspend fun bindAvatarInterlocatorPath(avatarStr: String, controller: ChatRoomController) {
    val bmpUrl = Constants.BASE_URL + avatarStr
    val bmp: Bitmap? = fetchImage(bmpUrl)

    // When the image fails to load or contextUI is null, nothing is bound and the session avatar
    // stays as it was.
    bmp?.let {
        controller.mViewMvc.run {
            contextUI?.let {
                RoundedBitmapDrawableFactory.create(it.resources, bmp).apply {
                    this.isCircular = true
                    this.isAntiAlias = true
                    controller.mChatSession?.interlocatorAvatar = this
                    controller.mViewMvc.bindInterlocatorAvatar(this)
                }
            }
        }
    }
}
