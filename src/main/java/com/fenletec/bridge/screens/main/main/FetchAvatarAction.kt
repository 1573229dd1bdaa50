/*
 * Downloads the image at the base URL joined with the given path and turns it into a circular
 * anti-aliased drawable using the root view's resources. It then stores that drawable as the user
 * account's avatar.
 */
package com.fenletec.bridge.screens.main.main

import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.UserAccount
import com.fenletec.bridge.common.utils.fetchImage

internal class FetchAvatarAction(
    private val avatarPath: String,
    private val controller: MainController,
    ) {

    /**
     * This is a suspend function, so it must be called from a coroutine.
     */
    suspend fun run() {

        // The path is appended as it is, and no separator is added between the two parts.
        val avatarFullUrl = Constants.BASE_URL + avatarPath

        val avatarBitmap: Bitmap? = fetchImage(avatarFullUrl)

        // A failed fetch that yields null leaves the stored avatar unchanged.
        if (avatarBitmap != null) {
            val roundedDrawable =
                RoundedBitmapDrawableFactory.create(
                    controller.mViewMvc.rootView.context.resources,
                    avatarBitmap
                ).apply {
                    isCircular = true
                    setAntiAlias(true)
                }

            UserAccount.setAvatar(roundedDrawable)
        }
    }
}
