/*
 * Gson fills this class from one paid profile video's JSON object, binding each property to the
 * key in its SerializedName annotation; the class only holds the values and does no parsing or
 * checks.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

/**
 * Gson ignores Kotlin nullability, so a missing id, created, lady_id or path key still leaves null
 * in that field; flags such as status and hot are kept as raw strings.
 */
data class PayedProfileVideoSchema(
    @SerializedName("id")
    val id: String,
    @SerializedName("created")
    val created: String,
    @SerializedName("lady_id")
    val ladyId: String,
    @SerializedName("path")
    val path: String,
    @SerializedName("flv")
    val flv: String?,
    @SerializedName("mp4")
    val mp4: String?,
    @SerializedName("ogg")
    val ogg: String?,
    @SerializedName("webm")
    val webm: String?,
    @SerializedName("thumb")
    val thumb: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("presentable")
    val presentable: String?,
    @SerializedName("view")
    val view: String?,
    @SerializedName("hot")
    val hot: String?,
    @SerializedName("flv_path")
    val flv_path: String?,
    @SerializedName("mp4_path")
    val mp4_path: String?,
    @SerializedName("ogg_path")
    val ogg_path: String?,
    @SerializedName("webm_path")
    val webm_path: String?,
    @SerializedName("thumb_path")
    val thumb_path: String?,
)
