/*
 * Process-wide singleton holding the current user's details, a per-session flag for the video
 * permission question, and an observable avatar; clearData resets the flag and details but leaves
 * the avatar.
 */
package com.fenletec.bridge.common

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import com.fenletec.bridge.models.entities.UserDetails
import java.util.concurrent.atomic.AtomicBoolean

object UserAccount {
    var userDetails: UserDetails? = null

    var mIsAskedVideoPermissionInCurrentSession: AtomicBoolean =
        AtomicBoolean(false)

    private val mAvatar: MutableLiveData<Drawable> = MutableLiveData()
    val currentAvatarLiveData : MutableLiveData<Drawable>
        get() = mAvatar

    fun setAvatar(bitmap: Drawable) {
        // A LiveData value must be set on the main thread.
        mAvatar.value = bitmap
    }

    fun clearData() {
        mIsAskedVideoPermissionInCurrentSession.set(false)
        userDetails = null
    }
}
