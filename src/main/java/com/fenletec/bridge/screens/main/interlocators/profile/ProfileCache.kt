/*
 * Holds a profile screen's loaded data and images as one object, which the fragment stores as
 * cached view state and passes back to the controller's onStart.
 */
package com.fenletec.bridge.screens.main.interlocators.profile

import android.graphics.Bitmap

import com.fenletec.bridge.mainusecase.messages.InterlocatorProfileImage
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileDetails
import com.fenletec.bridge.models.ProfileVideo
import com.fenletec.bridge.screens.common.cacheview.CacheViewStateHelper
import com.fenletec.bridge.screens.common.cacheview.ViewInfo

class ProfileCache : ViewInfo {
    override var cacheViewStateName: CacheViewStateHelper
        get() {
            TODO("Not yet implemented")
        }
        set(state) {}

    /**
     * Every field starts null and stays null until set, so readers must handle any of these fields
     * being absent.
     */
    var profileDetails: ProfileDetails? = null
    var interlocatorImagesPathes: Set<InterlocatorProfileImage>? = null
    var profileVideos: Set<ProfileVideo>? = null

    var avatarImage: Bitmap? = null
    var coverImage: Bitmap? = null
}
