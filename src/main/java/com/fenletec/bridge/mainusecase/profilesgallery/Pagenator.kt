/*
 * Holds paging data from the server, each field a nullable string.
 */
package com.fenletec.bridge.mainusecase.profilesgallery

data class Pagenator(
    val currentPage: String?,
    val pagePer: String?,
    val itemCount: String?,
    val pageCount: String?
)
