/*
 * Holds an image's id together with its path and thumbnail strings.
 */
package com.fenletec.bridge.mainusecase.messages

open class BaseImage(
    val id: Int,
    val imagePath: String,
    val thumbnail: String,
)
