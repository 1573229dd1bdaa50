package com.fenletec.bridge.common.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads and decodes the image at url on the IO dispatcher; null when it cannot be loaded or
 * decoded.
 */
suspend fun fetchImage(url: String): Bitmap? = withContext(Dispatchers.IO) {
    try {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 30_000
        connection.readTimeout = 30_000
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) null
            else connection.inputStream.use { BitmapFactory.decodeStream(it) }
        } finally {
            connection.disconnect()
        }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        null
    }
}

private const val MAX_SIDE_BEFORE_UPLOAD = 1600
private const val JPEG_QUALITY_BEFORE_UPLOAD = 85

/**
 * Shrinks the image in this file so its longer side is at most 1600 px and writes it back as JPEG.
 * Returns this file, or null when it is not a readable image.
 */
fun File.resizeFileBeforeSendToServer(): File? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
    var sampleSize = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIDE_BEFORE_UPLOAD) {
        sampleSize *= 2
    }
    val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
        ?: return null
    val scale = MAX_SIDE_BEFORE_UPLOAD.toFloat() / maxOf(decoded.width, decoded.height)
    val bitmap = if (scale < 1f) {
        Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt(), (decoded.height * scale).toInt(), true)
    } else decoded
    return try {
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY_BEFORE_UPLOAD, it) }
        this
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}
