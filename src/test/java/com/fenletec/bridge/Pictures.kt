package com.fenletec.bridge

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.fenletec.bridge.localserver.Media
import java.io.File
import java.io.FileNotFoundException
import org.robolectric.Robolectric

/**
 * The device's picture store as the app uses it: the picker's pictures and the copies the app saves before
 * uploading, kept in files of its own and served through the content resolver.
 */
class Pictures : ContentProvider() {
    private val dir = File(System.getProperty("java.io.tmpdir"), "pictures-${System.nanoTime()}").apply { mkdirs() }
    private var next = 1L

    /** A picture the user can pick: a small PNG of [width]×[height]. */
    fun picture(width: Int = 32, height: Int = 32, seed: Int = width * height): Uri =
        insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
            .also { File(dir, "${ContentUris.parseId(it)}").writeBytes(Media.png(width, height, seed)) }

    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, next++).also { File(dir, "${ContentUris.parseId(it)}").createNewFile() }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 1
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = if (File(dir, "${ContentUris.parseId(uri)}").delete()) 1 else 0
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) = null
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(dir, "${ContentUris.parseId(uri)}"), ParcelFileDescriptor.parseMode(mode))
    // Robolectric's ImageDecoder (legacy graphics, the one that runs on every machine) decodes streams, not file
    // descriptors; refusing the typed descriptor makes the framework fall back to a stream, as it does for some images.
    override fun openTypedAssetFile(uri: Uri, mimeTypeFilter: String, opts: Bundle?): AssetFileDescriptor =
        if (mimeTypeFilter == "image/*") throw FileNotFoundException("served as a stream") else super.openTypedAssetFile(uri, mimeTypeFilter, opts)

    companion object {
        /** Puts the store in place of the device's media store. */
        fun install(): Pictures = Robolectric.buildContentProvider(Pictures::class.java).create(MediaStore.AUTHORITY).get()
    }
}
