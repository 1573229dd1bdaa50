/*
 * Bundles a set of BaseImage entries with the Pagenator that accompanies them.
 */
package com.fenletec.bridge.models

import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.mainusecase.profilesgallery.Pagenator

data class UserPublicImages(
    val images: Set<BaseImage>,
    val pagenator: Pagenator
)
