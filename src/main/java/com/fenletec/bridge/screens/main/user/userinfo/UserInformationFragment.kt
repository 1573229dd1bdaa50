/*
 * Shows the signed-in user's details and lets the user replace their avatar with a gallery image.
 * The controller is bound to its view in onCreateView, registered as listener in onStart and
 * released in onStop, and it calls back into onFetchUserDetails, onCheckCameraPermission and
 * onGoToSettings. A storage-permission check either opens the picker or requests permissions, and
 * a denial leads to a settings dialog. The picked image is re-saved and uploaded as multipart when
 * utilsImages.isBuilderVersionSdkBiggerOrEqualQ is true, and otherwise resolved to a File and
 * bound. Details come from the activity-scoped view model on resume and on request, and all
 * coroutines run in one main-thread scope whose children are cancelled in onStop.
 */
package com.fenletec.bridge.screens.main.user.userinfo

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
import androidx.fragment.app.activityViewModels
import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.URIPathHelper
import com.fenletec.bridge.common.utils.images.UtilsImages
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.screens.common.controllers.BaseFragment
import com.fenletec.bridge.screens.main.main.UserDetailsViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class UserInformationFragment : BaseFragment(),
    UserInformationController.Listener {

    /**
     * Main.immediate runs each launched block at once when already on the main thread. The scope
     * gets its own parent Job, so cancelChildren in onStop stops running work but leaves the scope
     * usable for the next onResume.
     */
    private val mCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * Assigned in onCreateView, so any callback that reaches the controller before then throws an
     * uninitialized-property error.
     */
    internal lateinit var mUserInformationController: UserInformationController

    /**
     * Registered as a field initializer so the launcher exists before the fragment is started,
     * which the result API requires. The callback receives each requested permission mapped to
     * whether it was granted.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->

            if (utilsImages.isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
                permissions?.let {
                    // In this branch only READ_EXTERNAL_STORAGE is requested, so only that entry
                    // decides; a missing entry or false counts as a denial.
                    if (permissions[android.Manifest.permission.READ_EXTERNAL_STORAGE] != null && permissions[android
                            .Manifest
                            .permission
                            .READ_EXTERNAL_STORAGE] == true
                    ) {
                        choosePhotoFromGallary()
                    } else {

                        val negativeButtonCaption = getString(R.string.en_cancel)
                        val okButtonCaption = getString(R.string.en_go_to_settings)
                        val information = getString(R.string.en_information)

                        // The dialog offers a way to the app's settings page, which onGoToSettings
                        // opens when the controller calls that listener method.
                        mUserInformationController.showDialog(
                            getString(R.string.en_go_to_setting_text),
                            negativeButtonCaption,
                            okButtonCaption,
                            information
                        )
                    }
                }

            } else {
                // Both permissions must be granted; if either one is missing or false, the
                // settings dialog is shown instead.
                if (permissions[android.Manifest.permission.READ_EXTERNAL_STORAGE] != null &&
                    permissions[android.Manifest.permission.READ_EXTERNAL_STORAGE] == true
                    && permissions[android.Manifest.permission.WRITE_EXTERNAL_STORAGE] != null
                    && permissions[android.Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
                ) {
                    choosePhotoFromGallary()
                } else {
                    val negativeButtonCaption = getString(R.string.en_cancel)
                    val okButtonCaption = getString(R.string.en_go_to_settings)
                    val information = getString(R.string.en_information)

                    mUserInformationController.showDialog(
                        getString(R.string.en_go_to_setting_text),
                        negativeButtonCaption,
                        okButtonCaption,
                        information
                    )
                }
            }
        }

    /**
     * The picker returns null when the user cancels, and in that case neither branch does
     * anything.
     */
    private val gettingImageUriContract = registerForActivityResult(
        GetImageFromGalleryContract()
    ) { contentURI ->
        if (utilsImages.isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
            // Decoding runs on IO, and the rest resumes on the main thread so that the controller
            // is called from there.
            mCoroutineScope.launch {
                try {
                    contentURI?.let {
                        context?.let { imageContext ->
                            val bitmap = withContext(Dispatchers.IO) {
                                ImageDecoder.decodeBitmap(
                                    ImageDecoder.createSource(
                                        imageContext.contentResolver,
                                        contentURI
                                    )
                                )
                            }
                            // The decoded bitmap is saved again at the quality chosen by
                            // getQualityForImage. The Uri that is returned is read back to get the
                            // upload bytes, and a null Uri skips the upload.
                            val outputUri = utilsImages.saveImageToGallery(
                                bitmap,
                                utilsImages.getQualityForImage(bitmap),
                                imageContext
                            )
                            outputUri?.let {
                                requireActivity().contentResolver.openInputStream(outputUri)
                                    ?.use { inputStream ->
                                        val imageBytes = inputStream.readBytes()
                                        // The form field is named "avatar" and the file name is
                                        // always "image.jpeg", whatever format the bytes are in.
                                        // The same bytes are also passed to the controller as a
                                        // second request body.
                                        val filePartImage = MultipartBody.Part.createFormData(
                                            "avatar",
                                            "image.jpeg",
                                            imageBytes.toRequestBody("*/*".toMediaType())
                                        )
                                        mUserInformationController.uploadFileToServerNewApi(
                                            filePartImage,
                                            imageBytes.toRequestBody("*/*".toMediaType())
                                        )
                                    }
                            }
                        }
                    }

                } catch (exCancel: CancellationException) {
                    // A cancellation from onStop ends up here and is only printed, so the upload
                    // is dropped without any notice.
                    exCancel.printStackTrace()

                } catch (e: IOException) {
                    e.printStackTrace()

                } catch (exFileNotFound: FileNotFoundException) {
                    exFileNotFound.printStackTrace()

                } catch (exIllegalState: IllegalStateException) {
                    exIllegalState.printStackTrace()
                }
            }
        } else {
            // In this branch the content Uri is turned into a File path, and the controller binds
            // that file; nothing is uploaded here.
            mCoroutineScope.launch {
                if (contentURI != null) {
                    contentURI.let {
                        try {
                            val file = getFileFromContentUri(contentURI)
                            mUserInformationController.bindFileAvatar(file)

                        } catch (exFileNotFound: FileNotFoundException) {
                            exFileNotFound.printStackTrace()

                        } catch (exIllegalState: IllegalStateException) {
                            exIllegalState.printStackTrace()

                        } catch (exCancel: CancellationException) {
                            exCancel.printStackTrace()

                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * The Int input is ignored; it only satisfies launch(GALLERY).
     */
    private class GetImageFromGalleryContract : ActivityResultContract<Int, Uri?>() {

        override fun createIntent(context: Context, input: Int): Intent {
            return Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
        }

        override fun parseResult(resultCode: Int, data: Intent?): Uri? {
            // A RESULT_OK with no data Uri is treated as a cancel.
            return if (resultCode == Activity.RESULT_OK && data?.data != null) {
                data.data
            } else {
                null
            }
        }
    }

    /**
     * Because the view model is scoped to the activity, fetched user details outlive this
     * fragment's view and are shared with other fragments of the same activity.
     */
    private val mUserDetailsViewModel: UserDetailsViewModel by activityViewModels()

    companion object {
        private const val GALLERY = 1
    }

    internal val utilsImages: UtilsImages by lazy {
        UtilsImages()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The controller must be bound to the view before the root is returned, because the later
        // lifecycle calls and listener callbacks work on that view.
        mUserInformationController = compositionRoot.userInformationController
        val viewMvcFactory = compositionRoot.viewMvcFactory
        val userInformationViewMvc = viewMvcFactory.getUserInformationViewMvc(container)
        mUserInformationController.bindView(userInformationViewMvc)

        return userInformationViewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        // The listener is registered before onStart so that callbacks raised during start reach
        // this fragment; onStop undoes both steps in reverse order.
        mUserInformationController.registerListener(this)
        mUserInformationController.onStart()
    }

    override fun onResume() {
        super.onResume()
        // isNewRequest = false is passed on to fetchUserDetailsAsync on every resume, and the
        // launched fetch job is then awaited.
        mCoroutineScope.launch {
            fetchUserDetailsFromReposetory(isNewRequest = false).join()
        }
    }

    override fun onStop() {
        // Cancelling first stops suspended fetches and image work before the controller stops and
        // the listener is removed.
        mCoroutineScope.coroutineContext.cancelChildren()
        mUserInformationController.onStop()
        mUserInformationController.unregisterListener(this)
        super.onStop()
    }

    override fun onFetchUserDetails(isNewRequest: Boolean) {
        fetchUserDetailsFromReposetory(isNewRequest)
    }

    /**
     * The Job is returned so that onResume can join it, while onFetchUserDetails starts the fetch
     * without waiting.
     */
    private fun fetchUserDetailsFromReposetory(isNewRequest: Boolean): Job {
        return mCoroutineScope.launch {

            try {
                // The finally block hides this again on success, on either caught exception and on
                // cancellation.
                mUserInformationController.showProgressIndication()

                // Retrieve data from view model in background:
                val deferredResult = mUserDetailsViewModel.fetchUserDetailsAsync(isNewRequest)
                // join waits without throwing; await then returns the details or rethrows the
                // deferred's exception, which the catches below handle.
                deferredResult.join()

                // update UI on main thread with the user details :
                val userDetails = deferredResult.await()
                mUserInformationController.bindUserDetails(userDetails)

            } catch (ex: NetworkRequestException) {
                // Network failures go to the controller to show. Other runtime errors are only
                // printed, and the view keeps its previous state.
                mUserInformationController.getUserDetailsExceptions(ex)

            } catch (ex: RuntimeException) {
                ex.printStackTrace()

            } finally {
                mUserInformationController.hideProgressIndication()
            }
        }
    }

    /**
     * When the check passes, the gallery opens at once; otherwise the permissions are requested
     * and the requestPermission callback decides. That is READ only when
     * isBuilderVersionSdkBiggerOrEqualQ is true, and READ plus WRITE otherwise.
     */
    private fun checkCameraPermission() {
        if (utilsImages.isBuilderVersionSdkBiggerOrEqualQ(Build.VERSION.SDK_INT)) {
            val permission = arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermission.launch(permission)

            } else {
                choosePhotoFromGallary()
            }
        } else {
            val permissions = arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                choosePhotoFromGallary()

            } else {
                requestPermission.launch(permissions)
            }
        }
    }

    override fun onCheckCameraPermission() {
        checkCameraPermission()
    }

    /**
     * Public, because the permission callback and the permission check both reach it once access
     * is granted.
     */
    fun choosePhotoFromGallary() {
        gettingImageUriContract.launch(GALLERY)
    }

    /**
     * Path lookup runs off the main thread. A null or empty path becomes FileNotFoundException,
     * which the caller in the picker callback catches and prints.
     */
    internal suspend fun getFileFromContentUri(contentUri: Uri): File {
        return withContext(Dispatchers.Default) {
            val uriPathHelper = URIPathHelper()
            val path =
                uriPathHelper.getPath(
                    this@UserInformationFragment.requireContext(),
                    contentUri
                )
            // For example, a Uri that URIPathHelper cannot map to a path gives null here, so no
            // avatar is bound.
            if (path.isNullOrEmpty()) {
                throw FileNotFoundException()
            } else {
                File(path)
            }
        }
    }

    override fun onGoToSettings() {
        try {
            context?.let {
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The scheme comes from Constants.packageStr and the scheme-specific part is this
                // app's package name. If no activity handles the intent, the
                // ActivityNotFoundException is printed and nothing opens.
                intent.data = Uri.fromParts(Constants.packageStr, it.packageName, null)
                startActivity(intent)
            }
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }
}
