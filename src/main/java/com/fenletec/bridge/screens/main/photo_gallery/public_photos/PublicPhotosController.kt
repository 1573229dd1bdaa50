/*
 * Connects a public-photo grid view to use cases that fetch pages of the user's public photos,
 * upload a new one and delete one, and reacts to answers from shared dialogs. bindViewMvc must run
 * before onStart, because onStart registers on the view and the dialog bus and loads the first
 * page when the grid is empty. View callbacks then drive paging, the image viewer, upload and
 * delete confirmation. Answers arrive on the dialog bus and either delete the remembered photo or
 * send listeners to settings. All work runs in one main-thread coroutine scope whose children
 * onStop cancels. Each result is routed by its use-case result: success updates the view, a login
 * error broadcasts a logout intent, and other failures show a dialog.
 */
package com.fenletec.bridge.screens.main.photo_gallery.public_photos

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.mainusecase.photo_gallery.DropUserPublicPhotoUseCase
import com.fenletec.bridge.mainusecase.photo_gallery.FetchUserPublicPhotosUseCase
import com.fenletec.bridge.mainusecase.photo_gallery.UploadPublicPhotoUseCase
import com.fenletec.bridge.mainusecase.profilesgallery.Pagenator
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.UserPublicImages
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
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Acts as the view's listener and as a dialog bus listener, and is itself observable by Listener
 * implementations.
 */
class PublicPhotosController(
    private val mFetchImagesFromGalleryUseCase: FetchUserPublicPhotosUseCase,
    private val mDialogsManager: DialogsManager,
    private val mDialogsEventBus: DialogsEventBus,
    private val mLocalBroadcastManager: LocalBroadcastManager,
    private val mUploadPublicPhotoUseCase: UploadPublicPhotoUseCase,
    private val mScreensNavigator: ScreensNavigator,
    private val mDropUserPublicPhotoUseCase: DropUserPublicPhotoUseCase
) : BaseObservableViewMvc<PublicPhotosController.Listener>(), PublicPhotoViewMvc.Listener,
    DialogsEventBus.Listener {


    /**
     * Callbacks to the host: a camera permission check when cell 0 is tapped, and opening settings
     * after OK on a LOCAL_REACTION dialog.
     */
    interface Listener {
        fun onCheckCameraPermission()
        fun onGoToSettings()
    }

    /**
     * Main.immediate runs launched code at once when already on the main thread, so view calls
     * happen in order on that thread; only the children are ever cancelled, so the scope stays
     * usable after onStop.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * Stays null until the first successful fetch; null makes fetchPublicPhotos ask for page 1.
     */
    private var mPagenator: Pagenator? = null
    private var mFetchJob: Job? = null
    private var mPosition = 0
    /**
     * The photo picked for deletion, held until the delete prompt is answered.
     */
    private var mBaseImage: BaseImage? = null
    /**
     * Any view call before bindViewMvc throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewMvc: PublicPhotoViewMvc

    /**
     * The overload taking Any? content is passed on to the interface's own implementation; prompt
     * answers come through the String? overload.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType, content: Any?) {
        super<DialogsEventBus.Listener>.onDialogEvent(event, requestType, content)
    }

    /**
     * Only OK on an OkOrNoDialogEvent tagged LOCAL_REACTION acts; showDialog is what raises that
     * request type.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType) {
        if (event is OkOrNoDialogEvent) {
            when (event.clickedButton) {
                OkOrNoDialogEvent.Button.OK -> {
                    when (requestType) {
                        RequestType.LOCAL_REACTION -> {
                            for (listener in listeners) {
                                listener.onGoToSettings()
                            }
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * A POSITIVE answer to the DELETE_PUBLIC_PHOTO prompt deletes the photo onDeletePhotoClicked
     * stored.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType, content: String?) {
        if (event is PromptDialogEvent) {
            when (requestType) {
                RequestType.DELETE_PUBLIC_PHOTO -> {
                    when (event.clickedButton) {
                        PromptDialogEvent.Button.POSITIVE -> {
                            if (mBaseImage != null) {
                                deletePublicPhoto(mBaseImage?.id!!)
                            }
                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Registration comes first so that dialogs raised by the fetch find this listener; an already
     * filled grid is kept, so returning to the screen does not reload it.
     */
    fun onStart() {
        mDialogsEventBus.registerListener(this)
        mViewMvc.registerListener(this)
        if (mViewMvc.getPublicPhotos().size == 0) {
            fetchPublicPhotos()
        }
    }

    /**
     * Cancelling the children also ends mFetchJob, so the next onStart or page request can fetch
     * again.
     */
    fun onStop() {
        mDialogsEventBus.unregisterListener(this)
        mViewMvc.unregisterListener(this)
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    private fun fetchPublicPhotos() {
        // One page at a time: a rebind of the last cell while a page loads must not fetch it again.
        if (mFetchJob?.isActive == true) return
        mFetchJob = mCoroutineScope.launch {
            try {
                // Example: currentPage 2 and pageCount 3 fetch page 3; when both are 3, nothing is
                // fetched, but progress is still shown and then hidden.
                val page: Int? = mPagenator?.currentPage?.toInt()
                val totalPages: Int? = mPagenator?.pageCount?.toInt()
                mViewMvc.showProgressIndication()
                // Load the next page if one is left, or the first page when nothing is known yet
                if (page != null && totalPages != null) {
                    if (totalPages > page) {
                        val images = mFetchImagesFromGalleryUseCase
                            .fetchImagesFromGalleryAndNotify(page + 1)
                        proceedJobWithPublicPhotos(images)
                    }
                } else {
                    val images = mFetchImagesFromGalleryUseCase
                        .fetchImagesFromGalleryAndNotify(1)
                    proceedJobWithPublicPhotos(images)
                }
            } catch (io: IOException) {
                io.printStackTrace()
            } catch (ce: CancellationException) {
                ce.printStackTrace()
            } finally {
                mViewMvc.hideProgressIndication()
            }
        }
    }

    /**
     * A null result is ignored. On success the pagenator is stored before the image list is
     * checked, so paging state advances even when no images came back.
     */
    private fun proceedJobWithPublicPhotos(images: ResponseResult<UserPublicImages>?) {
        if (images != null) {
            when (images.useCaseResult) {
                Util.UseCaseResult.SUCCESS -> {
                    mPagenator = images.data?.pagenator
                    images.data?.images ?: return
                    mViewMvc.bindUserImages(
                        images.data?.images!!
                    )
                }
                // Server and network failures both show the retry dialog tagged IMAGES.
                Util.UseCaseResult.SERVER_ERROR -> {
                    mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.IMAGES)
                }
                // A local broadcast with type main_logout reaches only receivers inside this app
                // that are registered for this action.
                Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                    val i = Intent("com.fenletec.bridge.sku")
                    i.putExtra("type", "main_logout")
                    mLocalBroadcastManager.sendBroadcast(i)
                }
                Util.UseCaseResult.NETWORK_ERROR -> {
                    mDialogsManager.showUseCaseErrorDialogWithRetry(
                        null,
                        RequestType.IMAGES
                    )
                }
                else -> {
                }
            }
        }
    }

    fun bindViewMvc(viewMvc: PublicPhotoViewMvc) {
        this.mViewMvc = viewMvc
    }

    override fun onNavigateUpClicked() {
        mScreensNavigator.popBackStack()
    }

    /**
     * Position 0 is the camera cell and is left out of the viewer list, so the viewer index is
     * position minus 1. Example: cells [camera, A, B, C], tapping 2 gives list [A, B, C] and start
     * index 1, which is B. Items without an imagePath are skipped.
     */
    override fun onPublicPhotoClicked(baseImage: BaseImage?, position: Int) {
        if (position == 0) {
            for (listener in listeners) {
                listener.onCheckCameraPermission()
            }
        } else {
            with(mViewMvc.getPublicPhotos()) {
                if (size > 1) {
                    val images = ArrayList<String>()
                    forEachIndexed { index, item ->
                        if (index != 0) {
                            item?.imagePath?.let { images.add(it) }
                        }
                    }
                    if (images.size > 0) {
                        mDialogsManager.showUseCaseViewsImagesDialog(position - 1, images)
                    }
                }
            }
        }
    }

    /**
     * The photo and its position are remembered, and a prompt tagged DELETE_PUBLIC_PHOTO is shown;
     * the answer comes back through the String? onDialogEvent.
     */
    override fun onDeletePhotoClicked(baseImage: BaseImage?, position: Int) {
        mPosition = position
        mBaseImage = baseImage
        mDialogsManager.showUseCaseErrorDialogWithRetry(
            null, RequestType.DELETE_PUBLIC_PHOTO,
            "Are you sure, that you want to delete photo?", "Ok",
            null
        )
    }

    /**
     * Goes through the mFetchJob guard, so repeated requests while a page loads are dropped.
     */
    override fun onFetchNextPhotos() {
        fetchPublicPhotos()
    }

    /**
     * Sends the file as multipart part "attachment" with its own name, plus the name again as a
     * plain body with no media type; the actual upload runs in a second launched coroutine.
     */
    fun uploadPublicPhotoSuspend(file: File) {
        mCoroutineScope.launch {
            file.let {
                val requestFile = it.asRequestBody(
                    "multipart/octet-stream"
                        .toMediaTypeOrNull()
                )
                val filePartImage = MultipartBody.Part.createFormData(
                    "attachment", file.name,
                    requestFile
                )
                uploadFileToServerNewApi(filePartImage, file.name.toRequestBody(null))
            }
        }
    }

    /**
     * Progress is shown for the whole upload and hidden in finally; the listed exceptions are
     * logged, not reported to the user.
     */
    fun uploadFileToServerNewApi(
        filePartImage: MultipartBody.Part, toRequestBody: RequestBody
    ) {
        mCoroutineScope.launch {
            try {
                mViewMvc.showProgressIndication()
                val uploadResult = mUploadPublicPhotoUseCase
                    .uploadUserPublicPhotoAndNotifyNewApi(filePartImage, toRequestBody)
                proceedJobWithUploadResults(uploadResult)
            } catch (nsf: NoSuchFileException) {
                nsf.printStackTrace()
            } catch (ce: CancellationException) {
                ce.printStackTrace()
            } catch (fae: FileAlreadyExistsException) {
                fae.printStackTrace()
            } catch (io: IOException) {
                io.printStackTrace()
            } finally {
                mViewMvc.hideProgressIndication()
            }
        }
    }

    /**
     * On success only the one returned image is added to the view; both error branches hide
     * progress early, before the info dialog appears.
     */
    private fun proceedJobWithUploadResults(responseResult: ResponseResult<BaseImage>) {
        when (responseResult.useCaseResult) {
            Util.UseCaseResult.SUCCESS -> {
                responseResult.data ?: return
                mViewMvc.bindUserImage(responseResult.data!!)
            }
            Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                val i = Intent("com.fenletec.bridge.sku")
                i.putExtra("type", "main_logout")
                mLocalBroadcastManager.sendBroadcast(i)
            }
            Util.UseCaseResult.NETWORK_ERROR -> {
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorInfoDialog("Upload image failed", null)
            }
            Util.UseCaseResult.SERVER_ERROR -> {
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorInfoDialog("Upload image failed", null)
            }
            else -> {
            }
        }
    }

    /**
     * Unlike fetch and upload, there is no progress indication and no exception handling here.
     */
    private fun deletePublicPhoto(photoId: Int) {
        mCoroutineScope.launch {
            val result = mDropUserPublicPhotoUseCase
                .dropPublicPhoto(photoId)
            proceedJobWithDeletedImage(result)
        }
    }

    /**
     * On success the Int carried by the result is passed to removeImageFromAdapter; errors reuse
     * the IMAGES retry dialog that fetching uses.
     */
    private fun proceedJobWithDeletedImage(result: ResponseResult<Int>?) {
        if (result != null) {
            when (result.useCaseResult) {
                Util.UseCaseResult.SUCCESS -> {
                    result.data ?: return
                    mViewMvc.removeImageFromAdapter(result.data!!)
                }
                Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                    val i = Intent("com.fenletec.bridge.sku")
                    i.putExtra("type", "main_logout")
                    mLocalBroadcastManager.sendBroadcast(i)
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
                else -> {
                }
            }
        }
    }

    /**
     * The dialog is tagged LOCAL_REACTION, so its OK button reaches onGoToSettings through the
     * two-argument onDialogEvent.
     */
    fun showDialog(
        message: String, negativeCaption: String,
        okCaption: String, title: String
    ) {
        mDialogsManager.showUseCaseOkOrNoDialog(
            negativeButtonCuption = negativeCaption, okButtonCaption = okCaption,
            message = message, title = title, requestType = RequestType.LOCAL_REACTION
        )
    }
}
