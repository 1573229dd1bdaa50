/*
 * Lets the user pick an image from the device gallery and hands it to PrivatePhotosController for
 * upload. onCreateView binds the controller to its view. onStart and onStop attach and detach this
 * fragment as the controller's listener, and onStop also cancels any running coroutines. When the
 * controller calls onCheckCameraPermission, the fragment checks or requests storage permissions,
 * opens the picker, and uploads the result in one of two ways chosen by SDK level. A denied
 * permission makes the controller show a dialog, and onGoToSettings then opens the app's system
 * settings page.
 */
package com.fenletec.bridge.screens.main.photo_gallery.private_photos

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.URIPathHelper
import com.fenletec.bridge.common.utils.images.UtilsImages
import com.fenletec.bridge.screens.common.controllers.BaseFragment

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class PrivatePhotosFragment : BaseFragment(), PrivatePhotosController.Listener {
    companion object {
        /**
         * Passed as the picker contract's input; createIntent ignores it, so the value only fills
         * the Int parameter.
         */
        private const val GALLERY = Activity.RESULT_FIRST_USER
    }
    private lateinit var mPrivatePhotosController: PrivatePhotosController
    /**
     * On Main.immediate a launch already on the main thread starts at once; the callbacks below
     * post work here and switch threads with withContext.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    private val utilsImages by lazy { UtilsImages() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The controller must be bound to the view here, before onStart registers this fragment as
        // its listener.
        mPrivatePhotosController = compositionRoot.privatePhotosController
        val view: PrivatePhotosViewImpl = compositionRoot.viewMvcFactory.getPrivatePhotosViewMvc(container)
        mPrivatePhotosController.bindViewMvc(view)
        return view.rootView
    }

    override fun onStart() {
        super.onStart()
        // Controller callbacks such as onCheckCameraPermission and onGoToSettings reach this
        // fragment only between onStart and onStop.
        mPrivatePhotosController.registerListener(this)
        mPrivatePhotosController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mPrivatePhotosController.unregisterListener(this)
        mPrivatePhotosController.onStop()
        // Only the children are cancelled, not the scope itself, so launches after a later onStart
        // still run.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    /**
     * Registered as a property initializer so registration happens before the fragment is created.
     * The callback gets a map from each requested permission to whether it was granted.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            if (utilsImages.isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
                if (granted != null) {
                    // On this branch only READ_EXTERNAL_STORAGE matters; a missing key or false,
                    // e.g. {READ: false}, leads to the go-to-settings dialog.
                    if (granted[Manifest.permission.READ_EXTERNAL_STORAGE] != null && granted[Manifest.permission.READ_EXTERNAL_STORAGE] == true) choosePhotoFromGallary()
                    else {
                        val negativeButtonCaption = getString(R.string.en_cancel)
                        val okButtonCaption = getString(R.string.en_go_to_settings)
                        val information = getString(R.string.en_information)
                        val goToSettingText = getString(R.string.en_go_to_setting_text)
                        mPrivatePhotosController.showDialog(goToSettingText,negativeButtonCaption,okButtonCaption,information)
                    }
                }
            } else {
              // Both permissions must map to true; {READ: true, WRITE: false} still shows the
              // settings dialog.
              if (granted[(Manifest.permission.READ_EXTERNAL_STORAGE)] != null && granted[(Manifest.permission.READ_EXTERNAL_STORAGE)] == true &&
                    granted[(Manifest.permission.WRITE_EXTERNAL_STORAGE)] != null && granted[(Manifest.permission.WRITE_EXTERNAL_STORAGE)] == true) choosePhotoFromGallary()
                else {
                    val negativeButtonCaption = getString(R.string.en_cancel)
                    val okButtonCaption = getString(R.string.en_go_to_settings)
                    val information = getString(R.string.en_information)
                    val goToSettingText = getString(R.string.en_go_to_setting_text)
                    mPrivatePhotosController.showDialog(goToSettingText,negativeButtonCaption,okButtonCaption,information)

            }
            }
        }

    /**
     * The callback receives null when the picker was cancelled or returned no data, per
     * parseResult below.
     */
    private val gettingImageUriContract =
        registerForActivityResult(GetImageFromGalleryContract()) { uri ->
            // From Android Q on, the picked image is re-saved to the gallery and sent as a multipart body
            if (utilsImages.isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
                mCoroutineScope.launch {
                    try {
                        val ctx = context
                        if (uri != null && ctx != null) {
                            // Decoding runs on the IO dispatcher; the bitmap is handed back to the
                            // main thread.
                            val bitmap = withContext(Dispatchers.IO) {
                                ImageDecoder.decodeBitmap(
                                    ImageDecoder.createSource(
                                        ctx.contentResolver,
                                        uri
                                    )
                                )
                            }
                            // The decoded image is saved again through UtilsImages with a quality
                            // it picks for this bitmap; a null Uri skips the upload without
                            // notice.
                            val microsoftUri =
                                utilsImages.saveImageToGallery(
                                    bitmap,
                                    utilsImages.getQualityForImage(bitmap), ctx
                                )
                            if(microsoftUri != null) {
                                // Bytes are read from the saved copy, not from the picked uri; a
                                // null stream ends the coroutine with nothing sent.
                                // requireActivity throws IllegalStateException when detached,
                                // which is caught below.
                                val inputStream =
                                    requireActivity().contentResolver.openInputStream(microsoftUri)
                                        ?: return@launch
                                inputStream.use { input ->
                                    val imageBytes = input.readBytes()
                                    val filePartImage = MultipartBody.Part.createFormData(
                                        "photos",
                                        "photo.jpeg",
                                        imageBytes
                                            .toRequestBody("*/*".toMediaType())
                                    )
                                    mPrivatePhotosController.uploadFileToServerNewApi(
                                        filePartImage,
                                        imageBytes
                                            .toRequestBody("*/*".toMediaType())
                                    )
                                }
                            }
                        }
                    } catch (ex: CancellationException) {
                        // Cancellation from onStop arrives here and is only printed.
                        ex.printStackTrace()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }catch (ex:IllegalStateException) {
                        ex.printStackTrace()
                }
                }
            } else {
                // On this branch the picked uri is resolved to a file path and the File itself is
                // uploaded.
                mCoroutineScope.launch {
                    if (uri != null) {
                        try {
                            try {
                                // Throws FileNotFoundException when no path can be resolved; since
                                // that is a subclass of IOException, the inner catch must handle
                                // it before the outer one.
                                val photo = getFileFromContentUri(uri)
                                mPrivatePhotosController.uploadPrivatePhotoSuspend(photo)
                            } catch (ex: FileNotFoundException) {
                                ex.printStackTrace()
                            }
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        } catch (ex: CancellationException) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        }

    /**
     * Invoked by the controller; it goes to the picker at once only if the needed permissions are
     * already held.
     */
    override fun onCheckCameraPermission() {
        if (utilsImages.isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
            // Only READ_EXTERNAL_STORAGE is checked and requested on this branch.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) requestPermission.launch(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) else choosePhotoFromGallary()
        } else {
            // Both permissions must be held; if either is missing, both are requested together.
            if ((ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED)
            ) choosePhotoFromGallary() else requestPermission.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
    }

    fun choosePhotoFromGallary() = gettingImageUriContract.launch(GALLERY)
    private class GetImageFromGalleryContract : ActivityResultContract<Int, Uri?>() {
        // The input is unused; ACTION_PICK on the external images collection opens a gallery
        // chooser.
        override fun createIntent(context: Context, input: Int): Intent =
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            val uri = intent?.data
            // A Uri is returned only for RESULT_OK with data present; cancel or empty data gives
            // null.
            return if (resultCode == Activity.RESULT_OK && uri != null) uri else null
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    @kotlin.jvm.Throws(FileNotFoundException::class)
    private suspend fun getFileFromContentUri(contentUri: Uri): File = withContext(Dispatchers.Default) {
        val uriPathHelper = URIPathHelper()
        val filePath = uriPathHelper.getPath(requireContext(), contentUri)
        // A null or empty path from URIPathHelper becomes FileNotFoundException, which the caller
        // catches.
        if (filePath.isNullOrEmpty() || filePath == "") throw FileNotFoundException() else return@withContext File(filePath)
    }

    /**
     * Opens the system details screen for this app, built from Constants.packageStr and the
     * package name.
     */
    override fun onGoToSettings() {
        try {
            // With no attached context nothing is started.
            context?.let { ctx ->
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts(
                        Constants.packageStr,
                        ctx.packageName,
                        null
                    )
                    startActivity(this)
                }
            }
        } catch (e: ActivityNotFoundException) {
            // Devices without a settings activity for this action only print the error.
            e.printStackTrace()
        }
    }
}
