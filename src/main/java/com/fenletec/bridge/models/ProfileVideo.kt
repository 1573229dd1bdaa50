/*
 * Keeps only the id, mp4 and thumbnail strings, and supports Java serialization.
 */
package com.fenletec.bridge.models

import java.io.Serializable

data class ProfileVideo(
    val id: String,
    val mp4: String,
    val thumbnail: String,
) : Serializable
