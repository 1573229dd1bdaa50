/*
 * Gson maps a JSON reply holding a keyed map of public images and an optional paginator into this
 * class.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName
import com.fenletec.bridge.networking.common.PagenatorSchema

data class UserPublicImagesSchema (
    @SerializedName("list")
    var list: HashMap<String, UserPublicImageSchema>,

    @SerializedName("pagenator")
    var pagenator: PagenatorSchema?
)
