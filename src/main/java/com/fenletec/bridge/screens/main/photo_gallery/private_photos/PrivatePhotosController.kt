/*
 * Runs the private photo gallery screen. It loads the user's photos when the view starts empty,
 * uploads and deletes photos in coroutines on the main dispatcher, and turns each use-case result
 * into view updates, error dialogs or a logout broadcast. The view must be bound with bindViewMvc
 * before onStart. onStart registers this controller with both the view and the dialog bus, and
 * onStop unregisters it and cancels pending coroutines. Deletion spans two calls: a delete click
 * stores the image and shows a prompt, and the prompt's positive answer, arriving through
 * onDialogEvent, performs the delete.
 */
package com.fenletec.bridge.screens.main.photo_gallery.private_photos

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.mainusecase.DeletePrivatePhotoUseCase
import com.fenletec.bridge.mainusecase.FetchImagesFromGalleryUseCase
import com.fenletec.bridge.mainusecase.UploadPrivatePhotoUseCase
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialogEvent
import com.fenletec.bridge.screens.common.dialogs.yesornodialog.OkOrNoDialogEvent
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.io.FileAlreadyExistsException
import kotlin.io.NoSuchFileException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Sits on both sides of the event flow: it listens to the view and the dialog bus, and it is
 * observable by outer listeners that handle camera permission and opening settings.
 */
class PrivatePhotosController(
    private val mFetchImagesFromGalleryUseCase: FetchImagesFromGalleryUseCase,
    private val mDialogsManager: DialogsManager,
    private val mDialogsEventBus: DialogsEventBus,
    private val mLocalBroadcastManager: LocalBroadcastManager,
    private val mUploadPrivatePhotoUseCase: UploadPrivatePhotoUseCase,
    private val mScreensNavigator: ScreensNavigator,
    private val mDeletePrivatePhotoUseCase: DeletePrivatePhotoUseCase
) : BaseObservableViewMvc<PrivatePhotosController.Listener>(),
    PrivatePhotoViewMvc.Listener, DialogsEventBus.Listener  {

    /**
     * Each callback goes to every registered listener. onCheckCameraPermission fires on a click at
     * position 0, and onGoToSettings fires on OK in the LOCAL_REACTION dialog.
     */
    interface Listener {
        fun onCheckCameraPermission()
        fun onGoToSettings()
    }

    /**
     * Read by onStart, the fetch and every result handler, so it must be assigned through
     * bindViewMvc first, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mViewMvc: PrivatePhotoViewMvc

    private var mPosition = 0
    /**
     * Holds the image chosen for deletion between showing the prompt and its answer. A later
     * delete click overwrites it.
     */
    private var mBaseImage: BaseImage? = null
    /**
     * With Main.immediate, launched blocks start at once when already on the main thread, so every
     * view and dialog call inside them runs on the UI thread. The scope stays usable after onStop,
     * because cancelChildren cancels only its jobs.
     */
    private val mCoroutineScope: CoroutineScope =
        CoroutineScope(Dispatchers.Main.immediate)


    /**
     * Only OK on an OkOrNoDialogEvent tagged LOCAL_REACTION reaches the listeners; this is the
     * dialog raised by showDialog. Every other button or request type is ignored.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType) {
        if (event is OkOrNoDialogEvent) {
            when (event.clickedButton) {
                OkOrNoDialogEvent.Button.OK -> {
                    when(requestType) {

                        RequestType.LOCAL_REACTION -> {
                            for(listener in listeners) {
                                listener.onGoToSettings()
                            }
                        }

                        else -> {}
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Only the positive button of the DELETE_PRIVATE_PHOTO prompt deletes, using the id of the
     * stored mBaseImage. If no image was stored, nothing happens.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType, content: String?) {
        if (event is PromptDialogEvent) {
            when(requestType) {

                RequestType.DELETE_PRIVATE_PHOTO -> {
                        when(event.clickedButton) {
                            PromptDialogEvent.Button.POSITIVE -> {
                                mBaseImage?.run {
                                    mBaseImage?.run {
                                        deletePrivatePhoto(this.id)
                                    }
                                }
                            }

                            else -> {}
                        }
                }

                else -> {}
            }
        }
    }

    override fun onNavigateUpClicked() {
        mScreensNavigator.popBackStack()
    }

    override fun onPrivatePhotoClicked(baseImage: BaseImage?, position: Int) {
        // Position 0 is the camera tile; the image viewer only gets the photos after it
        if(position == 0)  {
            for(listener in listeners) {
                listener.onCheckCameraPermission()
            }
        } else {
            // The list includes the camera tile at index 0, so a size of 0 or 1 means there are no
            // photos to show. With [camera, A, B, C] and a tap at position 3, the paths are [A, B,
            // C] and the viewer opens at index 2, which is C.
            val privatePhotos = mViewMvc.getPrivatePhotos()
            when(privatePhotos.size) {
                0, 1 -> {}
                else -> {
                    val paths = arrayListOf<String>()
                    privatePhotos.forEachIndexed { index, item ->
                        if(index != 0) {
                            item?.run {
                                imagePath?.run {
                                    paths.add(this)
                                }
                            }
                        }
                    }
                    // Photos without an imagePath are skipped, so if none has a path, no viewer is
                    // opened.
                    if(paths.size > 0)
                        mDialogsManager.showUseCaseViewsImagesDialog(position - 1, paths)
                }
            }
        }
    }

    /**
     * The position and image are stored only here. The prompt's answer comes back through the
     * three-argument onDialogEvent.
     */
    override fun onDeletePhotoClicked(baseImage: BaseImage?, position: Int) {
        mPosition = position
        mBaseImage = baseImage
        mDialogsManager.showUseCaseErrorDialogWithRetry(
            null,
            RequestType.DELETE_PRIVATE_PHOTO,
            "Are you sure, that you want to delete photo?",
            "Ok",
            null
        )
    }

    /**
     * Listeners are re-registered on every start. The fetch runs only when the view holds no
     * items, so returning to the screen keeps the list already bound instead of reloading it.
     */
    fun onStart() {
        sendEventShowBottomNavigationBar()
        mDialogsEventBus.registerListener(this)
        mViewMvc.registerListener(this)
        if(mViewMvc.getPrivatePhotos().count() == 0) {
            fetchPrivatePhotos()
        }
    }

    fun onStop() {
        mDialogsEventBus.unregisterListener(this)
        mViewMvc.unregisterListener(this)
        // Cancels any in-flight fetch, upload or delete so their results are not applied to a
        // stopped view. The fetch's finally block still hides the progress indicator.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    private fun fetchPrivatePhotos() {
        // Progress is shown before the request and hidden in finally, whether the fetch completes,
        // is cancelled or throws.
        mCoroutineScope.launch {
            try {
                mViewMvc.showProgressIndication()
                val responseResult = mFetchImagesFromGalleryUseCase.fetchImagesFromGalleryAndNotify()
                proceedJobWithPrivatePhotos(responseResult)
            } catch (ex: CancellationException) {
                ex.printStackTrace()
            } finally {
                mViewMvc.hideProgressIndication()
            }
        }
    }

    /**
     * A null result does nothing, and SUCCESS with null data binds nothing. Network and server
     * errors both show a retry dialog of type IMAGES, and any other result is ignored.
     */
    private fun proceedJobWithPrivatePhotos(responseResult: ResponseResult<Set<BaseImage>>?) {
        responseResult?.run {
            when(useCaseResult) {
                Util.UseCaseResult.SUCCESS -> {
                    data?.let {
                        mViewMvc.bindUserImages(baseImage = it)
                    }
                }
                // The logout request is sent as a local broadcast with action
                // "com.fenletec.bridge.sku" and extra type=main_logout. The same broadcast appears
                // in the upload and delete handlers.
                Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                    val intent = Intent().apply {
                        action = "com.fenletec.bridge.sku"
                        putExtra("type", "main_logout")
                    }
                    mLocalBroadcastManager.sendBroadcast(intent)
                }
                Util.UseCaseResult.NETWORK_ERROR -> {
                    mDialogsManager.showUseCaseErrorDialogWithRetry(
                        null,
                        RequestType.IMAGES
                    )
                }
                Util.UseCaseResult.SERVER_ERROR -> {
                    mDialogsManager.showUseCaseErrorDialogWithRetry(
                        null,
                        RequestType.IMAGES
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Must be called before onStart and before any upload or delete, since all of them use
     * mViewMvc.
     */
    fun bindViewMvc(viewMvc: PrivatePhotoViewMvc) {
        mViewMvc = viewMvc
    }


    /**
     * Uses the same broadcast action as logout but with the Constants.type/showBottomNavigation
     * extra, and is sent on every onStart.
     */
    private fun sendEventShowBottomNavigationBar() {
        Intent().apply {
            action = "com.fenletec.bridge.sku"
            putExtra(Constants.type, Constants.showBottomNavigation)
            mLocalBroadcastManager.sendBroadcast(this)
        }
    }

    /**
     * The result goes through proceedJobWithUploadResults. An IOException from the use case hides
     * progress and shows a plain failure dialog with no retry. Cancellation is only logged.
     */
    fun uploadPrivatePhotoSuspend(file: File) {
        mCoroutineScope.launch {
            try {
                val responseResult = mUploadPrivatePhotoUseCase.uploadPrivatePhoto(file)
                proceedJobWithUploadResults(responseResult)
            } catch (ex: IOException) {
                ex.printStackTrace()
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorInfoDialog("Upload image failed", null)
            } catch (ex: CancellationException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Same flow as uploadPrivatePhotoSuspend, but with a prebuilt multipart part and request body.
     * NoSuchFileException and FileAlreadyExistsException are IOException subclasses, so they must
     * be caught before IOException; all three branches behave the same.
     */
    fun uploadFileToServerNewApi(filePartImage: MultipartBody.Part, toRequestBody: RequestBody) {
        mCoroutineScope.launch {
            try {
                val responseResult = mUploadPrivatePhotoUseCase.uploadPrivatePhotoNewApi(filePartImage, toRequestBody)
                proceedJobWithUploadResults(responseResult)
            } catch (ex: NoSuchFileException) {
                ex.printStackTrace()
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorInfoDialog("Upload image failed", null)
            } catch (ex: FileAlreadyExistsException) {
                ex.printStackTrace()
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorInfoDialog("Upload image failed", null)
            } catch (ex: IOException) {
                ex.printStackTrace()
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorInfoDialog("Upload image failed", null)
            } catch (ex: CancellationException) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Progress is hidden first, whatever the outcome. SUCCESS adds the single returned image to
     * the view. Network and server errors show an info dialog with no retry, unlike the fetch.
     */
    internal fun proceedJobWithUploadResults(responseResult: ResponseResult<BaseImage>) {
        mViewMvc.hideProgressIndication()
        responseResult.run {
            when(useCaseResult) {
                Util.UseCaseResult.SUCCESS -> {
                    data?.let {
                        mViewMvc.bindUserImage(data = it)
                    }
                }
                Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                    val intent = Intent().apply {
                        action = "com.fenletec.bridge.sku"
                        putExtra("type", "main_logout")
                    }
                    mLocalBroadcastManager.sendBroadcast(intent)
                }
                Util.UseCaseResult.NETWORK_ERROR -> {
                    mViewMvc.hideProgressIndication()
                    mDialogsManager.showUseCaseErrorInfoDialog(
                        "Upload image failed",
                        null
                    )
                }
                Util.UseCaseResult.SERVER_ERROR -> {
                    mViewMvc.hideProgressIndication()
                    mDialogsManager.showUseCaseErrorInfoDialog(
                        "Upload image failed",
                        null
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Unlike the fetch and uploads, this shows no progress indicator and catches nothing. The
     * result is handled on the main dispatcher.
     */
    private fun deletePrivatePhoto(photoId: Int) {
        mCoroutineScope.launch  {
            val responseResult = mDeletePrivatePhotoUseCase.deletePrivatePhoto(
                photoId
            )
            proceedJobWithDeletedImage(responseResult)
        }
    }

    /**
     * On SUCCESS the returned Int is passed to removeImageFromAdapter. Network and server errors
     * show a retry dialog tagged IMAGES, the same request type the fetch uses.
     */
    private fun proceedJobWithDeletedImage(responseResult: ResponseResult<Int>?) {
        responseResult?.run {
            when(useCaseResult) {
                Util.UseCaseResult.SUCCESS -> {
                    data?.let {
                        mViewMvc.removeImageFromAdapter(
                            it
                        )
                    }
                }
                Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                    val intent = Intent().apply {
                        action = "com.fenletec.bridge.sku"
                        putExtra("type", "main_logout")
                    }
                    mLocalBroadcastManager.sendBroadcast(intent)
                }
                Util.UseCaseResult.NETWORK_ERROR -> {
                    mDialogsManager.showUseCaseErrorDialogWithRetry(
                        null,
                        RequestType.IMAGES
                    )
                }
                Util.UseCaseResult.SERVER_ERROR -> {
                    mDialogsManager.showUseCaseErrorDialogWithRetry(
                        null,
                        RequestType.IMAGES
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * The dialog is tagged LOCAL_REACTION, so its OK click is routed by the two-argument
     * onDialogEvent to each listener's onGoToSettings.
     */
    fun showDialog(message: String, negativeCaption: String, okCaption: String, title: String) {
        mDialogsManager.showUseCaseOkOrNoDialog(
            negativeButtonCuption = negativeCaption,
            okButtonCaption = okCaption,
            message = message,
            title = title,
            requestType = RequestType.LOCAL_REACTION
        )
    }

}
