/*
 * Lets the user pick an image from the device gallery and hands it to SendMessageController for
 * upload. The controller is bound to its view in onCreateView, receives this fragment as listener
 * from onStart to onStop, and calls back into onCheckCameraPermission and onGoToSettings. That
 * check either requests storage permissions through requestPermission or goes straight to
 * choosePhotoFromGallary, which opens the picker through gettingImageUriContract. The picked Uri
 * is processed in coroutines on mCoroutineScope, whose children are cancelled in onStop. Which
 * permission set and which upload path are used depends on
 * utilsImages.isBuilderVersionSdkBiggerOrEqualQ for the running SDK level.
 */
package com.fenletec.bridge.screens.main.messages.send

import android.Manifest
import android.annotation.SuppressLint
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
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class SendMessageFragment : BaseFragment(), SendMessageController.Listener {
    /**
     * Assigned in onCreateView; the result callbacks registered in init read it, which works
     * because their launches only happen once the view exists and the listener is registered.
     */
    lateinit var mSendMessageController: SendMessageController

    /**
     * Main.immediate runs launched work at once when already on the main thread; only children are
     * cancelled in onStop, so the scope stays usable after the fragment restarts.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * Created on first use by a permission check or a result callback.
     */
    private val utilsImages: UtilsImages by lazy { UtilsImages() }


    private lateinit var requestPermission: ActivityResultLauncher<Array<String>>

    /**
     * Its Int input is ignored by GetImageFromGalleryContract.createIntent; the callback receives
     * the picked Uri or null.
     */
    private lateinit var gettingImageUriContract: ActivityResultLauncher<Int>

    companion object {
        // Sent as the picker input, but the contract does not read it, so the value has no effect
        // on the Intent.
        private const val GALLERY = 1
    }


    /**
     * registerForActivityResult must run before the fragment is created, which the
     * constructor-time init block guarantees.
     */
    init {
        requestPermission =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                if (utilsImages.isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
                    result?.let {
                        // A missing key counts as denied; for example
                        // {READ_EXTERNAL_STORAGE=false} leads to the settings dialog instead of
                        // the picker.
                        if (result[Manifest.permission.READ_EXTERNAL_STORAGE] != null
                            && result[Manifest.permission.READ_EXTERNAL_STORAGE] == true
                        ) {
                            choosePhotoFromGallary()
                        } else {
                            val negativeButtonCaption = getString(R.string.en_cancel)
                            val okButtonCaption = getString(R.string.en_go_to_settings)
                            val information = getString(R.string.en_information)
                            // The controller receives the message text, then the three captions,
                            // in this order.
                            mSendMessageController.showDialog(
                                getString(R.string.en_go_to_setting_text),
                                negativeButtonCaption,
                                okButtonCaption,
                                information
                            )
                        }
                    }
                } else {

                    // Both permissions must be present and true; {READ=true, WRITE=false} still
                    // shows the settings dialog.
                    if (result[Manifest.permission.READ_EXTERNAL_STORAGE] != null
                        && result[Manifest.permission.READ_EXTERNAL_STORAGE] == true &&
                        result[Manifest.permission.WRITE_EXTERNAL_STORAGE] != null
                        && result[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
                    ) {
                        choosePhotoFromGallary()
                    } else {
                        val negativeButtonCaption = getString(R.string.en_cancel)
                        val okButtonCaption = getString(R.string.en_go_to_settings)
                        val information = getString(R.string.en_information)
                        mSendMessageController.showDialog(
                            getString(R.string.en_go_to_setting_text),
                            negativeButtonCaption,
                            okButtonCaption,
                            information
                        )
                    }
                }

            }

        gettingImageUriContract =
            registerForActivityResult(GetImageFromGalleryContract()) { result: Uri? ->
                if (utilsImages.isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
                    // Runs on the main thread; only the decode below moves to the IO dispatcher,
                    // so the later steps and the controller call stay on main.
                    mCoroutineScope.launch {
                        try {
                            result?.let { contentURI ->
                                context?.let { context ->
                                    val bitmap = withContext(Dispatchers.IO) {
                                        // Decodes the full picked image into a bitmap through the
                                        // content resolver, which needs no file path.
                                        ImageDecoder.decodeBitmap(
                                            ImageDecoder.createSource(
                                                context.contentResolver,
                                                contentURI
                                            )
                                        )
                                    }
                                    // UtilsImages picks a compression quality from the bitmap,
                                    // then writes it out and returns the new Uri, or null, in
                                    // which case nothing is uploaded.
                                    val quality =
                                        utilsImages.getQualityForImage(bitmap)
                                    val uri = utilsImages.saveImageToGallery(
                                        bitmap,
                                        quality,
                                        context
                                    )
                                    uri?.let {
                                        // Re-reads the saved copy rather than the original, so the
                                        // upload carries the re-encoded bytes; use closes the
                                        // stream even if building the body throws.
                                        val stream =
                                            requireActivity().contentResolver.openInputStream(it)
                                        stream?.use { inputStream ->
                                            val bytes = inputStream.readBytes()
                                            // The same byte array feeds both the multipart part
                                            // named "photos", with file name photo.jpeg, and the
                                            // separate raw request body.
                                            val extensionForMultiPart: MultipartBody.Part =
                                                MultipartBody.Part.createFormData(
                                                    "photos",
                                                    "photo.jpeg",
                                                    bytes.toRequestBody("*/*".toMediaType())
                                                )
                                            val requestbody: RequestBody =
                                                bytes.toRequestBody("*/*".toMediaType())
                                            mSendMessageController.uploadFileToServerNewApi(
                                                extensionForMultiPart,
                                                requestbody
                                            )
                                        }
                                    }
                                }
                            }
                        } catch (ex: CancellationException) {
                            // Cancellation from cancelChildren in onStop lands here; each caught
                            // error is only printed and the coroutine ends without uploading.
                            ex.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (ex: FileNotFoundException) {
                            ex.printStackTrace()
                        } catch (ex: IllegalStateException) {
                            ex.printStackTrace()
                        }
                    }
                } else {
                    // On this branch the image is not re-encoded: its content Uri is resolved to a
                    // file path and the File is passed to the suspending upload.
                    mCoroutineScope.launch {
                        result?.let { contentURI ->
                            try {
                                contentURI.let {
                                    try {
                                        // Throws FileNotFoundException when the Uri yields no
                                        // usable path, which skips the upload.
                                        val imagePath = getFileFromContentUri(contentURI)
                                        mSendMessageController.uploadPrivatePhotoSuspend(
                                            imagePath
                                        )
                                    } catch (ex: FileNotFoundException) {
                                        ex.printStackTrace()
                                    } catch (ex: CancellationException) {
                                        ex.printStackTrace()
                                    }
                                }
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be assigned before bindView and before any listener callback or result handler
        // touches the controller.
        mSendMessageController = compositionRoot.sendMessageController
        val sendMessageViewMvc: SendMessageViewMvC =
            compositionRoot.viewMvcFactory.getSendMessageViewMvc(parent) as SendMessageViewMvC
        mSendMessageController.bindView(sendMessageViewMvc)
        return sendMessageViewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        // Read on every start, so updated arguments are re-bound; getInt returns 0 for an absent
        // key, and null only when there is no arguments bundle.
        val temp_picture = arguments?.getString("interlocator_picture_path")
        val interlocator_name = arguments?.getString("interlocator_name")
        val subject = arguments?.getString("subject")
        val id_interlocator = arguments?.getInt("id_interlocator")
        val id_message = arguments?.getInt("id_message")
        // Registering before bindData and onStart lets the controller reach this listener during
        // those calls.
        mSendMessageController.registerListener(this)
        mSendMessageController.bindData(
            temp_picture,
            interlocator_name,
            subject,
            id_interlocator,
            id_message
        )
        mSendMessageController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mSendMessageController.unregisterListener(this)
        mSendMessageController.onStop()
        // Stops any pending decode or upload coroutine so it does not outlive the visible
        // fragment.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    /**
     * Builds an application-details Intent for this app's package so the user can grant the denied
     * permissions by hand.
     */
    override fun onGoToSettings() {
        try {
            context?.let { context ->
                val goToSettingIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val selfPackage = context.packageName
                // The Uri scheme comes from Constants.packageStr and the scheme-specific part is
                // this app's package name.
                val uri = Uri.fromParts(Constants.packageStr, selfPackage, null)
                goToSettingIntent.data = uri
                startActivity(goToSettingIntent)
            }
        } catch (e: ActivityNotFoundException) {
            // A device without that settings screen only logs the failure; nothing is shown to the
            // user.
            e.printStackTrace()
        }
    }

    override fun onCheckCameraPermission() {
        if (utilsImages.isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
            // On this branch only read access is required; if it is already granted the picker
            // opens at once, with no request.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                val deniedPermissionList: List<String> =
                    listOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                    )
                requestPermission.launch(deniedPermissionList.toTypedArray())
            } else {
                choosePhotoFromGallary()
            }
        } else {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                // Both permissions are requested whenever either is missing, because the result
                // callback requires both to be true in its map.
                val deniedPermissionList: List<String> =
                    listOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                requestPermission.launch(deniedPermissionList.toTypedArray())
            } else {
                choosePhotoFromGallary()
            }
        }

    }

    public fun choosePhotoFromGallary() {
        // The picked Uri arrives in the gettingImageUriContract callback registered in init.
        gettingImageUriContract.launch(GALLERY)
    }

    /*Taking File from URi*/

    @SuppressLint("SuspiciousIndentation")
    private suspend fun getFileFromContentUri(contentUri: Uri): File = withContext(Dispatchers.Default){
        // getPath needs a Context, so requireContext throws IllegalStateException if the fragment
        // is detached when this runs on the Default dispatcher.
        val uriPathHelper = URIPathHelper()
        val filePath = uriPathHelper.getPath(requireContext(), contentUri)
        // Null or empty paths both end in FileNotFoundException, which the caller catches to skip
        // the upload.
        if (filePath.isNullOrEmpty() || filePath == ""){
            throw FileNotFoundException()
        }else{
            return@withContext File(filePath)
        }
    }

    /**
     * Maps the gallery pick to a nullable Uri so callers handle cancel and success through the
     * same callback.
     */
    private class GetImageFromGalleryContract : ActivityResultContract<Int, Uri?>() {
        override fun createIntent(context: Context, input: Int): Intent {
            // ACTION_PICK on the external images collection lets the user choose one image from
            // shared storage.
            return Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            val data = intent?.data
            // Returns a Uri only for RESULT_OK with data present; a cancelled pick yields null,
            // which both callback branches skip through result?.let.
            return if (resultCode == Activity.RESULT_OK && data != null) {
                data
            } else {
                null
            }
        }
    }
}
