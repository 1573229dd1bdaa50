/*
 * Controller for the user information screen that connects the view, the dialog event bus, the
 * avatar upload use case and local broadcasts. bindView must run before onStart or any other
 * method, because every path reaches the lateinit view. onStart registers this controller with the
 * view, the dialog bus and the use case, while onStop unregisters the bus and the use case and
 * cancels running coroutines. An avatar upload starts in bindFileAvatar or
 * uploadFileToServerNewApi, and its result comes back through onAvatarUploaded or
 * onAvatarUploadFailed. A successful upload asks the listeners to refetch user details, and
 * bindUserDetails then shows the returned avatar.
 */
package com.fenletec.bridge.screens.main.user.userinfo

import android.content.Intent
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.UserAccount
import com.fenletec.bridge.common.utils.fetchImage
import com.fenletec.bridge.common.utils.resizeFileBeforeSendToServer
import com.fenletec.bridge.mainusecase.UploadAvatarUseCase
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.screens.common.ScreensNavigatorHelper
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialogEvent
import com.fenletec.bridge.screens.common.dialogs.uploadavatardialog.UploadAvatarDialogEvent
import com.fenletec.bridge.screens.common.dialogs.usersettingsdialog.UserSettingsDialogEvent
import com.fenletec.bridge.screens.common.dialogs.yesornodialog.OkOrNoDialogEvent
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import kotlin.io.FileAlreadyExistsException
import kotlin.io.NoSuchFileException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserInformationController(private val mScreensNavigator: ScreensNavigator,
                                private val mDialogsManager: DialogsManager,
                                private val mDialogsEventBus: DialogsEventBus,
                                private val mUploadAvatarUseCase: UploadAvatarUseCase,
                                private val mLocalBroadcastManager: LocalBroadcastManager) :
    BaseObservableViewMvc<UserInformationController.Listener>(), UserInformationViewMvc.Listener,
    UploadAvatarUseCase.Listener, DialogsEventBus.Listener {

    /**
     * Callbacks to the hosting screen; each one is sent to every registered listener in turn.
     */
    interface Listener {
        fun onCheckCameraPermission()
        /**
         * Every call in this class passes true, so the default of false is only used by callers
         * elsewhere.
         */
        fun onFetchUserDetails(isNewRequest: Boolean = false)
        fun onGoToSettings()
    }

    private enum class ScreenState {
        IDLE, FETCHING_USER_DETAILS, NETWORK_ERROR
    }

    private lateinit var mViewMvc: UserInformationViewMvc
    /**
     * Set to true when a pull-to-refresh starts and back to false in bindUserDetails, so it is
     * true only while a refresh is waiting for its data.
     */
    private val mIsRefreshing = AtomicBoolean(false)
    private lateinit var mUserDetails: UserDetails
    /**
     * Once an upload starts this is true and stays true, because this class only ever sets it to
     * true; later bindUserDetails calls then download the avatar instead of reusing the cached
     * one.
     */
    private var mUserHasUploadNewPhoto: Boolean = false
    private var mScreenState: ScreenState = ScreenState.IDLE
    /**
     * With Main.immediate, a launch made from the main thread runs at once up to its first
     * suspension, so the progress indicator shows before the launch call returns.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)

    fun onStart() {
        sendEventShowBottomNavigationBar()
        mViewMvc.registerListener(this)
        mDialogsEventBus.registerListener(this)
        mUploadAvatarUseCase.registerListener(this)
    }

    fun onStop() {
        mDialogsEventBus.unregisterListener(this)
        mUploadAvatarUseCase.unregisterListener(this)
        // Only children are cancelled; the scope itself stays usable, so a later onStart can
        // launch again.
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    fun bindView(viewMvc: UserInformationViewMvc) {
        mViewMvc = viewMvc
    }

    fun bindFileAvatar(file: File) {
        uploadFileToServer(file)
    }

    private fun uploadFileToServer(file: File) {
        mCoroutineScope.launch {
            try {
                mViewMvc.showProgressIndication()
                // Bytes are divided by 1024 × 1024. For example, 3,145,728 bytes gives 3.0, which
                // is above 2.0 and takes the resize path; 1,048,576 bytes gives 1.0 and is
                // uploaded as is.
                val fileSizeInMb = file.length().toDouble() / 1048576
                val maxSize = 2.0
                if (fileSizeInMb > maxSize) {
                    // Large files are copied to a temp file and resized before upload
                    val directory = file.parent as String
                    // The name is "temp" plus the source extension, for example "temp.jpg" in the
                    // same folder as the original, so each large upload reuses and overwrites one
                    // temp file per extension.
                    val fileName = "${"temp" + "."}${file.extension}"
                    val newFile = File(directory, fileName)
                    // The copy and the resize run on the IO dispatcher, and the result comes back
                    // to the main thread.
                    val compressFile = withContext(Dispatchers.IO) {
                        file.copyTo(newFile, true)
                        newFile.resizeFileBeforeSendToServer()
                    }
                    // If the resize returns null, nothing is uploaded and the upload flag stays
                    // unchanged.
                    compressFile?.apply {
                        setUserUploadNewAvatar(true)
                        mUploadAvatarUseCase.uploadAvatar(this)
                        // The compressed file is deleted as soon as uploadAvatar returns.
                        if (this.exists()) this.delete()
                    }
                } else {
                    setUserUploadNewAvatar(true)
                    mUploadAvatarUseCase.uploadAvatar(file)
                }
            } catch (ex: NoSuchFileException) {
                ex.printStackTrace()
            } catch (ex: FileAlreadyExistsException) {
                ex.printStackTrace()
            } catch (ex: IOException) {
                ex.printStackTrace()
                mDialogsManager.showUseCaseErrorInfoDialog(
                    "Error while uploading avatar",
                    null,
                    RequestType.ITEM_NOT_SELECTED
                )
            } finally {
                // Runs on every path, including cancellation, so the indicator never stays visible
                // after this coroutine ends.
                mViewMvc.hideProgressIndication()
            }
        }
    }

    /**
     * The multipart body and the request body are built by the caller; this method only wraps the
     * upload call with progress handling.
     */
    fun uploadFileToServerNewApi(
        multipartBody: MultipartBody.Part,
        requestBody: RequestBody
    ) {
        mCoroutineScope.launch {
            try {
                mViewMvc.showProgressIndication()
                mUploadAvatarUseCase.uploadAvatarNewApi(multipartBody, requestBody)
                // The flag is set only after the upload call returns without throwing, unlike
                // uploadFileToServer, which sets it before uploading.
                setUserUploadNewAvatar(true)
            } catch (ex: CancellationException) {
                ex.printStackTrace()
            } catch (ex: NoSuchFileException) {
                ex.printStackTrace()
            } catch (ex: FileAlreadyExistsException) {
                ex.printStackTrace()
            } catch (ex: IOException) {
                ex.printStackTrace()
            } finally {
                mViewMvc.hideProgressIndication()
            }
        }
    }

    /**
     * Sends an intent with the app's action string; the receiver reads the Constants.type extra to
     * tell this message apart from the logout messages sent the same way below.
     */
    private fun sendEventShowBottomNavigationBar() {
        Intent("com.fenletec.bridge.sku").apply {
            putExtra(Constants.type, Constants.showBottomNavigation)
            mLocalBroadcastManager.sendBroadcast(this)
        }
    }

    /**
     * Uses RequestType.LOCAL_REACTION, which onDialogEvent matches so that pressing OK turns into
     * onGoToSettings on every listener.
     */
    fun showDialog(message: String, negativeCaption: String, okCaption: String, title: String) {
        mDialogsManager.showUseCaseOkOrNoDialog(
            negativeCaption,
            okCaption,
            message,
            title,
            RequestType.LOCAL_REACTION
        )
    }

    fun showProgressIndication() {
        mViewMvc.showProgressIndication()
    }

    fun hideProgressIndication() {
        mViewMvc.hideProgressIndication()
    }

    /**
     * Binding the details ends any pull-to-refresh in progress, which is why mIsRefreshing is
     * cleared here.
     */
    fun bindUserDetails(userDetails: UserDetails) {
        mUserDetails = userDetails
        mViewMvc.bindUserDetails(userDetails)
        mIsRefreshing.set(false)

        mCoroutineScope.launch {
            try {
                val currentUserAvatar = UserAccount.currentAvatarLiveData.value
                // The cached avatar is reused only while no upload has happened. Otherwise, or
                // when the cache is empty, the avatar is downloaded from the path in the user
                // details.
                if (currentUserAvatar != null && !mUserHasUploadNewPhoto) {
                    mViewMvc.bindUserAvatar(currentUserAvatar)
                } else {
                    // If the user has no avatar path, avatar is null and the view keeps whatever
                    // it shows now.
                    val avatar = userDetails.mAvatar?.let { fetchUserAvatar(it) }
                    avatar?.let { RoundedConstant ->
                        mViewMvc.bindUserAvatar(RoundedConstant)
                        // Storing the new drawable in UserAccount lets later screens and binds
                        // reuse it.
                        UserAccount.setAvatar(RoundedConstant)
                    }
                }
            } catch (ex: RuntimeException) {
                ex.printStackTrace()
            } catch (ex: FileNotFoundException) {
                ex.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun setUserUploadNewAvatar(isUpload: Boolean) {
        mUserHasUploadNewPhoto = isUpload
    }

    /**
     * Network and server errors are handled the same way: the state is marked as an error and a
     * retry dialog is shown with RequestType.FETCH_USER. A not-logged-in error sends a logout
     * broadcast, and any other result is ignored.
     */
    fun getUserDetailsExceptions(error: NetworkRequestException) {
        when (error.useCaseResult) {
            Util.UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.FETCH_USER)
            }
            Util.UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.FETCH_USER)
            }
            Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                Intent("com.fenletec.bridge.sku").apply {
                    putExtra(Constants.type, "main_logout")
                    mLocalBroadcastManager.sendBroadcast(this)
                }
            }
            else -> {}
        }
    }

    override fun onEditInformationButtonClicked() {
        mScreensNavigator.toEditUserInfoScreen()
    }

    override fun onBuyCreditsButtonClicked() {
        mScreensNavigator.toBuyCreditsScreen(ScreensNavigatorHelper.FROM_USER_INFORMATION_TO_BUY_CREDITS)
    }

    override fun onAvatarButtonClicked() {
        mDialogsManager.showUseCaseUploadAvatarDialog("UploadAvatar")
    }

    /**
     * Asks every listener for a new request; the listener's reply normally returns through
     * bindUserDetails, which clears mIsRefreshing.
     */
    override fun onRefreshLayout() {
        mIsRefreshing.set(true)
        for (listener in listeners) {
            listener.onFetchUserDetails(true)
        }
    }

    override fun onGalleryClicked() {
        mScreensNavigator.toMainPhotosGallery(ScreensNavigatorHelper.FROM_USER_INFORMATION_TO_MAIN_PHOTO_GALLERY)
    }

    override fun onAppBarUserSettingsClicked() {
        mDialogsManager.showUseCaseUserSettingsDialog("USER_INFORMATION")
    }

    /**
     * Sends each dialog button click to the matching action. An upload click leads to a camera
     * permission check, a positive prompt leads to a refetch, and OK leads to settings only for
     * LOCAL_REACTION requests. The settings dialog can open support or licenses, or send a logout
     * broadcast.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType) {
        if (event is UploadAvatarDialogEvent) {
            when (event.clickedButton) {
                UploadAvatarDialogEvent.Button.UPLOAD -> {
                    for (listener in listeners) {
                        listener.onCheckCameraPermission()
                    }
                }
                else -> {
                }
            }
        } else if (event is PromptDialogEvent) {
            when (event.clickedButton) {
                PromptDialogEvent.Button.POSITIVE -> {
                    for (listener in listeners) {
                        listener.onFetchUserDetails(true)
                    }
                }
                else -> {
                }
            }
        } else if (event is OkOrNoDialogEvent) {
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
        } else if (event is UserSettingsDialogEvent) {
            when (event.getUserSettingsDialogEvent()) {
                UserSettingsDialogEvent.UserSettingsDialogEvent.TECHNICAL_SUPPORT -> {
                    mScreensNavigator.toTechnicalSupport()
                }
                UserSettingsDialogEvent.UserSettingsDialogEvent.LOGOUT -> {
                    Intent("com.fenletec.bridge.sku").apply {
                        putExtra(Constants.type, Constants.doLogout)
                        mLocalBroadcastManager.sendBroadcast(this)
                    }
                }
                UserSettingsDialogEvent.UserSettingsDialogEvent.LICENSES -> {
                    mScreensNavigator.toLicensesScreen()
                }
                else -> {
                }
            }
        }
    }

    /**
     * This overload also carries the dialog text, but only a positive prompt is acted on, and it
     * refetches user details just like the overload above.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType, content: String?) {
        if (event is PromptDialogEvent) {
            when (event.clickedButton) {
                PromptDialogEvent.Button.POSITIVE -> {
                    for (listener in listeners) {
                        listener.onFetchUserDetails(true)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * A result with null data does nothing, so the progress indicator is hidden only when data is
     * present.
     */
    override fun onAvatarUploaded(responseResult: ResponseResult<String>) {
        mCoroutineScope.launch {
            responseResult.data?.let {
                try {
                    for (listener in listeners) {
                        listener.onFetchUserDetails(true)
                    }
                } finally {
                    mViewMvc.hideProgressIndication()
                }
            }
        }
    }

    /**
     * Runs on the main scope so the dialogs and the view are touched on the main thread. A
     * not-logged-in failure only broadcasts a logout and leaves the progress indicator as it is.
     */
    override fun onAvatarUploadFailed(responseResult: ResponseResult<String>) {
        mCoroutineScope.launch {
            when (responseResult.useCaseResult) {
                Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                    Intent("com.fenletec.bridge.sku").apply {
                        putExtra("type", "main_logout")
                        mLocalBroadcastManager.sendBroadcast(this)
                    }
                }
                Util.UseCaseResult.NETWORK_ERROR -> {
                    mDialogsManager.showUseCaseErrorInfoDialog(
                        "Error while uploading avatar",
                        null,
                        RequestType.ITEM_NOT_SELECTED
                    )
                    mViewMvc.hideProgressIndication()
                }
                Util.UseCaseResult.SERVER_ERROR -> {
                    mDialogsManager.showUseCaseErrorInfoDialog(
                        "Error while uploading avatar",
                        null,
                        RequestType.ITEM_NOT_SELECTED
                    )
                    mViewMvc.hideProgressIndication()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Builds the URL by adding the avatar path to Constants.BASE_URL, then rounds the image into a
     * circular, anti-aliased drawable. Both steps run on the IO dispatcher, and an IOException is
     * thrown when fetchImage returns null.
     */
    private suspend fun fetchUserAvatar(userAvatar: String): RoundedBitmapDrawable {
        return withContext(Dispatchers.IO) {
            (fetchImage(Constants.BASE_URL + userAvatar)?.let {
                mViewMvc.getRoundedAvatar(it).apply { isCircular = true; setAntiAlias(true) }
            } ?: throw IOException("File not found"))
        }
    }
}
