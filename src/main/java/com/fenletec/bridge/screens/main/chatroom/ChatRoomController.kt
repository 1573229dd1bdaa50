/*
 * Drives the chat room screen: it turns view clicks, dialog answers and typing events into JSON
 * socket messages, runs the WebRTC offer, answer and ICE exchange through RTCClient and Signaler,
 * and mirrors text and video chat state back onto the view. The host must call bindView first,
 * because mViewMvc is lateinit and most methods touch it. After that, bindChatSession,
 * bindUserDetails and the other bind methods supply data, onStart registers the listeners and
 * onStop unregisters them and resets everything. No socket is written directly: every outgoing
 * message, and every request to the host such as showing or hiding the bottom navigation or asking
 * for camera permission, is sent as a LocalBroadcastManager broadcast. The counters, the camera
 * toggle, mChatSession and rtcClient are shared across the view, signaling and RTC callbacks.
 */
package com.fenletec.bridge.screens.main.chatroom

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenletec.bridge.chat.AppSdpObserver
import com.fenletec.bridge.chat.BrowserType
import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.chat.ChatSession
import com.fenletec.bridge.chat.ContentCandidate
import com.fenletec.bridge.chat.ISignalingDelegate
import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.chat.ProviderWebSocketAndListener
import com.fenletec.bridge.chat.RTCClient
import com.fenletec.bridge.chat.Signaler
import com.fenletec.bridge.chat.SocketMsg
import com.fenletec.bridge.chat.Status
import com.fenletec.bridge.chat.TextChatState
import com.fenletec.bridge.chat.TypingState
import com.fenletec.bridge.chat.VideoChatState
import com.fenletec.bridge.chat.WhoSendChatMessage
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.UserAccount
import com.fenletec.bridge.common.utils.md5
import com.fenletec.bridge.mainusecase.FetchImagesFromGalleryUseCase
import com.fenletec.bridge.mainusecase.chat.ViewPhotoInChatUseCase
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.screens.common.ScreensNavigatorHelper
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialogEvent
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import java.lang.ref.WeakReference
import java.sql.Time
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.KotlinNullPointerException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.webrtc.IceCandidate
import org.webrtc.PeerConnectionFactory
import org.webrtc.SessionDescription

/**
 * Plays four listener roles at once: view events, dialog bus results, signaling callbacks from
 * Signaler and RTCClient callbacks. A single instance is registered with each source between
 * onStart and onStop.
 */
class ChatRoomController constructor(private val mScreensNavigator: ScreensNavigator,
                                     private val mDialogsManager: DialogsManager,
                                     private val mDialogsEventBus: DialogsEventBus,
                                     private val mInitializationOptions: PeerConnectionFactory.InitializationOptions,
                                     private val mViewPhotoInChatUseCase: ViewPhotoInChatUseCase,
                                     private val mFetchImagesFromGalleryUseCase: FetchImagesFromGalleryUseCase,
                                     private val mLocalBroadcastManager: LocalBroadcastManager) : ChatRoomViewMvc.Listener, DialogsEventBus.Listener, ISignalingDelegate, RTCClient.Listener {

    /**
     * Counts the qualifying successful statuses seen in startingVideoChat since the last reset.
     * Only the value 1 makes this side the offer creator. setStatus resets it to 0 on a failed
     * status, and endChat and onStop also reset it.
     */
    private var countOffer: Int = 0
    /**
     * Incremented once per offer sent in onSendOffer and once per offer received in
     * onOfferReceived. endChat and onStop reset it to 0.
     */
    var countOffersFromMeAndInterlocator: Int = 0
    private var counterCandidate: Int = 0
    /**
     * Set to this in onStart and startLocalVideoCapturer and cleared in onStop. Signaler receives
     * it only inside a WeakReference, so Signaler does not keep the controller alive.
     */
    var iSignalingDelegate: ISignalingDelegate? = null
    /**
     * Holds the coroutine started by sendUpdateCam. It is cancelled when the local camera is
     * switched off, when the user comes back with the camera off, and in endChat.
     */
    private var jobSendUpdateCam: Job? = null
    /**
     * The current typing animation coroutine. STOP_TYPING cancels it.
     */
    private var mJobTyping: Job? = null
    private var mAvatarInterlocatorPath: String? = null
    @Volatile
    internal var mChatSession: ChatSession? = null
    private var mFnameInterlocator: String? = null
    private var mFromPublicId: String? = null
    /**
     * Becomes true only inside the coroutine launched by onCameraPermissionGranted. It gates the
     * local video toggle, the start button and whether this side may create an offer.
     */
    private var mIsPermissionGranted: Boolean = false
    /**
     * The local camera toggle. Each change is copied into
     * mChatSession.isStartStopLocalVideoButtonState, which RTCClient calls read when they start or
     * create a peer.
     */
    private var mStartStopButtonState: Boolean = false
    @Volatile
    private var mTextChatState: TextChatState? = null
    private var mUserDetails: UserDetails? = null
    /**
     * Must be assigned through bindView before onStart or any callback runs; otherwise reading it
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var mViewMvc: ChatRoomViewMvc
    internal var mWs: ProviderWebSocketAndListener? = null
    @Volatile
    private var rtcClient: RTCClient? = null
    /**
     * Set to 1 when a successful status reports cam == 1, and back to 0 in endChat.
     */
    private var mIsInterlocatorHasCamera = AtomicInteger(0)
    /**
     * Avatar loading has its own scope, apart from mCoroutineScope. onStop cancels both.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    private val mCoroutineAvatar = CoroutineScope(Dispatchers.Main.immediate)
    /**
     * True while the three-second typing animation runs. It stops a second TYPING event from
     * starting an overlapping animation.
     */
    private val mAtomicIsTypingOn = AtomicBoolean(false)
    private var mBrowserType = BrowserType.chrome
    /**
     * The last non-null video chat state passed to setChatType.
     */
    private var mVideoChatState: VideoChatState = VideoChatState.VIDEO_CHAT_OFF


    override fun onNavigateUpClicked() {
        mScreensNavigator.popBackStack()
    }

    /**
     * Only sends the end-chat request. Nothing local is reset here; when no session is bound, the
     * ids fall back to empty strings.
     */
    override fun onEndChatButtonClicked() {
        sendMessageThrowWebSocket(SocketMsg.endChat(mChatSession?.interlocatorPublicId ?: "",
                mChatSession?.userId ?: "", "lady"))
    }

    override fun onBuyCreditsButtonClicked() {
        mScreensNavigator.toBuyCreditsScreen(ScreensNavigatorHelper.FROM_CHAT_ROOM_TO_BUY_CREDITS)
    }

    /**
     * Sends this client's offer SDP. A browser announcement goes out first, then a packet shaped
     * as toClientId, fromClientId, type offer and content {sdp, type}. A bound session with an
     * interlocutor public id is required, because the !! throws otherwise.
     */
    override fun onSendOffer(sessionDescription: String?) {

        // The sender id is the md5 of the user id text plus the word member. bindUserDetails
        // stores the same derivation in mFromPublicId.
        val meME = "${mUserDetails?.mId}member".md5()
        sendMessageThrowWebSocket(SocketMsg.browser(meME!!, mChatSession?.interlocatorPublicId!!,
                BrowserType.chrome.name))
        val packet = JSONObject()
        packet.put(Constants.toClientId, mChatSession?.interlocatorPublicId)
        packet.put(Constants.fromClientId, meME)
        packet.put(Constants.type, Constants.offer)
        val o = JSONObject()
        o.put(Constants.sdp, sessionDescription)
        o.put(Constants.type, Constants.offer)
        packet.put(Constants.content, o)
        val offersdp = packet.toString()
        sendMessageThrowWebSocket(offersdp)
        countOffersFromMeAndInterlocator++
    }

    /**
     * Sends the answer packet, which holds the target id, the type and the content {sdp, type}. It
     * then marks video as on, sets Signaler as initiator and asks rtcClient to start with the
     * stored camera toggle. The !! requires a bound session.
     */
    override fun onSendAnswer(sessionDescription: String?) {
        val packet = JSONObject()
        packet.put(Constants.toClientId, mChatSession!!.interlocatorPublicId)
        packet.put(Constants.type, Constants.answer)

        val o = JSONObject()
        o.put(Constants.sdp, sessionDescription)
        o.put(Constants.type, Constants.answer)
        packet.put(Constants.content, o)
        val r = packet.toString()
        sendMessageThrowWebSocket(r)
        mChatSession?.setChatType(VideoChatState.VIDEO_CHAT_ON)
        Signaler.inctance!!.setInitiator(true)
        rtcClient?.onTryToStart(mChatSession?.isStartStopLocalVideoButtonState ?: false)
    }

    /**
     * The remote offer must be set as the remote description before doAnswer can build an answer
     * against it. The answer uses the current local camera toggle.
     */
    override fun onOfferReceived(sdp: SessionDescription?) {
        rtcClient?.setRemoteDescription(sdp)
        rtcClient?.doAnswer(mStartStopButtonState)
        countOffersFromMeAndInterlocator++
    }

    /**
     * Applies the remote answer straight to the peer connection, using an observer tagged for
     * logging. Nothing happens when rtcClient or its peer is null, but the chat type is still set
     * to VIDEO_CHAT_ON.
     */
    override fun onAnswerReceived(sdp: SessionDescription) {
        rtcClient?.localPeer?.setRemoteDescription(AppSdpObserver("localSetRemote"), sdp)
        mChatSession?.setChatType(VideoChatState.VIDEO_CHAT_ON)
    }

    /**
     * Sends one local ICE candidate as type candidate, with content holding the candidate string,
     * sdpMLineIndex and sdpMid, in the same addressing as the offer.
     */
    override fun onSendIceCandidate(sdp: String?, sdpMLineIndex: Int?, sdpMid: String?) {
        val meME = "${mUserDetails?.mId}member".md5()
        val packet = JSONObject()
        packet.put(Constants.type, "candidate")
        packet.put(Constants.toClientId, mChatSession?.interlocatorPublicId)
        packet.put(Constants.fromClientId, meME)
        val o = JSONObject()
        o.put(Constants.candidate, sdp)
        o.put(Constants.sdpMLineIndex, sdpMLineIndex)
        o.put(Constants.sdpMid, sdpMid)
        packet.put(Constants.content, o)
        val canditateSdp = packet.toString()
        sendMessageThrowWebSocket(canditateSdp)
    }

    /**
     * Launching on the Main.immediate scope moves the view calls onto the main thread. The
     * callback may arrive from a WebRTC thread, and the view must not be touched from there.
     */
    override fun onSetRemoteDescriptionSuccess() {  //setRemoteDescription Success callback
        mCoroutineScope.launch {
            mViewMvc.hideRemoteVideoProgressIndication()
            mChatSession?.setChatType(VideoChatState.VIDEO_CHAT_ON)
        }
    }

    /**
     * The IceCandidate constructor takes sdpMid, then the line index, then the candidate string.
     * The candidate is dropped when no peer exists yet.
     */
    override fun onIceCandidateReceived(iceCandidate: ContentCandidate) {

        rtcClient?.localPeer?.addIceCandidate(IceCandidate(iceCandidate.sdpMid, iceCandidate.sdpMLineIndex,
                iceCandidate.candidate))
    }


    /**
     * Routes prompt dialog results by request type, and only POSITIVE buttons act. content carries
     * the image path that was passed as the last argument when the dialog was shown.
     */
    override fun onDialogEvent(event: Any, requestType: RequestType, content: String?) {
        if (event is PromptDialogEvent) {
            when (requestType) {
                RequestType.VIEW_CHAT_IMAGE -> when (event.clickedButton) {
                    PromptDialogEvent.Button.NEGATIVE -> {
                    }
                    PromptDialogEvent.Button.POSITIVE -> {
                        // Without an image path there is nothing to pay for or display.
                        if (content == null) return
                        val chatId = mChatSession?.chatId
                        val ladyId = mChatSession?.userId
                        if (ladyId != null && chatId != null) {
                            mCoroutineScope.launch {
                                // The session user id must be numeric text; Integer.parseInt
                                // throws NumberFormatException otherwise. The call is made inside
                                // mCoroutineScope, so onStop cancels it.
                                val responseResult = mViewPhotoInChatUseCase.viewPhotoInChatAndNotify(chatId, Integer.parseInt(ladyId))
                                proceedJobViewPhotoInChatResult(responseResult, content)
                            }
                        }
                    }
                    else -> {}
                }

                RequestType.SEND_CHAT_IMAGE -> when (event.clickedButton) {
                    PromptDialogEvent.Button.NEGATIVE -> {
                    }
                    PromptDialogEvent.Button.POSITIVE -> {
                        if (content == null) return
                        // Nothing is sent when no session is bound.
                        val toClientId = mChatSession?.interlocatorPublicId ?: return
                        val userId = mChatSession?.userId ?: ""
                        sendMessageThrowWebSocket(SocketMsg.msgChatPhoto(toClientId, content, userId))
                        // The photo is added to the local list at once, marked as the user's own
                        // photo, without waiting for any reply.
                        addNewMessage(ChatMessage("", "", "", "", "", content, "",
                                WhoSendChatMessage.USER_PHOTO, true))
                    }
                    else -> {}
                }
                RequestType.IMAGES -> when (event.clickedButton) {
                    PromptDialogEvent.Button.NEGATIVE -> {
                    }
                    // Answers the retry dialog shown after network or server errors in
                    // proceedJobWithUserPrivatePhoto.
                    PromptDialogEvent.Button.POSITIVE -> fetchPrivatePhotosAndNotiFy()
                    else -> {
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * On success it records the path in the session as paid and opens the image viewer on it.
     * Every other result is ignored, so a failed purchase shows nothing.
     */
    private fun proceedJobViewPhotoInChatResult(responseResult: ResponseResult<Any>, content: String) {
        when (responseResult.useCaseResult) {
            Util.UseCaseResult.SUCCESS -> {
                mChatSession?.addImagePathPaidViewing(content)
                mDialogsManager.showUseCaseViewsImagesDialog(0,
                        listOf(content))
            }

            else -> {
            }
        }
    }


    /**
     * Acts only while camera permission is missing. Outside an active text chat it re-sends the
     * start socket messages, clears the RTC client and asks the host for permission. During an
     * active chat it shows an error dialog instead.
     */
    override fun onStartVideoChatStartButtonClicked() {
        if (!mIsPermissionGranted) {
            if (mTextChatState != TextChatState.ACTIVE) {
                onSendAgainStartSocketMessages()
                rtcClient?.clearMemory()
                sendBroadCastMessageAskVideoPermission()
            } else
                mDialogsManager.showUseCaseErrorInfoDialog("Stop Active chat to Start video", "stopActiveChat", RequestType.ITEM_NOT_SELECTED)
        }

    }

    /**
     * Flips the local camera toggle. Example: with the toggle false during an ACTIVE chat, it
     * becomes true here and flips back to false in the else branch, so only the dialog appears.
     */
    override fun onStartStopLocalVideoButtonClicked() {
        if (!mIsPermissionGranted)
            return
        mStartStopButtonState = !mStartStopButtonState
        if (mTextChatState != TextChatState.ACTIVE) {
            if (mStartStopButtonState) {
                mViewMvc.changeBackgroundOfStartStopLocalVideoButton(mStartStopButtonState)
                // The update-cam job is started before the capturer, and it is kept so that
                // switching off can cancel it.
                sendUpdateCam()
                mChatSession?.isStartStopLocalVideoButtonState = mStartStopButtonState
                startLocalVideoCapturer()

            } else {

                mViewMvc.changeBackgroundOfStartStopLocalVideoButton(mStartStopButtonState)
                jobSendUpdateCam?.cancel()
                sendMessageThrowWebSocket(SocketMsg.msgLeaveWebCam("0"))
                mChatSession?.isStartStopLocalVideoButtonState = mStartStopButtonState
                // The local video is disabled before its track is removed from the peer.
                rtcClient?.startStopLocalVideo(mStartStopButtonState)
                rtcClient?.removeLocalTrackFromLocalPeer()

            }
        } else {
            mStartStopButtonState = !mStartStopButtonState
            mDialogsManager.showUseCaseErrorInfoDialog("Stop Active chat to Start video", "stopActiveChat", RequestType.ITEM_NOT_SELECTED)

        }
    }

    /**
     * Restores the camera toggle when the user returns to the chat. With permission and the camera
     * on, capture restarts and cam updates resume. Otherwise video is torn down and a leave-webcam
     * message carries the session user id, or "0" when no session is bound.
     */
    override fun onInitLocalVideoIfUserBackToChat(isOn: Boolean) {
        mStartStopButtonState = isOn
        if (mIsPermissionGranted && isOn) {
            mViewMvc.changeBackgroundOfStartStopLocalVideoButton(isOn)
            startLocalVideoCapturer()
            sendUpdateCam()
        } else {
            mViewMvc.changeBackgroundOfStartStopLocalVideoButton(isOn)
            rtcClient?.startStopLocalVideo(isOn)
            rtcClient?.removeLocalTrackFromLocalPeer()
            jobSendUpdateCam?.cancel()
            val userId = mChatSession?.userId ?: "0"
            sendMessageThrowWebSocket(SocketMsg.msgLeaveWebCam(userId))
        }
    }

    override fun onInterlocatorAvatarClicked() {
        // The session user id is parsed as an int for the profile screen, so non-numeric text
        // throws NumberFormatException.
        mChatSession?.userId?.let { mScreensNavigator.toProfile(Integer.parseInt(it), ScreensNavigatorHelper.FROM_CHAT_ROOM_TO_PROFILE) }
    }

    /**
     * An interlocutor image already in the session's viewed list opens directly. Otherwise a cost
     * prompt appears, and its POSITIVE answer comes back to onDialogEvent as VIEW_CHAT_IMAGE with
     * this path as content. Without a session the click is ignored.
     */
    override fun onChatImageClicked(imagePath: String, whoSend: WhoSendChatMessage) {
        when (whoSend) {
            WhoSendChatMessage.INTERLOCATOR_IMAGE -> {
                val isAlreadyClicked = mChatSession?.checkIfAlreadyViewImage(imagePath) ?: return
                if (isAlreadyClicked) {
                    mDialogsManager.showUseCaseViewsImagesDialog(0, listOf(imagePath))
                } else {
                    mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.VIEW_CHAT_IMAGE,
                            "Viewing image costs 5 credits", "Ok", imagePath)
                }
            }
            WhoSendChatMessage.USER_PHOTO -> {
                mDialogsManager.showUseCaseViewsImagesDialog(0, listOf(imagePath))
            }
            else -> {
            }
        }
    }

    /**
     * The progress indicator stays on for the whole fetch. It is hidden in finally, so it also
     * disappears when onStop cancels the coroutine.
     */
    private fun fetchPrivatePhotosAndNotiFy() {
        mCoroutineScope.launch {
            try {
                mViewMvc.showProgressIndication()
                val responseResult = mFetchImagesFromGalleryUseCase.fetchImagesFromGalleryAndNotify()
                proceedJobWithUserPrivatePhoto(responseResult)
            } catch (e: CancellationException) {
                e.printStackTrace()
            } finally {
                mViewMvc.hideProgressIndication()
            }
        }
    }

    override fun onPrivatePhotoDownloadClicked() {
        fetchPrivatePhotosAndNotiFy()
    }

    /**
     * Position 0 opens the photo gallery. Any other position asks to send the photo when the chat
     * is ACTIVE, or otherwise shows a system hint that a chat must be started first.
     */
    override fun onSendChatPhotoClicked(pathChatPhoto: String?, position: Int) {
        if (position == 0) {
            mScreensNavigator.toMainPhotosGallery(ScreensNavigatorHelper.FROM_CHAT_ROOM_TO_MAIN_PHOTO_GALLERY)
        } else if (pathChatPhoto != null && mChatSession != null) {
            if (mChatSession!!.chatState?.getValue() == TextChatState.ACTIVE) {
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.SEND_CHAT_IMAGE,
                        "Sending image costs 5 credits", "Ok", pathChatPhoto)
            } else {
                mViewMvc.bindMessage(ChatMessage("", "", "", "", "", Constants.toSendImageStartChat,
                        "", WhoSendChatMessage.SYSTEM, false))
            }
        }
    }

    /**
     * A null result is ignored. On SUCCESS the returned set is copied into a HashSet before
     * binding; network and server errors offer a retry through RequestType.IMAGES.
     */
    fun proceedJobWithUserPrivatePhoto(responseResult: ResponseResult<Set<BaseImage>>?) {
        if (responseResult != null) {
            when (responseResult.useCaseResult) {
                Util.UseCaseResult.SUCCESS -> {

                    val privatePhotos = responseResult.data?.toHashSet() ?: return
                    mViewMvc.bindChatPhotos(privatePhotos)
                }
                Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                    // Asks the host, on the same broadcast action, to log the user out.
                    val intent = Intent("com.fenletec.bridge.sku")
                    intent.putExtra("type", "main_logout")
                    mLocalBroadcastManager?.sendBroadcast(intent) ?: return
                }

                Util.UseCaseResult.NETWORK_ERROR -> {
                    mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.IMAGES)
                }
                Util.UseCaseResult.SERVER_ERROR -> {
                    mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.IMAGES)
                }
                else -> {
                }

            }
        }
    }

    override fun onSendMessageButtonClicked(nessage: ChatMessage) {
        sendMessage(nessage)
    }

    /**
     * Builds a typing or stop-typing packet from the user details and the session. The time is
     * java.sql.Time text in hh:mm:ss form, and missing fields fall back to empty strings.
     */
    override fun onTypingEvent(state: TypingState) {
        val currentDate = Time(System.currentTimeMillis())
        val fromClient = mFromPublicId ?: ""
        val mId = mUserDetails?.mId.toString()
        val mFname = mUserDetails?.mFname ?: ""
        val mAvatar = mUserDetails?.mavatar ?: ""
        val toClientId: String = mChatSession?.interlocatorPublicId ?: ""
        val time = currentDate.toString()
        val userId = mChatSession?.userId ?: ""

        when (state) {
            TypingState.TYPING -> {
                sendMessageThrowWebSocket(SocketMsg.msgTyping(fromClient, mId, mFname, mAvatar,
                        toClientId, "", time, userId))
            }

            else -> sendMessageThrowWebSocket(SocketMsg.msgTypingStop(fromClient, mId, mFname,
                    mAvatar, toClientId, "", time, userId))
        }
    }

    /**
     * The order matters: mViewMvc must already be bound, and Signaler gets a weak reference to
     * this controller as its signaling delegate.
     */
    fun onStart() {
        sendBroadcastHideChatInviteHolder()
        mViewMvc.registerListener(this)
        mDialogsEventBus.registerListener(this)
        iSignalingDelegate = this //init onSendOffer listener
        Signaler.inctance?.setSignalling(WeakReference(iSignalingDelegate))
    }

    /**
     * Tears down the screen, and requires Signaler.inctance to exist because of the !!. It flags
     * that the user left an ACTIVE chat, cancels every coroutine in both scopes (typing, photo
     * fetch, cam updates, avatar), drops the RTC client and resets the offer counters, so the next
     * visit starts with countOffer at 0.
     */
    fun onStop() {
        Signaler.inctance!!.setStarted(false)
        rtcClient?.unregisterListener(this)
        iSignalingDelegate = null
        mViewMvc.unregisterListener(this)
        if (mChatSession?.chatState?.getValue() == TextChatState.ACTIVE) {
            mChatSession?.isLeaveActiveChat?.set(true)
        }
        mCoroutineScope.coroutineContext.cancelChildren()
        mCoroutineAvatar.coroutineContext.cancelChildren()
        mViewMvc.getTxtTypingState().text = ""
        mAtomicIsTypingOn.set(false)
        mDialogsEventBus.unregisterListener(this)
        mChatSession?.clearChatHistory() //clear chat in mChatSession
        rtcClient?.clearMemory()
        rtcClient = null
        countOffer = 0
        counterCandidate = 0
        countOffersFromMeAndInterlocator = 0
        mViewMvc.clearRecyclerView()
    }


    /**
     * While the room is paused the host may show the chat invite holder and the bottom navigation
     * again; onResume hides both.
     */
    fun onPause() {
        sendBroadcastShowChatInviteHolder()
        sendShowBottomNavigation()
    }

    fun onResume() {
        sendBroadcastHideChatInviteHolder()
        sendHideBottomNavigation()
        // When the UserAccount flag is set, permission is not requested again during the current
        // session.
        if (UserAccount.mIsAskedVideoPermissionInCurrentSession.get())
            return
        sendBroadCastMessageAskVideoPermission()
    }

    /**
     * Re-sends the browser, video reload, history and select-item messages to the interlocutor. It
     * does nothing when no session is bound.
     */
    fun onSendAgainStartSocketMessages() {
        if (mChatSession == null) return
        val fromClient: String = mFromPublicId ?: ""
        val toClientId = mChatSession?.interlocatorPublicId ?: ""
        sendMessageThrowWebSocket(SocketMsg.browser(fromClient, toClientId, BrowserType.chrome.name))
        sendMessageThrowWebSocket(SocketMsg.msgVideoReload(toClientId))
        sendMessageThrowWebSocket(SocketMsg.msgHistory(mChatSession?.interlocatorPublicId!!))
        val me = mUserDetails?.mId.toString()
        val mFname = mUserDetails?.mFname ?: ""
        val mAvatar = mUserDetails?.mavatar ?: ""
        val userId = mChatSession?.userId ?: ""
        sendMessageThrowWebSocket(SocketMsg.msgSelectItem(fromClient, me, mFname, mAvatar, toClientId,
                userId))
    }

    /**
     * The flag is set inside the main-thread coroutine, just before the capturer starts, so the
     * capturer already sees permission as granted.
     */
    fun onCameraPermissionGranted() {
        mCoroutineScope.launch {
            mViewMvc.hideStartVideoChatButton()
            mIsPermissionGranted = true
            startLocalVideoCapturer()
        }
    }

    /**
     * Forces the camera toggle off in both the session and the controller. startLocalVideoCapturer
     * then either builds the client or just applies the off state.
     */
    fun onCameraPersmissionDenied() {
        mChatSession?.isStartStopLocalVideoButtonState = false
        mStartStopButtonState = mChatSession?.isStartStopLocalVideoButtonState ?: false
        startLocalVideoCapturer()
    }

    /**
     * Builds the renderers and a new RTCClient only when localPeer and localVideoView are both
     * null, which includes the case where rtcClient is null. Otherwise it only switches local
     * video to the session's stored toggle.
     */
    fun startLocalVideoCapturer() {
        if (rtcClient?.localPeer == null && rtcClient?.localVideoView == null) {
            iSignalingDelegate = this
            //init surfaceViews
            mViewMvc.initLocalVideo()
            mViewMvc.showLocalVideo()
            mViewMvc.initRemoteVideo()
            val localViewRenderer = mViewMvc.getLocalVideoView()
            val remoteViewRenderer = mViewMvc.getRemoteVideoView()
            rtcClient = RTCClient(localViewRenderer, remoteViewRenderer, mInitializationOptions) //init factory PeerConnectionFactory
            rtcClient?.startLocalVideoCapture()
            mViewMvc.showStartStopLocalVideoIfComeBackToChat(mChatSession?.isStartStopLocalVideoButtonState
                    ?: false)
            rtcClient?.registerListener(this)
        } else
            rtcClient?.startStopLocalVideo(mChatSession?.isStartStopLocalVideoButtonState ?: false)
    }

    /**
     * Decides who creates the offer after a successful status. With permission and the camera on,
     * the pairs (number 2, cam 1), (1, 0) and (2, 0) give ME on the first call (countOffer 1) and
     * null on later ones (2, 3 and so on). Any other pair, for example (1, 1), gives INTERLOCATOR.
     */
    private fun startingVideoChat(status: Status) { //Start message video_start or video_reload
        Signaler.inctance!!.setInitiator(false)
        var whoWillCreateOffer: WhoSendChatMessage?

        if (status.number == 2 && status.cam == 1 && mIsPermissionGranted && mStartStopButtonState) { //Check whose will send video_start

            if (++countOffer == 1)
                whoWillCreateOffer = WhoSendChatMessage.ME
            else
                whoWillCreateOffer = null


        } else if (status.number == 1 && status.cam == 0 && mIsPermissionGranted && mStartStopButtonState) { //Check whose will send video_start

            if (++countOffer == 1)
                whoWillCreateOffer = WhoSendChatMessage.ME
            else
                whoWillCreateOffer = null


        } else if (status.number == 2 && status.cam == 0 && mIsPermissionGranted && mStartStopButtonState) { //Check whose will send video_start

            if (++countOffer == 1)
                whoWillCreateOffer = WhoSendChatMessage.ME
            else
                whoWillCreateOffer = null


        } else
            whoWillCreateOffer = WhoSendChatMessage.INTERLOCATOR

        // ME and INTERLOCATOR both clear isLeaveActiveChat and reset started, and differ only in
        // the initiator flag. A null result leaves Signaler as set at the start of this method.
        when (whoWillCreateOffer) {
            WhoSendChatMessage.ME -> {
                mChatSession?.isLeaveActiveChat?.set(false)
                Signaler.inctance!!.setInitiator(true)

                Signaler.inctance!!.setStarted(false)


            }
            WhoSendChatMessage.INTERLOCATOR -> {
                mChatSession?.isLeaveActiveChat?.set(false)
                Signaler.inctance?.setInitiator(false)
                Signaler.inctance!!.setStarted(false)


            }
            else -> {
            }
        }
        // Runs in every case, including null, using the stored camera toggle.
        rtcClient?.onTryToStart(mChatSession?.isStartStopLocalVideoButtonState ?: false)
    }

    /**
     * Outside ACTIVE only the start button is adjusted. Inside ACTIVE, every video state except
     * VIDEO_CHAT_ON resets the Signaler initiator and started flags, and VIDEO_WAIT also shows the
     * remote progress indicator.
     */
    private fun changeViewAccordingToChatState(videoChatState: VideoChatState) {
        when (mTextChatState) {
            TextChatState.IDLE -> {
                if (!mIsPermissionGranted)
                    mViewMvc.showStartVideoChatButton()

            }
            TextChatState.CALL, TextChatState.INVITE -> {
                mViewMvc.hideStartVideoChatButton()
            }

            TextChatState.ACTIVE -> when (videoChatState) {
                VideoChatState.VIDEO_CHAT_OFF -> {

                    if (!mIsPermissionGranted)
                        mViewMvc.showStartVideoChatButton()
                    Signaler.inctance?.setInitiator(false)
                    Signaler.inctance?.setStarted(false)
                }
                VideoChatState.VIDEO_WAIT -> {
                    mViewMvc.showRemoteVideoProgressIndication()
                    Signaler.inctance?.setInitiator(false)
                    Signaler.inctance?.setStarted(false)

                }
                VideoChatState.VIDEO_RELOAD -> {
                    Signaler.inctance?.setInitiator(false)
                    Signaler.inctance?.setStarted(false)

                }
                VideoChatState.VIDEO_CHAT_ON -> {

                    if (!mIsPermissionGranted)
                        mViewMvc.showStartVideoChatButton()
                    else
                        mViewMvc.hideStartVideoChatButton()
                }

            }
            else -> {
            }
        }
    }


    /**
     * TYPING plays a three-frame dots animation of 1000 ms per frame, about 3 s in all, then
     * clears the label. A TYPING event that arrives while the animation runs is ignored.
     */
    fun setNewTypingState(typingState: TypingState?) {
        when (typingState) {

            TypingState.TYPING -> {
                if (mAtomicIsTypingOn.get()) return
                mJobTyping = mCoroutineScope.launch {
                    mAtomicIsTypingOn.set(true)
                    mViewMvc.getTxtTypingState().text = StringBuilder(mFnameInterlocator ?: "").append(" ").append("typing .  ")
                            .toString()
                    delay(1000)
                    mViewMvc.getTxtTypingState().text = StringBuilder(mFnameInterlocator ?: "").append(" ").append("typing .. ")
                            .toString()
                    delay(1000)
                    mViewMvc.getTxtTypingState().text = StringBuilder(mFnameInterlocator ?: "").append(" ").append("typing ...")
                            .toString()
                    delay(1000)
                    mViewMvc.getTxtTypingState().text = ""
                    mAtomicIsTypingOn.set(false)
                }
            }


            TypingState.STOP_TYPING -> {
                if (mAtomicIsTypingOn.get()) return
                // This cancels only the typing animation. Other coroutines in mCoroutineScope keep
                // running.
                mJobTyping?.cancel()
                mViewMvc.getTxtTypingState().text = ""
                mAtomicIsTypingOn.set(false)

            }

            else -> {
            }
        }
    }


    /**
     * Runs updateCamInBackground on Dispatchers.Default, off the main thread. The job is stored so
     * that stopping the camera or ending the chat can cancel it.
     */
    fun sendUpdateCam() {
        jobSendUpdateCam = mCoroutineScope.launch {
            try {
                withContext(Dispatchers.Default) {
                    updateCamInBackground(this@ChatRoomController)
                }
            } catch (e: CancellationException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Binds every stored message except the last. Example: with 5 messages, subList(0, 4) binds 4.
     * toSet drops duplicates equal under ChatMessage equality.
     */
    fun bindChatSession(chatSession: ChatSession) {
        mChatSession = chatSession
        val value = mChatSession?.messages?.getValue()
        // the last stored message is left out
        if (value != null && value.size > 0)
            mViewMvc.bindMessages(value.subList(0, value.size - 1).toSet())
        mTextChatState = mChatSession?.chatState?.getValue()

    }

    fun bindView(viewMvc: ChatRoomViewMvc) {
        mViewMvc = viewMvc
    }

    /**
     * Main.immediate runs the body at once when called on the main thread. Until it runs,
     * mFromPublicId is null and senders fall back to an empty id.
     */
    fun bindUserDetails(userDetails: UserDetails) = mCoroutineScope.launch {
        mUserDetails = userDetails
        UserAccount.userDetails = userDetails
        val meME = "${mUserDetails?.mId}member".md5()
        mFromPublicId = meME

    }

    /**
     * Uses the avatar cached in the session when there is one. Otherwise it loads the avatar in
     * the separate avatar scope.
     */
    fun bindAvatarInterlocatorPath(avatarStr: String?) {
        mAvatarInterlocatorPath = avatarStr
        val avatar = mChatSession?.interlocatorAvatar?.getValue()
        if (avatar == null)
            mCoroutineAvatar.launch { loadInterlocatorAvatar(avatarStr, this@ChatRoomController) }
        else
            mViewMvc.bindInterlocatorAvatar(avatar)
    }

    fun bindFname(fName: String?) {
        mFnameInterlocator = fName
        mViewMvc.bindInterlocatorFname(fName)
    }

    /**
     * A null state is ignored, and the view is left as it was.
     */
    fun setChatType(videoChatState: VideoChatState?) {
        videoChatState?.let {
            this@ChatRoomController.mVideoChatState = videoChatState
            changeViewAccordingToChatState(videoChatState)
        }
    }

    /**
     * The view always shows the new state first. END_CHAT then runs the full endChat cleanup, and
     * IDLE hides the remote progress indicator.
     */
    fun setNewChatState(textChatState: TextChatState?, chatStateMessage: String) {
        mTextChatState = textChatState
        mViewMvc.bindChatState(textChatState, chatStateMessage)
        when (textChatState) {
            TextChatState.ACTIVE -> {
            }
            TextChatState.END_CHAT -> {


                endChat()
            }
            TextChatState.IDLE -> {
                mViewMvc.hideRemoteVideoProgressIndication()
            }
            else -> {
            }
        }
    }

    /**
     * Announces this client first, on every status. A failed status during an active chat ends it.
     * A successful one builds the peer if needed, re-announces, requests the chat state, stores
     * the chat id, handles the camera flag, marks the chat ACTIVE and picks the offer creator. Any
     * status that is not a success resets countOffer.
     */
    fun setStatus(status: Status?) {
        val fromClient: String = mFromPublicId ?: ""
        sendMessageThrowWebSocket(SocketMsg.browser(fromClient, mChatSession?.interlocatorPublicId
                ?: "", BrowserType.chrome.name))
        if (mTextChatState == TextChatState.ACTIVE && status?.success == false) {  // the active chat failed, end it
            endChat()

        }
        if (status != null && status.success == true) {
            if (rtcClient?.localPeer == null)
                rtcClient?.createPeerConnection(mChatSession?.isStartStopLocalVideoButtonState ?: false)
            sendMessageThrowWebSocket(SocketMsg.browser(fromClient, mChatSession?.interlocatorPublicId
                    ?: "", BrowserType.chrome.name))
            val userId = mChatSession?.userId ?: ""
            sendMessageThrowWebSocket(SocketMsg.msgChatState(mChatSession?.interlocatorPublicId ?: "", userId))
            status.chatId?.let { mChatSession?.chatId = it }

            // Only cam == 1 counts as having a webcam; 0 and any other value hide the remote
            // video.
            when (status.cam) {
                1 -> {  // interlocutor has a webcam: send VIEW_START and remember it
                    sendMessageThrowWebSocket(SocketMsg.msgViewStart(mChatSession?.interlocatorPublicId
                            ?: "", 1, userId, fromClient))
                    mIsInterlocatorHasCamera.set(1)
                    mViewMvc.showRemoteVideo()
                }

                else -> {  // interlocutor has no webcam
                    mViewMvc.hideRemoteVideo()
                }
            }
            mChatSession?.setTextChatState(TextChatState.ACTIVE)
            startingVideoChat(status)
        } else countOffer = 0

    }

    fun addNewMessage(chatMessage: ChatMessage) {
        mViewMvc.bindMessage(chatMessage)
    }

    /**
     * Fills in the sender name, avatar and target before dispatch. In IDLE, CALL, INVITE and
     * ACTIVE the text goes out as a say packet. In END_CHAT nothing is sent; the text only gets a
     * prefix and the session drops to IDLE. In every state the message is then stored in
     * ProviderChatSessions.
     */
    fun sendMessage(chatMessage: ChatMessage) {
        try {
            val mFname = mUserDetails?.mFname ?: ""
            chatMessage.fromClientName = mFname
            val mToClient = mChatSession?.interlocatorPublicId ?: ""
            chatMessage.toClientId = mToClient
            val mAvatar = mUserDetails?.mAvatar ?: ""
            chatMessage.fromClientAvatar = mAvatar
            when (mTextChatState) {
                TextChatState.IDLE,
                TextChatState.CALL, TextChatState.INVITE,
                TextChatState.ACTIVE -> {

                    val fromClient: String = mFromPublicId ?: ""
                    sendMessageThrowWebSocket(SocketMsg.msgSay(fromClient, mUserDetails?.mId.toString(), mFname, mUserDetails?.mavatar
                            ?: "", mToClient, chatMessage.content, chatMessage.time, mChatSession?.userId
                            ?: ""))
                }
                TextChatState.END_CHAT -> {
                    when (chatMessage.whoSend) {
                        WhoSendChatMessage.ME -> {
                            // Example: content "left the chat" becomes "You left the chat"; an
                            // interlocutor message gets the session name as its prefix instead.
                            chatMessage.content = "You " + chatMessage.content

                        }
                        WhoSendChatMessage.INTERLOCATOR -> {
                            chatMessage.content = "${mChatSession?.name} ${chatMessage.content}"
                        }
                        else -> {
                        }

                    }
                    mChatSession?.setTextChatState(TextChatState.IDLE)

                }
                else -> {
                }
            }
            addMessageToProviderChatSessions(chatMessage)
        } catch (e: KotlinNullPointerException) {
            e.printStackTrace()
        }

    }

    private fun addMessageToProviderChatSessions(chatMessage: ChatMessage) {
        ProviderChatSessions.addMessage(chatMessage)
    }

    fun bindWebSocket(webSocket: ProviderWebSocketAndListener) {
        mWs = webSocket
    }

    /**
     * Every outgoing socket payload goes through this method and becomes a local broadcast, not a
     * direct socket write.
     */
    fun sendMessageThrowWebSocket(message: String) {
        sendMessageThrowWebsocketEvent(message)
    }

    /**
     * Stops cam updates and typing, turns video off when the camera was on, and resets Signaler
     * and the RTC client. It then sets the session to IDLE, zeroes the counters and the camera
     * flag, posts the end message and finally re-prepares local capture on the cleared client.
     */
    private fun endChat() {
        jobSendUpdateCam?.cancel()
        setNewTypingState(TypingState.STOP_TYPING)
        if (mStartStopButtonState)
            mChatSession?.setChatType(VideoChatState.VIDEO_CHAT_OFF)
        Signaler.inctance!!.setStarted(false)
        Signaler.inctance!!.setInitiator(false)
        rtcClient?.clearMemory()

        mViewMvc.hideRemoteVideoProgressIndication()
        mChatSession?.setTextChatState(TextChatState.IDLE)
        countOffer = 0
        counterCandidate = 0
        mIsInterlocatorHasCamera.set(0)
        countOffersFromMeAndInterlocator = 0
        mChatSession?.endChatMessage()
        startLocalVideoCapturer()
    }


    private fun sendBroadCastMessageAskVideoPermission() {
        val intent = Intent("com.fenletec.bridge.sku")
        intent.putExtra(Constants.type, Constants.askVideoPermission)
        mLocalBroadcastManager.sendBroadcast(intent)
    }

    /**
     * Carries the payload in message_body under type socketMessage, on the same action as the host
     * commands, which differ only by the type extra.
     */
    private fun sendMessageThrowWebsocketEvent(message: String) {
        val intent = Intent("com.fenletec.bridge.sku")
        intent.putExtra(Constants.type, Constants.socketMessage)
        intent.putExtra(Constants.message_body, message)
        mLocalBroadcastManager.sendBroadcast(intent)
    }

    private fun sendBroadcastHideChatInviteHolder() {
        val intent = Intent("com.fenletec.bridge.sku")
        intent.putExtra(Constants.type, Constants.hideChatHolder)

        mLocalBroadcastManager.sendBroadcast(intent)
    }

    private fun sendBroadcastShowChatInviteHolder() {
        val intent = Intent("com.fenletec.bridge.sku")
        intent.putExtra(Constants.type, Constants.showChatHolder)

        mLocalBroadcastManager.sendBroadcast(intent)
    }

    private fun sendHideBottomNavigation() {
        val intent = Intent("com.fenletec.bridge.sku")
        intent.putExtra(Constants.type, Constants.hideBottomNavigation)

        mLocalBroadcastManager.sendBroadcast(intent)
    }

    private fun sendShowBottomNavigation() {
        val intent = Intent("com.fenletec.bridge.sku")
        intent.putExtra(Constants.type, Constants.showBottomNavigation)

        mLocalBroadcastManager.sendBroadcast(intent)
    }

    /**
     * A null browser type keeps the current value.
     */
    fun bindBrowser(browserType: BrowserType?) {
        browserType?.let {
            this.mBrowserType = browserType
        }
    }


    fun showProgressIndication() {
        mViewMvc.showProgressIndication()
    }

    fun hideProgressIndication() {
        mViewMvc.hideProgressIndication()
    }

}
