/*
 * Lets the user pick an image from the device gallery and hands it to PublicPhotosController for
 * upload. The controller calls back through its Listener. onCheckCameraPermission checks storage
 * permissions for the running SDK level. It either opens the picker or launches a permission
 * request, whose callback opens the picker or asks the controller to show a go-to-settings dialog.
 * From Android Q on, the picked image is decoded, re-saved through UtilsImages and read back as
 * bytes for a multipart upload. Below Q it is resolved to a File instead. Upload work runs on a
 * main-thread scope whose children are cancelled in onStop.
 */
package com.fenletec.bridge.screens.main.photo_gallery.public_photos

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
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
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

class PublicPhotosFragment : BaseFragment(), PublicPhotosController.Listener {

    /**
     * Only the children of this scope are cancelled in onStop, never the scope itself, so it can
     * launch new work after the fragment is started again.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    private val utilsImages by lazy { UtilsImages() }
    private lateinit var requestPermission: ActivityResultLauncher<Array<String>>
    /**
     * Assigned in onCreateView; onStart, onStop and both result callbacks dereference it, so they
     * rely on onCreateView having run first.
     */
    lateinit var mPublicPhotosController: PublicPhotosController
    /**
     * The Int input is ignored by GetImageFromGalleryContract.createIntent.
     */
    private lateinit var gettingImageUriContract: ActivityResultLauncher<Int>

    init {
        // Both launchers are registered in the constructor, which meets the Activity Result API
        // rule that registration happen before the fragment reaches CREATED.
        requestPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (utilsImages.isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
                if (it != null) {
                    // The result map is keyed by permission name; a missing key and a denial both
                    // fall through to the settings dialog.
                    if (it["android.permission.READ_EXTERNAL_STORAGE"] != null && it["android.permission.READ_EXTERNAL_STORAGE"] == true) {
                        choosePhotoFromGallary()
                    } else {
                        val negativeButtonCaption = getString(R.string.en_cancel)
                        val okButtonCaption = getString(R.string.en_go_to_settings)
                        val information = getString(R.string.en_information)
                        // The same three captions and message are built in both SDK branches.
                        mPublicPhotosController.showDialog(getString(R.string.en_go_to_setting_text), negativeButtonCaption, okButtonCaption, information)
                    }
                }
            } else {
                // Before Android Q both read and write storage access are required
                if (it["android.permission.READ_EXTERNAL_STORAGE"] != null && it["android.permission.READ_EXTERNAL_STORAGE"] == true && it["android.permission.WRITE_EXTERNAL_STORAGE"] != null && it["android.permission.WRITE_EXTERNAL_STORAGE"] == true) {
                    // Both permissions must be present and true; a grant of only one still shows
                    // the settings dialog.
                    choosePhotoFromGallary()
                } else {
                    val negativeButtonCaption = getString(R.string.en_cancel)
                    val okButtonCaption = getString(R.string.en_go_to_settings)
                    val information = getString(R.string.en_information)
                    mPublicPhotosController.showDialog(getString(R.string.en_go_to_setting_text), negativeButtonCaption, okButtonCaption, information)
                }
            }
        }

        // The Uri is null when the picker was cancelled or returned no data, and each branch below
        // then does nothing.
        gettingImageUriContract = registerForActivityResult(GetImageFromGalleryContract()) {
            if (utilsImages.isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
                mCoroutineScope.launch {
                    try {
                        it?.let { contentUri ->
                            context?.let {
                                val originalBitmap = withContext(Dispatchers.IO) {
                                    // Decoding runs on Dispatchers.IO so the main-immediate
                                    // coroutine is not blocked while the content stream is read.
                                    ImageDecoder.decodeBitmap(
                                        ImageDecoder.createSource(
                                            it.contentResolver, contentUri
                                        )
                                    )
                                }
                                // The bitmap is saved again at the quality UtilsImages picks for
                                // it; if saving yields no Uri, nothing is uploaded.
                                utilsImages.saveImageToGallery(originalBitmap, utilsImages.getQualityForImage(originalBitmap), it)?.let {
                                    // The whole saved image is read into memory before the request
                                    // is built.
                                    requireActivity().contentResolver.openInputStream(it)?.use { inputStream ->
                                        val imageBytes = inputStream.readBytes()
                                        // The part uses form field "photos" with a fixed file name
                                        // "photo.jpeg", whatever the real format.
                                        val filePartImage = MultipartBody.Part.createFormData(
                                            "photos",
                                            "photo.jpeg",
                                            imageBytes.toRequestBody("*/*".toMediaType())
                                        )
                                        // The same byte array is wrapped twice: once inside the
                                        // multipart part and once as a separate request body.
                                        mPublicPhotosController.uploadFileToServerNewApi(
                                            filePartImage, imageBytes.toRequestBody("*/*".toMediaType())
                                        )
                                    }
                                }
                            }
                        }
                    } catch (e: CancellationException) {
                        // Failures are only printed; the user gets no message and no upload is
                        // attempted.
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
            } else {
                mCoroutineScope.launch {

                    it?.let { contentUri ->
                        try {
                            contentUri.let {
                                try {
                                    // Throws FileNotFoundException when no file path can be
                                    // resolved for the Uri, which is caught just below.
                                    val file = getFileFromContentUri(it)
                                    mPublicPhotosController.uploadPublicPhotoSuspend(file)
                                } catch (e: FileNotFoundException) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: CancellationException) {
                            e.printStackTrace()
                        }
                    }
                }

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The controller comes from the composition root and is bound to the new view before
        // onStart registers this fragment as its listener.
        mPublicPhotosController = compositionRoot.publicPhotosController

        val publicPhotosViewMvc = compositionRoot.viewMvcFactory.getPublicPhotosViewMvc(container)

        mPublicPhotosController.bindViewMvc(publicPhotosViewMvc)

        return publicPhotosViewMvc.rootView
    }

    override fun onStart() {
        super.onStart()

        // Registering here and unregistering in onStop limits controller callbacks to the started
        // state.
        mPublicPhotosController.registerListener(this)
        mPublicPhotosController.onStart()
    }

    override fun onStop() {
        super.onStop()

        mPublicPhotosController.unregisterListener(this)
        mPublicPhotosController.onStop()

        // Stops any decode, read or upload still running, so it cannot touch the fragment after it
        // stops.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    /**
     * From Q on only read access is checked; the request is launched only when it is missing.
     */
    override fun onCheckCameraPermission() {
        if (utilsImages.isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
            if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermission.launch(arrayOf("android.permission.READ_EXTERNAL_STORAGE"))
            } else {
                choosePhotoFromGallary()
            }
        } else {
            // Below Q the picker opens only when read and write are both granted; otherwise both
            // are requested together.
            if (ContextCompat.checkSelfPermission(
                    requireContext(), "android.permission.READ_EXTERNAL_STORAGE"
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE"
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                choosePhotoFromGallary()
            } else {
                requestPermission.launch(arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"))
            }
        }
    }

    /**
     * Opens this app's details screen in system settings. The Uri scheme comes from
     * Constants.packageStr and the scheme-specific part is the package name.
     */
    override fun onGoToSettings() {
        try {
            context?.let {
                val intent = Intent()
                intent.apply {
                    action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data =
                        Uri.fromParts(Constants.packageStr, it.packageName, null)
                }
                startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Callers must have storage permission already; onCheckCameraPermission and the permission
     * callback call this only after a grant.
     */
    fun choosePhotoFromGallary() {
        gettingImageUriContract.launch(GALLERY)
    }

    companion object {
        private const val GALLERY = 1
    }

    /**
     * Launches the system pick action over external MediaStore images.
     */
    private class GetImageFromGalleryContract : ActivityResultContract<Int, Uri?>() {
        override fun createIntent(context: Context, input: Int): Intent {
            return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }

        /**
         * Only RESULT_OK with data yields a Uri; cancelling gives null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
            if (resultCode == Activity.RESULT_OK) intent?.data else null
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun getFileFromContentUri(contentUri: Uri): File {
        // The path lookup runs on Dispatchers.Default, off the main thread that launched the
        // caller.
        return withContext(Dispatchers.Default) {
            val filePath = URIPathHelper().getPath(requireContext(), contentUri)
            // A null or empty path becomes FileNotFoundException, which the below-Q upload branch
            // catches and prints.
            if (filePath.isNullOrEmpty() || filePath == "") {
                throw FileNotFoundException()
            } else {
                File(filePath)
            }
        }
    }
}
