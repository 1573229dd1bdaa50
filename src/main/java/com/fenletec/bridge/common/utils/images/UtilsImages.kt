package com.fenletec.bridge.common.utils.images

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.IOException

/**
 * Helpers for images picked from the gallery and saved again before upload.
 */
class UtilsImages {

    fun isBuilderVersionSdkBiggerOrEqualQ(sdk: Int): Boolean = sdk >= Build.VERSION_CODES.Q

    /**
     * JPEG quality for re-saving: big pictures are compressed harder. For example a 12 MP photo
     * (about 48 MB as ARGB) gets 60.
     */
    fun getQualityForImage(bitmap: Bitmap): Int {
        val megaBytes = bitmap.byteCount / (1024 * 1024)
        return when {
            megaBytes >= 32 -> 60
            megaBytes >= 8 -> 75
            else -> 90
        }
    }

    /**
     * Saves the bitmap as a JPEG into the shared Pictures collection and returns its content Uri,
     * or null when it cannot be written.
     */
    fun saveImageToGallery(bitmap: Bitmap, quality: Int, context: Context): Uri? {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "image_${System.currentTimeMillis()}.jpeg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            if (isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        return try {
            val written = resolver.openOutputStream(uri)?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
            } ?: false
            if (!written) {
                resolver.delete(uri, null, null)
                return null
            }
            if (isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
                resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
            }
            uri
        } catch (e: IOException) {
            e.printStackTrace()
            resolver.delete(uri, null, null)
            null
        }
    }
}
