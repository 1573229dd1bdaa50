/*
 * Gson fills this from a response whose list object maps string keys to short profiles, next to
 * optional pagenator data.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName
import com.fenletec.bridge.networking.common.PagenatorSchema

import java.util.HashMap

/**
 * A HashMap keeps no order, so the JSON order of the profiles is lost.
 */
data class ProfilesResponseSchema(
    @SerializedName("list") var list: HashMap<String, ProfileShortDetailsSchema>,
    @SerializedName("pagenator") var pagenator: PagenatorSchema?
)
