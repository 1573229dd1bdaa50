/*
 * Gson maps one short profile record from JSON onto this class, matching each property to the key
 * in its @SerializedName annotation rather than to the property name.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON leaves that property null; flags such
 * as online and is_favorites are read as Int, not Boolean, and id alone is a var.
 */
data class ProfileShortDetailsSchema (

    @SerializedName("id") var id: String?,
    @SerializedName("public_id") val publicId: String?,
    @SerializedName("lady_id") val ladyId: Int?,
    @SerializedName("pfl_fname") val fName: String?,
    @SerializedName("height") val height: String?,
    @SerializedName("weight") val weight: String?,
    @SerializedName("pfl_about_me") val aboutMe: String?,
    @SerializedName("age") val age: Int?,
    @SerializedName("city") val city: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("online") val online: Int?,
    @SerializedName("online_cam") val onlineCam: Int?,
    @SerializedName("is_new") val isNew: Int?,
    @SerializedName("is_favorites") val isFavorites: Int?,
    @SerializedName("in_lists") val inLists: Int?,
    @SerializedName("image_count") val imageCount: Int?,
    @SerializedName("video_count") val videoCount: Int?


)
