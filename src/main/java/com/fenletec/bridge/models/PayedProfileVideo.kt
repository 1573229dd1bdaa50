/*
 * Holds one video record as plain strings; only id, created, ladyId and path are required, while
 * every format, thumbnail, path and status field may be null.
 */
package com.fenletec.bridge.models

data class PayedProfileVideo(
    val id: String,
    val created: String,
    val ladyId: String,
    val path: String,
    val flv: String?,
    val mp4: String?,
    val ogg: String?,
    val webm: String?,
    val thumb: String?,
    val type: String?,
    val status: String?,
    val presentable: String?,
    val view: String?,
    val hot: String?,
    val flv_path: String?,
    val mp4_path: String?,
    val ogg_path: String?,
    val webm_path: String?,
    val thumb_path: String?
)
