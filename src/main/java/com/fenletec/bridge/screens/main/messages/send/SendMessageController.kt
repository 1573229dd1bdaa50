/*
 * Drives the compose-message screen: it binds the other party's data to the view, loads the user's
 * private gallery images for attaching, sends a new message or a reply through the send use case,
 * and uploads a new private photo. The host calls bindView, then bindData, then onStart and
 * onStop. onStart registers with the view and the dialog event bus and starts the gallery fetch.
 * onStop unregisters both and cancels running coroutines. Each send result leads to one of four
 * outcomes: a toast and back navigation, a buy-credits dialog, a retry dialog, or a logout
 * broadcast. Dialog answers return through onDialogEvent, keyed by RequestType, and mScreenState
 * stops a second send from starting while one is running.
 */
package com.fenletec.bridge.screens.main.messages.send

import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.UserAccount
import com.fenletec.bridge.mainusecase.FetchImagesFromGalleryUseCase
import com.fenletec.bridge.mainusecase.UploadPrivatePhotoUseCase
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.mainusecase.messages.SendMessageUseCase
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.UserImageCheckBox
import com.fenletec.bridge.networking.Util.UseCaseResult
import com.fenletec.bridge.screens.common.ScreensNavigatorHelper
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.buycreditsdialog.BuyCreditsDialogEvent
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialogEvent
import com.fenletec.bridge.screens.common.dialogs.yesornodialog.OkOrNoDialogEvent
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

import java.io.File
import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Observable for its own Listener, and a listener of both the view and the dialog event bus. All
 * coroutines run in mCoroutineScope on the main dispatcher, so the view calls made from them
 * happen on the main thread.
 */
class SendMessageController(
    private val mScreensNavigator: ScreensNavigator,
    private val mFetchImagesFromGalleryUseCase: FetchImagesFromGalleryUseCase,
    private val mSendMessageUseCase: SendMessageUseCase,
    private val mDialogsManager: DialogsManager,
    private val mDialogsEventBus: DialogsEventBus,
    private val mLocalBroadcastManager: LocalBroadcastManager,
    private val mUploadPrivatePhotoUseCase: UploadPrivatePhotoUseCase,
) : BaseObservableViewMvc<SendMessageController.Listener>(), SendMessageViewMvC.Listener,
    DialogsEventBus.Listener {
    /**
     * Set by bindData. A reply needs both mIdMessage and mIdInterlocator, while a new message
     * needs only mIdInterlocator; without them no request is launched.
     */
    private var mIdInterlocator: Int? = null
    /**
     * First set by bindData, then overwritten by every send click with the value typed in the
     * view.
     */
    private var mSubject: String? = null
    private var mContent: String? = null
    private lateinit var mViewMvc: SendMessageViewMvC
    /**
     * SEND or REPLY after bindData. It is also handed to the retry dialog, so a retry answer comes
     * back with the same type and reruns the same kind of send.
     */
    private var mRequestType: RequestType = RequestType.DEFAULT
    /**
     * Not tied to any lifecycle. onStop cancels only its children and keeps the scope itself, so
     * onStart can launch work again.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * Only SENDING_MESSAGE blocks anything, because sendMessageAndNotify returns early on it. The
     * state returns to IDLE on success, on a declined prompt, or in onStop. Error results set
     * NETWORK_ERROR, which lets a retry through.
     */
    private var mScreenState = ScreenState.IDLE
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Built from the last successful gallery fetch and null until then. While it is null, an empty
     * string is sent as the image ids.
     */
    private var mUserImagesCheckBox: UserImageCheckBox? = null
    private var mIdMessage: Int? = null

    /**
     * Routes the answer from any dialog by its event class and the RequestType the dialog was
     * opened with. OK on a LOCAL_REACTION dialog (opened by showDialog) tells listeners to open
     * settings. A buy-credits click opens the buy-credits screen. Positive prompt answers rerun
     * the send or the gallery fetch, and negative ones set IDLE.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType) {
        if (event is OkOrNoDialogEvent) {
            when (event.clickedButton) {
                OkOrNoDialogEvent.Button.OK -> {
                    when (requestType) {
                        RequestType.LOCAL_REACTION -> {
                            for (listener in getListeners()) {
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
        } else {
            when (requestType) {
                RequestType.GO_TO_BUY_CREDITS -> {
                    if (event is BuyCreditsDialogEvent) {
                        when (event.clickedButton) {
                            BuyCreditsDialogEvent.Button.BUY_CREDITS -> {
                                mScreensNavigator.toBuyCreditsScreen(ScreensNavigatorHelper.FROM_SEND_MESSAGE_TO_BUY_CREDITS)
                            }

                            else -> {

                            }
                        }
                    }
                }

                // SEND and REPLY are handled alike, because sendMessageAndNotify picks the request
                // from mRequestType rather than from this requestType.
                RequestType.REPLY -> {
                    if (event is PromptDialogEvent) {
                        when (event.clickedButton) {


                            PromptDialogEvent.Button.POSITIVE -> {
                                sendMessageAndNotify()
                            }

                            PromptDialogEvent.Button.NEGATIVE -> {
                                // Declining the retry sets IDLE, so a later click can still send.
                                mScreenState = ScreenState.IDLE
                            }

                            else -> {

                            }
                        }
                    }
                }

                RequestType.SEND -> {
                    if (event is PromptDialogEvent) {
                        when (event.clickedButton) {

                            PromptDialogEvent.Button.POSITIVE -> {
                                sendMessageAndNotify()
                            }

                            PromptDialogEvent.Button.NEGATIVE -> {
                                mScreenState = ScreenState.IDLE
                            }

                            else -> {

                            }
                        }
                    }
                }

                // IMAGES prompts come from the error branches of proceedJobWithUserPrivatePhoto.
                RequestType.IMAGES -> {
                    if (event is PromptDialogEvent) {
                        when (event.clickedButton) {
                            PromptDialogEvent.Button.POSITIVE -> {
                                fetchUserImagesAndNotify()

                            }

                            PromptDialogEvent.Button.NEGATIVE -> {
                                mScreenState = ScreenState.IDLE
                            }

                            else -> {

                            }
                        }
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * Must follow bindView, since it registers with mViewMvc. The gallery fetch runs on every
     * start, so coming back to the screen reloads the images.
     */
    fun onStart() {
        sendEventShowBottomNavigationBar()
        mViewMvc.registerListener(this)
        mDialogsEventBus.registerListener(this)

        fetchUserImagesAndNotify()


    }

    fun onStop() {
        mViewMvc.unregisterListener(this)
        mDialogsEventBus.unregisterListener(this)
        // Cancels any running send, fetch or upload. A cancelled fetch is caught in
        // fetchUserImagesAndNotify, and its finally block still hides progress.
        mCoroutineScope.coroutineContext.cancelChildren()
        // A cancelled send no longer blocks the next one.
        if (mScreenState == ScreenState.SENDING_MESSAGE) mScreenState = ScreenState.IDLE

    }

    /**
     * Must be called before bindData and onStart, which both use the lateinit mViewMvc.
     */
    fun bindView(viewMvc: SendMessageViewMvC) {
        mViewMvc = viewMvc
    }

    /**
     * Resets mRequestType to SEND on every call. For example, subject "Hi" is bound to the view
     * and gives REPLY, while a null or "" subject keeps SEND.
     */
    fun bindData(
        interlocatorPath: String?,
        interlocatorName: String?,
        subject: String?,
        idInterlocator: Int?,
        idMessage: Int?,
    ) {
        mRequestType = RequestType.SEND
        // A given subject means this is a reply to an existing message
        if (subject != null && subject.isNotEmpty()) {
            mViewMvc.bindSubject(subject)
            mRequestType = RequestType.REPLY
        }
        if (!interlocatorPath.isNullOrEmpty()) {
            mCoroutineScope.launch {
                // The path is joined directly onto BASE_URL with no separator added between them.
                val fullUrl = "${Constants.BASE_URL}${interlocatorPath}"
                mViewMvc.bindAvatarInterlocator(fullUrl)
            }
        }
        // The sender avatar is bound only if the live data already holds a value at bind time;
        // later changes are not observed here.
        UserAccount.currentAvatarLiveData.value?.let {
            mViewMvc.bindAvatarSender(it)
        }
        interlocatorName?.let {
            mViewMvc.bindInterlocatorName(it)
        }
        mIdInterlocator = idInterlocator
        mSubject = subject
        mIdMessage = idMessage


    }

    /**
     * Overwrites the subject from bindData, so the subject typed in the view is the one that is
     * sent.
     */
    override fun onSendMessageButtonClicked(content: String?, subject: String?) {

        mContent = content
        mSubject = subject

        sendMessageAndNotify()
    }

    override fun onNavigateUpClicked() {
        mScreensNavigator.popBackStack()
    }

    /**
     * Only forwards to listeners; no upload starts here.
     */
    override fun onUploadImageToPrivateGallery() {
        for (listener in getListeners()) {
            listener.onCheckCameraPermission()
        }
    }

    /**
     * Called both from a click and from a positive retry prompt. It reads the stored mContent,
     * mSubject and ids, so a retry resends the same text. Content and subject must both be
     * non-empty; otherwise an info dialog tagged ITEM_NOT_SELECTED is shown and the state is left
     * unchanged.
     */
    private fun sendMessageAndNotify() {
        if (mScreenState == ScreenState.SENDING_MESSAGE) return
        if (!mContent.isNullOrEmpty() && !mSubject.isNullOrEmpty()) {
            mScreenState = ScreenState.SENDING_MESSAGE

            // Posted to the main looper, so the spinner shows after this call returns rather than
            // at once.
            mHandler.post { mViewMvc.showProgressIndication() }
            when (mRequestType) {
                RequestType.REPLY -> {
                    if (mIdMessage != null && mIdInterlocator != null) {
                        mCoroutineScope.launch {
                            // Image ids come from the checked gallery items, or "" if no gallery
                            // has been loaded.
                            val requestResult = mSendMessageUseCase.replyToMessageAndNotify(
                                mIdMessage!!,
                                mIdInterlocator!!,
                                mUserImagesCheckBox?.getCheckedIdImages() ?: "",
                                mSubject!!,
                                mContent!!
                            )
                            proceedRequestResults(requestResult)
                        }
                    }

                }

                RequestType.SEND -> {
                    if (mIdInterlocator != null && mSubject != null) {
                        mCoroutineScope.launch {
                            val requestResult = mSendMessageUseCase.sendNewMessageAndNotify(
                                mIdInterlocator!!,
                                mUserImagesCheckBox?.getCheckedIdImages() ?: "",
                                mSubject!!,
                                mContent!!
                            )
                            proceedRequestResults(requestResult)
                        }
                    }
                }

                else -> {

                }
            }
        } else {
            mDialogsManager.showUseCaseErrorInfoDialog(
                "Message or subject empty",
                null,
                RequestType.ITEM_NOT_SELECTED
            )
        }
    }

    // Credit and trial limits are reported by the server through the message text
    private fun proceedRequestResults(responseResult: ResponseResult<Any>) {
        // Progress is hidden first, for every result including the logout path.
        mViewMvc.hideProgressIndication()
        // SUCCESS alone does not close the screen. If the message text contains any of the credit
        // or trial phrases below, the buy-credits dialog is shown and the screen stays open. Any
        // other text pops the back stack, and the toast appears only when the exact success phrase
        // is present.
        when (responseResult.useCaseResult) {
            UseCaseResult.SUCCESS -> {
                mScreenState = ScreenState.IDLE

                if (responseResult.message.contains("Trial is available for groups \"Members\"!")) {
                    mDialogsManager.showUseCaseBuyCredits(
                        null,
                        RequestType.GO_TO_BUY_CREDITS
                    )
                } else if (responseResult.message.contains("No Cresdits")) {
                    mDialogsManager.showUseCaseBuyCredits(
                        null,
                        RequestType.GO_TO_BUY_CREDITS
                    )
                } else if (responseResult.message.contains("You can send in one letter during the trial one girl!")) {
                    mDialogsManager.showUseCaseBuyCredits(
                        null,
                        RequestType.GO_TO_BUY_CREDITS
                    )

                } else if (responseResult.message.contains("It looks like you need some credits on your account!")) {
                    mDialogsManager.showUseCaseBuyCredits(
                        null,
                        RequestType.GO_TO_BUY_CREDITS
                    )
                } else if (responseResult.message.contains("Limit of letters in the trial period!")) {
                    mDialogsManager.showUseCaseBuyCredits(
                        null,
                        RequestType.GO_TO_BUY_CREDITS
                    )
                } else {
                    if (responseResult.message.contains("The message has been successfully sent!")) {
                        mViewMvc.showToastMessage("The message has been successfully sent!")
                    }
                    mScreensNavigator.popBackStack()
                }

            }

            UseCaseResult.NOT_LOGIN_ERROR -> {
                // Logout is signalled by a local broadcast on the same action as
                // sendEventShowBottomNavigationBar, with type main_logout.
                val intent = Intent("com.fenletec.bridge.sku")
                intent.putExtra("type", "main_logout")
                mLocalBroadcastManager.sendBroadcast(intent)
            }

            UseCaseResult.NETWORK_ERROR -> {
                // The NETWORK_ERROR state lets the retry pass the SENDING_MESSAGE guard. Because
                // the retry dialog carries mRequestType, a positive answer reaches the SEND or
                // REPLY branch of onDialogEvent.
                mScreenState = ScreenState.NETWORK_ERROR
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, mRequestType)

            }

            UseCaseResult.SERVER_ERROR -> {
                // Server errors are checked for the same credit and trial phrases as SUCCESS; only
                // a message that matches none of them offers a retry.
                mScreenState = ScreenState.NETWORK_ERROR
                if (responseResult.message.contains("Trial is available for groups \"Members\"!")) {
                    mDialogsManager.showUseCaseBuyCredits(
                        null,
                        RequestType.GO_TO_BUY_CREDITS
                    )
                } else if (responseResult.message.contains("No Cresdits")) {
                    mDialogsManager.showUseCaseBuyCredits(
                        null,
                        RequestType.GO_TO_BUY_CREDITS
                    )
                } else if (responseResult.message.contains("You can send in one letter during the trial one girl!")) {
                    mDialogsManager.showUseCaseBuyCredits(
                        null,
                        RequestType.GO_TO_BUY_CREDITS
                    )

                } else if (responseResult.message.contains("It looks like you need some credits on your account!")) {
                    mDialogsManager.showUseCaseBuyCredits(
                        null,
                        RequestType.GO_TO_BUY_CREDITS
                    )
                } else if (responseResult.message.contains("Limit of letters in the trial period!")) {
                    mDialogsManager.showUseCaseBuyCredits(
                        null,
                        RequestType.GO_TO_BUY_CREDITS
                    )
                } else {
                    mDialogsManager.showUseCaseErrorDialogWithRetry(null, mRequestType)
                }

            }

            else -> {

            }
        }
    }

    /**
     * Sets FETCHING_IMAGES, which does not block sending. A cancellation from onStop is caught and
     * printed. The finally block hides progress whether the fetch finished, failed or was
     * cancelled.
     */
    private fun fetchUserImagesAndNotify() {
        mScreenState = ScreenState.FETCHING_IMAGES
        mCoroutineScope.launch {
            try {
                mViewMvc.showProgressIndication()
                proceedJobWithUserPrivatePhoto(mFetchImagesFromGalleryUseCase.fetchImagesFromGalleryAndNotify())
            } catch (ce: CancellationException) {
                ce.printStackTrace()
            } finally {
                mViewMvc.hideProgressIndication()
            }
        }
    }

    /**
     * A null result is ignored. On SUCCESS with data, a new UserImageCheckBox replaces the
     * previous one and is given to the adapter; SUCCESS with null data keeps the old one. Errors
     * open a retry dialog tagged IMAGES, and a positive answer to it refetches.
     */
    fun proceedJobWithUserPrivatePhoto(responseResult: ResponseResult<Set<BaseImage>>?) {
        if (responseResult != null) {
            when (responseResult.useCaseResult) {
                UseCaseResult.SUCCESS -> {
                    responseResult.data?.let {
                        mUserImagesCheckBox = UserImageCheckBox(it)
                        mViewMvc.addDataToAdapter(mUserImagesCheckBox!!)
                    }
                }

                UseCaseResult.NOT_LOGIN_ERROR -> {
                    val intent = Intent("com.fenletec.bridge.sku")
                    intent.putExtra("type", "main_logout")
                    mLocalBroadcastManager.sendBroadcast(intent)
                }

                UseCaseResult.NETWORK_ERROR -> {
                    mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.IMAGES)
                }

                UseCaseResult.SERVER_ERROR -> {
                    mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.IMAGES)
                }

                else -> {

                }
            }
        }
    }

    /**
     * Wraps the file as a multipart part named photo, using its file name and a body with no media
     * type. It also builds a text body "no" typed as multipart form data. Both go to
     * uploadFileToServerNewApi, which launches its own coroutine.
     */
    fun uploadPrivatePhotoSuspend(file: File) {
        mCoroutineScope.launch {
            val filePartImage = MultipartBody.Part.createFormData(
                "photo",
                file.name,
                file.asRequestBody()
            )
            val typeOfFile = MultipartBody.FORM
            val editText = "no".toRequestBody(typeOfFile)
            uploadFileToServerNewApi(filePartImage, editText)
        }
    }

    /**
     * Shows progress, awaits the upload use case and routes its result. The finally block hides
     * progress even if the upload throws or is cancelled.
     */
    fun uploadFileToServerNewApi(filePartImage: MultipartBody.Part, toRequestBody: RequestBody) {
        mCoroutineScope.launch {
            try {
                mViewMvc.showProgressIndication()
                proceedJobWithUploadResults(
                    mUploadPrivatePhotoUseCase.uploadPrivatePhotoNewApi(
                        filePartImage,
                        toRequestBody
                    )
                )
            } finally {
                mViewMvc.hideProgressIndication()
            }
        }
    }

    /**
     * On SUCCESS the gallery is refetched so the new photo appears in the list. Errors set
     * NETWORK_ERROR and show an info dialog that offers no retry.
     */
    private fun proceedJobWithUploadResults(responseResult: ResponseResult<BaseImage>) {
        when (responseResult.useCaseResult) {
            UseCaseResult.SUCCESS -> {
                fetchUserImagesAndNotify()
            }

            UseCaseResult.NOT_LOGIN_ERROR -> {
                val intent = Intent("com.fenletec.bridge.sku")
                intent.putExtra("type", "main_logout")
                mLocalBroadcastManager.sendBroadcast(intent)
            }

            UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorInfoDialog("Upload image failed", null)
            }

            UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorInfoDialog("Upload image failed", null)

            }

            else -> {

            }
        }
    }

    private enum class ScreenState {
        IDLE, SENDING_MESSAGE, NETWORK_ERROR, FETCHING_IMAGES
    }

    /**
     * Asks the host, through a local broadcast on the shared action, to show the bottom navigation
     * bar. It is sent on every onStart.
     */
    private fun sendEventShowBottomNavigationBar() {
        val intent = Intent("com.fenletec.bridge.sku")
        intent.putExtra(Constants.type, Constants.showBottomNavigation)
        mLocalBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Implemented by the host. onCheckCameraPermission is triggered by the upload button, and
     * onGoToSettings by OK on the LOCAL_REACTION dialog.
     */
    interface Listener {
        fun onCheckCameraPermission()
        fun onGoToSettings()
    }

    fun showDialog(
        message: String, negativeCaption: String, okCaption: String, title: String
    ) {
        // The arguments are passed in the order negative caption, OK caption, message, title,
        // which differs from this method's parameter order. The LOCAL_REACTION tag is what routes
        // OK back to onGoToSettings.
        mDialogsManager.showUseCaseOkOrNoDialog(
            negativeCaption,
            okCaption,
            message,
            title,
            RequestType.LOCAL_REACTION
        )

    }

}
