/*
 * Coordinates the main navigation-drawer screen with the dialog event bus and a chat websocket.
 * Dialog button clicks become retries, profile updates, navigation or logout. Incoming socket JSON
 * is dispatched by its type field into ProviderChatSessions, the Signaler, or the pending-invite
 * map. Work the controller cannot do itself is handed to its Listeners: fetching user data,
 * logging out, and replacing the websocket. Shared state (mChatInvites, mWs, mAlreadyActive and
 * the reconnect counter) is touched mostly from coroutines on a main-thread scope. bindView must
 * run before onStart or any view call, and bindWebSocket must run before socket messages can
 * arrive; onStart and onStop register and tear down listeners and the one-minute update loop.
 */
package com.fenletec.bridge.screens.main.main

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.navigation.NavDestination
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.fenletec.bridge.chat.AnswerMessage
import com.fenletec.bridge.chat.BrowserSchema
import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.chat.ChatMessageViewMvc
import com.fenletec.bridge.chat.IceCandidateMessage
import com.fenletec.bridge.chat.ImageSocketMessageSchema
import com.fenletec.bridge.chat.OfferMessage
import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.chat.ProviderWebSocketAndListener
import com.fenletec.bridge.chat.Signaler
import com.fenletec.bridge.chat.SocketMessageType
import com.fenletec.bridge.chat.SocketMsg
import com.fenletec.bridge.chat.Status
import com.fenletec.bridge.chat.SystemSocketMessageSchema
import com.fenletec.bridge.chat.TextChatState
import com.fenletec.bridge.chat.TypingState
import com.fenletec.bridge.chat.VideoChatState
import com.fenletec.bridge.chat.VideoStateSchema
import com.fenletec.bridge.chat.WhoSendChatMessage
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.UserAccount
import com.fenletec.bridge.mainusecase.LogoutUseCase
import com.fenletec.bridge.mainusecase.UpdateUserInfoDetailsUseCase
import com.fenletec.bridge.mainusecase.chat.SendUpdatesInChatUseCase
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.ShortUserInfo
import com.fenletec.bridge.models.SocketContentMessage
import com.fenletec.bridge.models.entities.UserBalanceEntity
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.screens.common.dialogs.DialogsEventBus
import com.fenletec.bridge.screens.common.dialogs.DialogsManager
import com.fenletec.bridge.screens.common.dialogs.RequestType
import com.fenletec.bridge.screens.common.dialogs.askagedialog.AskAgeDialogEvent
import com.fenletec.bridge.screens.common.dialogs.chatinvitedialog.ChatDialogEvent
import com.fenletec.bridge.screens.common.dialogs.infodialog.InfoDialogEvent
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialogEvent
import com.fenletec.bridge.screens.common.dialogs.yesornodialog.OkOrNoDialogEvent
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerViewMvc
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import java.util.Calendar
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import kotlin.time.Duration.Companion.minutes

/**
 * Acts as listener for the dialogs bus, the chat manager and the nav drawer, and is itself
 * observable, so a host implementing MainController.Listener performs the fetches and socket
 * replacement that the controller requests.
 */
class MainController(
    private val mDialogsManager: DialogsManager,
    private val mDialogsEventBus: DialogsEventBus,
    val mSharedPreferencesEditor: SharedPreferences,
    val mLogoutUseCase: LogoutUseCase,
    val mMainNavigator: ScreensNavigator,
    var mSendUpdatesInChatUseCase: SendUpdatesInChatUseCase,
    private var mPicasso: Picasso,
    private val mUpdateUserInfoDetailsUseCase: UpdateUserInfoDetailsUseCase,
    private val mFirebaseAnalytics: FirebaseAnalytics,
) : BaseObservableViewMvc<MainController.Listener>(),
    DialogsEventBus.Listener,
    MainViewMvc,
    ChatMessageViewMvc.Listener,
    NavDrawerViewMvc.Listener
{

    // Assigned only by bindView; any view call made before that throws
    // UninitializedPropertyAccessException.
    lateinit var mViewMvc: NavDrawerViewMvc
    // Stays null until bindWebSocket; every use goes through safe calls, so socket sends and
    // shutdown steps are silently skipped while it is null.
    var mWs: ProviderWebSocketAndListener? = null
    private var mScreenState = ScreenState.IDLE
    private enum class ScreenState {
        IDLE,
        FETCHING_USER_DETAILS,
        NETWORK_ERROR
    }
    // Main-looper handler used by showToastMessage, so callers on any thread reach the view on the
    // main thread.
    private val mHandler = Handler(Looper.getMainLooper())
    // With Main.immediate, a launch from the main thread runs inline until its first suspension.
    // onStop cancels only the children, so the scope stays usable after the next onStart.
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main.immediate)
    // Keeps a second update loop from starting; it is set true only inside the loop coroutine and
    // reset to false only in onStop.
    val mAlreadyActive = AtomicBoolean(false)
    // Counts consecutive socket failures; it decides when the reconnecting banner appears and
    // stops retries at the hundredth failure, and a successful connection resets it to zero.
    private val countReconectsToWebScoket = AtomicInteger(0)
    // Written by askAge, read by askAgeIfNeed, and cleared once the age dialog is answered with
    // either button.
    private var mNeedAskAge: Boolean = false
    private var mUserBalanceEntity: UserBalanceEntity? = null
    // Pending invites keyed by the sender's fromClientId; bindChatInvite ignores further invites
    // from a client already present, and CLEAR_ALL and clearInvites empty the map.
    val mChatInvites: MutableMap<String, ChatMessage> = mutableMapOf()
    private var mUserDetails: UserDetails? = null

    // Retry-prompt handler. A positive click reruns the request named by requestType: user details
    // and balance are re-requested from listeners, and a profile update is resent. The content
    // argument is not read here.
    override fun onDialogEvent(event: Any, requestType: RequestType, content: String?) {
        if (event is PromptDialogEvent) {
            when (event.clickedButton) {
                PromptDialogEvent.Button.POSITIVE -> {
                    when (requestType) {
                        RequestType.FETCH_USER -> fetchUserDetailsAndNotify()
                        RequestType.FETCH_CREDITS_BALANCE -> fetchUserBalanceAndNotify()
                        RequestType.UPDATE_USER_INFO -> updateAgeInUserProfile()
                        else -> {}
                    }
                }
                // Declining the retry only drops the screen state back to IDLE; nothing is
                // re-requested.
                PromptDialogEvent.Button.NEGATIVE -> {
                    mScreenState = ScreenState.IDLE
                }
                else -> {}
            }
        }
    }

    // Handles the OK/No, info, chat-invite and ask-age dialogs, selected by the runtime type of
    // event; any other event type is ignored.
    override fun onDialogEvent(event: Any, requestType: RequestType) {
        if (event is OkOrNoDialogEvent) {
            when (event.clickedButton) {
                OkOrNoDialogEvent.Button.OK -> {
                    when (requestType) {
                        // MAIN_REACTION is the request type set by showDialog, so OK there
                        // forwards to every listener's onGoToSettings.
                        RequestType.MAIN_REACTION -> {
                            for (listener in listeners) {
                                listener.onGoToSettings()
                            }
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        } else if (event is InfoDialogEvent) {
            when (event.clickedButton) {
                // ITEM_NOT_SELECTED, which server-error info dialogs use, just closes. Every other
                // request type on a positive click, including NOT_LOGIN from showNotLoginIn, logs
                // the user out.
                InfoDialogEvent.Button.POSITIVE -> {
                    when (requestType) {
                        RequestType.ITEM_NOT_SELECTED -> {

                        }
                        else -> doLogout()
                    }
                }
                else -> {}
            }
        } else if (event is ChatDialogEvent) {
            when (event.eventType) {
                // The suspend overload onDialogEvent(ChatMessage?) must run inside a coroutine; it
                // processes the accepted invite and then opens the chat room.
                ChatDialogEvent.TypeChatDialogEvent.CHAT_INVITE_ACCEPTED -> {
                    try {
                        mCoroutineScope.launch {
                            onDialogEvent(event.chatInvite)
                        }
                    } catch (ex: CancellationException) {
                        ex.printStackTrace()
                    }
                }
                // Same effect as clearInvites: the map is emptied and the floating chat holder is
                // hidden.
                ChatDialogEvent.TypeChatDialogEvent.CLEAR_ALL -> {
                    mChatInvites.clear()
                    mViewMvc.hideChatHolder()
                }
                ChatDialogEvent.TypeChatDialogEvent.INTERLOCATOR_AVATAR_CLICKED -> {
                    val chatInvite = event.chatInvite
                    if (chatInvite != null) {
                        val fromUserId = chatInvite.fromUserId
                        if (fromUserId != null) {
                            // fromUserId is a string here; toInt throws NumberFormatException if
                            // it is not numeric.
                            mMainNavigator.toProfile(fromUserId.toInt(), null)
                        }
                    }
                }
                else -> {}
            }
        } else if (event is AskAgeDialogEvent) {
            when (event.clickedButton) {
                AskAgeDialogEvent.Button.POSITIVE -> {
                    // The age value is stored as the cached birthdate before the whole profile is
                    // resent, so the update carries the new value; if mUserDetails is null the
                    // birthdate is not stored.
                    mUserDetails?.mBirthdate = event.age
                    updateAgeInUserProfile()
                    sendAgeEventToFireBase(event.age)
                    mNeedAskAge = false
                }
                AskAgeDialogEvent.Button.NEGATIVE -> {
                    mNeedAskAge = false
                }
                else -> {}
            }
        }
    }

    fun showProgressIndication() {
        mViewMvc.showProgressIndication()
    }

    fun hideProgressIndication() {
        mViewMvc.hideProgressIndication()
    }

    // Registers for dialog and drawer events, then tries to start the chat-update loop, which does
    // nothing if one is already running.
    fun onStart() {
        mDialogsEventBus.registerListener(this)
        mViewMvc.registerListener(this)
        sendUpdatesChatEvent()
    }

    // The order tears down in reverse: listeners are removed, the socket is closed, and the loop
    // flag is reset so the next onStart can start a new loop. Invites are dropped, and cancelling
    // children stops the loop and any pending message work.
    fun onStop() {
        mDialogsEventBus.unregisterListener(this)
        mViewMvc.unregisterListener(this)
        stopWebSocket()
        mAlreadyActive.set(false)
        clearInvites()
        mCoroutineScope.coroutineContext.cancelChildren()
    }

    fun stopWebSocket() {
        // Unregistering from the chat manager first keeps messages from reaching this controller
        // while the socket is being closed.
        mWs?.listener?.chatManager?.unregisterListener(this)
        mWs?.listener?.stopWS(true)
        mWs?.ws?.cancel()
    }

    fun onPause() {
        // End the active chats that the user did not end manually.
        stopAllActiveChats()
    }

    fun bindUserBalance(userBalance: UserBalanceEntity) {
        mUserBalanceEntity = userBalance
    }

    // Logs Firebase's standard sign-up event, with the registration method as its METHOD
    // parameter.
    fun sendRegistrationEventToFirebase(method: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.METHOD, method)
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP,params)
    }

    // Only the text before the first "-" is taken as the year, and age is the current calendar
    // year minus that year. For example, a difference of 40 logs user_age_35 with age "35".
    // Differences under 28 log nothing, and a non-numeric year is caught and printed.
    private fun sendAgeEventToFireBase(date: String) {
        val birthday = date.substringBefore("-")
        try {
            val year = birthday.toInt()
            val mYear = Calendar.getInstance().get(Calendar.YEAR) - year
            if (mYear in 28..34) {
                mFirebaseAnalytics.logEvent("user_age_28") {
                    param("age", "28")
                }
            } else if (mYear in 35..44) {
                mFirebaseAnalytics.logEvent("user_age_35") {
                    param("age", "35")
                }
            } else if (mYear in 45..54) {
                mFirebaseAnalytics.logEvent("user_age_45") {
                    param("age", "45")
                }
            } else if (mYear in 55..59) {
                mFirebaseAnalytics.logEvent("user_age_55") {
                    param("age", "55")
                }
            } else if (mYear >= 60) {
                mFirebaseAnalytics.logEvent("user_age_60") {
                    param("age", "60")
                }
            }
        } catch (ex: NumberFormatException) {
            ex.printStackTrace()
        }
    }

    // Builds the request from the cached details; if mUserDetails is null every field is null. The
    // result is handed to updateDatabaseWithNewUserDetails on the main scope.
    private fun updateAgeInUserProfile() {
        mCoroutineScope.launch {
            val userInfo = ShortUserInfo(
                lastName = mUserDetails?.mLname,
                firstName = mUserDetails?.mFname,
                birthdate = mUserDetails?.mBirthdate,
                countryId = mUserDetails?.mCountryId,
                regionId = mUserDetails?.mRegionId,
                city = mUserDetails?.mCity,
                eyeColorId = mUserDetails?.mEyeColorId,
                hairColorId = mUserDetails?.mHairColorId,
                heightId = mUserDetails?.mHeightTypeId,
                weightId = mUserDetails?.mWeightTypeId,
                smokingId = mUserDetails?.mSmokingTypeId,
                drinkingId = mUserDetails?.mDringkingTypeId,
                lookingFromAgeId = mUserDetails?.mLookingFromAge,
                lookingToAge = mUserDetails?.mLookingToAge,
                maritalStatusId = mUserDetails?.mMaritalStatusId,
                educationId = mUserDetails?.mEducationId,
                religionId = mUserDetails?.mReligionId,
                occupation = mUserDetails?.mOccupation,
                childrenNumberId = mUserDetails?.mChildrenId,
                aboutMe = mUserDetails?.mAboutMe,
                hobbies = mUserDetails?.mHobbies,
                idealRelationship = mUserDetails?.mIdealRelationship,
                phone = mUserDetails?.mPhone
            )
            val res = mUpdateUserInfoDetailsUseCase.updateUserDetailsAndNotify(userInfo)
            updateDatabaseWithNewUserDetails(res)
        }
    }

    // Routes the profile-update result. SUCCESS pushes the cached details to listeners. NOT_LOGIN
    // shows a dialog whose OK logs out. NETWORK_ERROR offers a retry that comes back through
    // updateAgeInUserProfile. SERVER_ERROR shows an info dialog whose OK does nothing.
    private fun updateDatabaseWithNewUserDetails(responseResult: ResponseResult<Any>) {
        mViewMvc.hideProgressIndication()
        when (responseResult.useCaseResult) {
            Util.UseCaseResult.SUCCESS -> {
                mCoroutineScope.launch {
                    try {
                        mUserDetails?.let {
                            for (listener in listeners) {
                                listener.updateUserDetailsInfo(it)
                            }
                        }
                    } catch (ex: RuntimeException) {
                        ex.printStackTrace()
                    }
                }
            }
            Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                showNotLoginIn()
            }
            Util.UseCaseResult.NETWORK_ERROR -> {
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.UPDATE_USER_INFO)
            }
            Util.UseCaseResult.SERVER_ERROR -> {
                mViewMvc.hideProgressIndication()
                mDialogsManager.showUseCaseErrorInfoDialog(responseResult.message, null, RequestType.ITEM_NOT_SELECTED)
            }
            else -> {}
        }
    }

    fun hideChatHolder() {
        mViewMvc.hideChatHolder()
    }

    // The holder is shown only when at least one invite is pending.
    fun showChatHolder() {
        if (mChatInvites.isNotEmpty()) {
            mViewMvc.showChatHolder()
        }
    }

    fun clearInvites() {
        mChatInvites.clear()
        mViewMvc.hideChatHolder()
    }

    // Keeps the details locally for profile updates and avatar loading, and also publishes them on
    // the UserAccount object.
    fun bindUserDetails(userDetails: UserDetails) {
        mUserDetails = userDetails
        with (UserAccount) {
            this.userDetails = userDetails
        }
    }

    fun fetchUserAvatarAndCover() {
        // Does nothing until bindUserDetails has run; the avatar is fetched only when its path is
        // non-null.
        mUserDetails?.let {
            fetchImages(it.mavatar, it.mbigAvatar)
        }
    }

    fun askAgeIfNeed() {
        // The answer is handled by the AskAgeDialogEvent branch of onDialogEvent, which clears the
        // flag.
        if (mNeedAskAge) {
            mDialogsManager.showUseCaseAskAgeDialog()
        }
    }

    private fun fetchUserDetailsAndNotify() {
        for (listener in listeners) {
            listener.getUserDetails()
        }
    }

    private fun fetchUserBalanceAndNotify() {
        for (listener in listeners) {
            listener.getUserBalance()
        }
    }

    // NOT_LOGIN leads to the logout dialog. Network and server errors both mark NETWORK_ERROR and
    // offer a FETCH_USER retry that asks listeners for the details again; other results are
    // ignored.
    fun handlerUserDetailsExceptions(exception: NetworkRequestException) {
        when (exception.useCaseResult) {
            Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                showNotLoginIn()
            }
            Util.UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.FETCH_USER)
            }
            Util.UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.FETCH_USER)
            }
            else -> {}
        }
    }

    // Mirrors handlerUserDetailsExceptions, but retries go through FETCH_CREDITS_BALANCE and
    // re-request the balance.
    fun handlerUserBalanceError(exception: NetworkRequestException) {
        when (exception.useCaseResult) {
            Util.UseCaseResult.NOT_LOGIN_ERROR -> {
                showNotLoginIn()
            }
            Util.UseCaseResult.NETWORK_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.FETCH_CREDITS_BALANCE)
            }
            Util.UseCaseResult.SERVER_ERROR -> {
                mScreenState = ScreenState.NETWORK_ERROR
                mDialogsManager.showUseCaseErrorDialogWithRetry(null, RequestType.FETCH_CREDITS_BALANCE)
            }
            else -> {}
        }
    }

    override fun bindView(viewMvc: NavDrawerViewMvc) {
        mViewMvc = viewMvc
    }

    private fun fetchImages(avatarPath: String?, coverPath: String?) {
        mCoroutineScope.launch {
            avatarPath?.let { FetchAvatarAction(it, this@MainController).run() }
        }
    }

    override fun toLadyProfile(customKey: Int) {
        mMainNavigator.toProfile(customKey, null)
    }

    override fun showToastMessage(msg: String) {
        mHandler.post {
            mViewMvc.showToastMessage(msg)
        }
    }

    // Ends only sessions in ACTIVE or CALL. Each is reset locally first: ended, set to IDLE, video
    // off, local video button off. Then an endChat message is sent with "" in place of null ids.
    // Without a socket, only the local reset happens.
    fun stopAllActiveChats() {
        val sessions = ProviderChatSessions.getChatSessions()
        if (sessions.size > 0) {
            for (session in sessions) {
                if (session.chatState.value == TextChatState.ACTIVE ||
                    session.chatState.value == TextChatState.CALL) {
                    session.endChatMessage()
                    session.setTextChatState(TextChatState.IDLE)
                    session.setChatType(VideoChatState.VIDEO_CHAT_OFF)
                    session.isStartStopLocalVideoButtonState = false
                    mWs?.listener?.let { safeListener ->
                        safeListener.sendMessage(
                            SocketMsg.endChat(
                                session.interlocatorPublicId ?: "",
                                session.userId ?: "",
                                "lady"
                            )
                        )
                    }
                }
            }
        }
    }

    fun sendMessageThrowSocket(message: String) {
        mWs?.listener?.sendMessage(message)
    }

    fun sendUpdatesChatEvent() {
        // Guards the loop against a second start; the loop runs on Dispatchers.Default, and
        // cancellation from onStop is caught and printed rather than rethrown.
        if (!mAlreadyActive.get()) {
            mCoroutineScope.launch {
                try {
                    withContext(Dispatchers.Default) {
                        sendUpdatesChatEvent(this)
                    }
                } catch (ex: CancellationException) {
                    ex.printStackTrace()
                }
            }
        }
    }

    fun bindChatInvite(chatInvite: ChatMessage) {
        // The current screen label is read before the coroutine launches, so the holder visibility
        // below uses the screen at arrival time.
        val currentDestination: NavDestination? =  mMainNavigator.getCurrentDestination()
        val whatScreenIsOpenedNow = currentDestination?.label?.toString() ?: ""
        // A duplicate invite from the same client changes nothing, not even the displayed count.
        if (!mChatInvites.containsKey(chatInvite.fromClientId)) {
            mChatInvites[chatInvite.fromClientId] = chatInvite
            // The avatar is reloaded only for the 1st invite and for every 10th (10, 20, ...). For
            // example, the 3rd invite updates only the count.
            if ((mChatInvites.size % 10 == 0 || mChatInvites.size == 1)) {
                mCoroutineScope.launch {
                    val avatarImage = mViewMvc.getLastAvatarImageView()
                    // Loads BASE_URL plus the avatar path, skipping Picasso's HTTP cache and
                    // memory cache, as a 100x100 center-cropped image; InviteAvatarCallback
                    // receives the outcome.
                    mPicasso
                        .load(StringBuilder(Constants.BASE_URL).append(chatInvite.fromClientAvatar).toString())
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        ?.resize(100, 100) // 100x100 thumbnail
                        ?.centerCrop()
                        ?.into(avatarImage, InviteAvatarCallback(this@MainController, avatarImage))
                    // While the chat room screen is open the holder stays hidden, so the invite
                    // bubble does not cover the chat.
                    if (whatScreenIsOpenedNow.equals("ChatRoomFragment")) {
                        mViewMvc.hideChatHolder()
                    } else {
                        mViewMvc.showChatHolder()
                    }
                }
            }
            mViewMvc.bindCountOfInvites(mChatInvites.size)
        }
    }

    @Throws(JSONException::class)
    override fun onMessageCome(message: String) {
        // A message without the type field makes getString throw JSONException to the caller, and
        // nothing is dispatched.
        val messageJson = JSONObject(message)
        val messageType = messageJson.getString(Constants.type)
        // API_END_CHAT ends the chat only when the parsed schema has content.
        if (messageType == SocketMessageType.API_END_CHAT.type) {
            val schema = SystemSocketMessageSchema(message)
            if (schema.content != null) {
                endChat(schema)
            }
        }
        // History messages are added to the matching chat session.
        else if (messageType == SocketMessageType.HISTORY.type) {
            mCoroutineScope.launch {
                addChatHistory(message)
            }
        }
        else if (messageType == SocketMessageType.SYSTEM.type) {
            val schema = SystemSocketMessageSchema(message)
            val content = schema.content
            if (content != null) {
                // The end-chat checks come first, so content matching both an end constant and
                // startChat ends the chat. Content matching none of the branches is dropped.
                if (content.contains(Constants.endChat)
                    || content.contains(Constants.chatFinished) || content.contains(
                        Constants.youDoNotHaveCredits)
                ) {
                    endChat(schema)
                } else if (content.contains(Constants.startChat)) {
                    addSystemMessageToChatSession(schema)
                } else if (content.contains(Constants.writeMessageToStartChat)) {
                    // Re-wrapping as SocketContentMessage selects the other overload, which runs
                    // AddSystemChatMessageAction instead of AddSystemSocketMessageAction.
                    addSystemMessageToChatSession(
                        SocketContentMessage(
                            schema.type,
                            schema.fromClientId,
                            schema.fromClientName,
                            schema.toClientId,
                            schema.content,
                            schema.time
                        )
                    )
                } else if (content.contains(Constants.toSendImageStartChat)) {
                    addSystemMessageToChatSession(
                        SocketContentMessage(
                            schema.type,
                            schema.fromClientId,
                            schema.fromClientName,
                            schema.toClientId,
                            schema.content,
                            schema.time
                        )
                    )
                }
            }
        }
        else if (messageType == SocketMessageType.IMAGE.type) {
            val schema = ImageSocketMessageSchema(message)
            if (schema.content != null) {
                addMessageImageToChatSession(
                    SocketContentMessage(
                        schema.type,
                        schema.fromClientId,
                        schema.fromClientName,
                        schema.toClientId,
                        schema.content,
                        schema.time
                    )
                )
            }
        }
        else if (messageType == SocketMessageType.VIDEO_RELOAD.type) {
            // VIDEO_RELOAD and VIDEO_WAIT take the same path; the type inside VideoStateSchema
            // tells them apart.
            mCoroutineScope.launch {
                addChatTypeToChatSession(VideoStateSchema(message))
            }
        }
        else if (messageType == SocketMessageType.VIDEO_WAIT.type) {
            mCoroutineScope.launch {
                addChatTypeToChatSession(VideoStateSchema(message))
            }
        }
        else if (messageType == SocketMessageType.STATUS.type) {
            mCoroutineScope.launch {
                onStatusMessageCome(message)
            }
        }
        else if (messageType == SocketMessageType.SAY.type) {
            mCoroutineScope.launch {
                addMessageToChatSessionOrCreateChatSession(messageJson)
            }
        }
        else if (messageType == SocketMessageType.INVITE.type) {
            mCoroutineScope.launch {
                addInviteMessageAndCreateChatSession(messageJson)
            }
        }
        else if (messageType == SocketMessageType.BROWSER.type) {
            mCoroutineScope.launch {
                addBrowserToChatSession(messageJson)
            }
        }
        else if (messageType == SocketMessageType.TYPING.type) {
            // TYPING and STOP_TYPING share addEventTyping, which rereads the type to pick the
            // state; this runs on the calling thread.
            addEventTyping(messageJson)
        }
        else if (messageType == SocketMessageType.STOP_TYPING.type) {
            addEventTyping(messageJson)
        }
        else if (messageType == SocketMessageType.OFFER.type) {
            mCoroutineScope.launch {
                onOfferMessageCome(message)
            }
        }
        else if (messageType == SocketMessageType.ANSWER.type) {
            // The answer is forwarded to the signaler directly on the calling thread and, unlike
            // an offer, is not stored in a chat session.
            val answerMessage = AnswerMessage(message)
            Signaler.inctance?.client(answerMessage)
        }
        else if (messageType == SocketMessageType.CANDIDATE.type) {
            val iceCandidateMessage = IceCandidateMessage(message)
            mCoroutineScope.launch {
                onCandidateMessageCome(iceCandidateMessage)
            }
        }
    }

    // A success resets the failure count, so a later failure shows the banner again and gets a
    // fresh set of retries.
    override fun onSocketConnectionSuccess() {
        countReconectsToWebScoket.set(0)
        mCoroutineScope.launch {
            mViewMvc.hideReconnectingStatus()
        }
    }

    // Each failure drops the current socket and tells listeners to forget it. Only the first
    // consecutive failure shows the reconnecting banner. While the count is below 100, listeners
    // are asked for a new socket after 5 seconds; the 100th failure in a row schedules nothing.
    override fun onSocketConnectionFailure() {
        val countOfTryReconnections = countReconectsToWebScoket.incrementAndGet()
        mWs?.listener?.chatManager?.unregisterListener(this)
        mWs?.ws?.cancel()
        for (listener in listeners) {
            listener.setWebSocketToNull()
        }
        if (countOfTryReconnections == 1) {
            mCoroutineScope.launch {
                showReconnectingStatus()
            }
        }
        if (countOfTryReconnections < 100) {
            mCoroutineScope.launch {
                delay(5000)
                for (listener in listeners) {
                    listener.getNewWebSocket()
                }
            }
        }
    }

    fun showReconnectingStatus() {
        mViewMvc.showReconnectingStatus()
    }

    fun bindWebSocket(webSocket: ProviderWebSocketAndListener) {
        mWs = webSocket
        // Registering on the socket's chat manager is what routes onMessageCome and the connection
        // callbacks to this controller.
        webSocket.listener?.chatManager?.registerListener(this)
    }

    private fun addChatHistory(messageJson: String) {
        ProviderChatSessions.addChatMessageHistoryToChatSession(
            messageJson
        )
    }

    private fun addSystemMessageToChatSession(socketMessageSchema: SystemSocketMessageSchema) {
        mCoroutineScope.launch {
            AddSystemSocketMessageAction(socketMessageSchema).run()
        }
    }

    private fun endChat(socketMessageSchema: SystemSocketMessageSchema) {
        mCoroutineScope.launch {
            EndChatAction(socketMessageSchema).run()
        }
    }

    fun addChatTypeToChatSession(videoStateSchema: VideoStateSchema) {
        mCoroutineScope.launch {
            AddChatTypeToChatSessionAction(videoStateSchema).run()
        }
    }

    fun addStatusToChatSession(status: Status) {
        ProviderChatSessions.addStatusToChatSession(status)
    }

    fun addOfferToProviderChatSession(offer: OfferMessage) {
        ProviderChatSessions.addOfferToChatSession(offer)
    }

    fun addCandidateToChatSession(iceCanidate: IceCandidateMessage) {
        ProviderChatSessions.addIceCandidateToChatSession(iceCanidate)
    }

    @Throws(JSONException::class)
    private fun addEventTyping(messageJson: JSONObject) {
        val fromClientId = messageJson.getString(Constants.fromClientId)
        // Any type other than the typing constant maps to STOP_TYPING; a missing fromClientId or
        // type throws JSONException.
        val state = if (messageJson.getString(Constants.type) == Constants.typing) {
            TypingState.TYPING
        } else {
            TypingState.STOP_TYPING
        }
        ProviderChatSessions.updateTypingState(fromClientId, state)
    }

    // All seven fields are read with getString, so a missing one throws inside the coroutine
    // before anything is stored. The sender is marked INTERLOCATOR and the message goes only
    // through bindChatInvite.
    private fun addInviteMessageAndCreateChatSession(messageJson: JSONObject) {
        val fromClientId = messageJson.getString(Constants.fromClientId)
        val fromUserId = messageJson.getString(Constants.fromUserId)
        val fromClientName = messageJson.getString(Constants.fromClientName)
        val fromClientAvatar = messageJson.getString(Constants.fromClientAvatar)
        val toClientId = messageJson.getString(Constants.toClientId)
        val content = messageJson.getString(Constants.content)
        val time = messageJson.getString(Constants.time)
        val who = WhoSendChatMessage.INTERLOCATOR
        bindChatInvite(
            ChatMessage(
                fromClientId,
                fromUserId,
                fromClientName,
                fromClientAvatar,
                toClientId,
                content,
                time,
                who
            )
        )
    }

    // Overload taking SocketContentMessage; it runs AddSystemChatMessageAction, while the
    // SystemSocketMessageSchema overload runs AddSystemSocketMessageAction.
    private fun addSystemMessageToChatSession(chatMessage: SocketContentMessage) {
        mCoroutineScope.launch {
            AddSystemChatMessageAction(chatMessage).run()
        }
    }

    private fun addMessageImageToChatSession(chatMessage: SocketContentMessage) {
        mCoroutineScope.launch {
            AddMessageImageAction(chatMessage).run()
        }
    }

    private fun addBrowserToChatSession(messageJson: JSONObject) {
        // BrowserSchema parses the re-serialized JSON; reading fromClientId first makes a message
        // without it fail with JSONException before anything is stored.
        val fromClientId = messageJson.getString(Constants.fromClientId)
        val browserMessage = messageJson.toString()
        val browserSchema = BrowserSchema(browserMessage)
        ProviderChatSessions.addBrowserToChatSession(browserSchema)
    }

    // A SAY message needs the same seven fields as an invite and is handed whole to
    // ProviderChatSessions.addMessage.
    private fun addMessageToChatSessionOrCreateChatSession(messageJson: JSONObject) {
        val fromClientId = messageJson.getString(Constants.fromClientId)
        val fromUserId = messageJson.getString(Constants.fromUserId)
        val fromClientName = messageJson.getString(Constants.fromClientName)
        val fromClientAvatar = messageJson.getString(Constants.fromClientAvatar)
        val toClientId = messageJson.getString(Constants.toClientId)
        val content = messageJson.getString(Constants.content)
        val time = messageJson.getString(Constants.time)
        val who = WhoSendChatMessage.INTERLOCATOR
        val chatMessage = ChatMessage(
            fromClientId,
            fromUserId,
            fromClientName,
            fromClientAvatar,
            toClientId,
            content,
            time,
            who
        )
        ProviderChatSessions.addMessage(chatMessage)
    }

    override fun onBottomChatRoomsButtonClicked() {
        mMainNavigator.toChatRooms()
    }

    override fun onBottomInboxMessageButtonClicked() {
        mMainNavigator.toInboxMessages()
    }

    override fun onBottomUserInformationButtonClicked() {
        mMainNavigator.toUserDetailsScreen()
    }

    override fun onBottomProfilesGalleryButtonClicked() {
        mMainNavigator.toProfilesGallery(null)
    }

    override fun onBottomSearchButtonClicked() {
        mMainNavigator.toSearchScreen()
    }

    override fun onChatHolderClicked() {
        // mutableMapOf keeps insertion order, so invites are listed in the order they first
        // arrived.
        mDialogsManager.showUseCaseChatInvites(mChatInvites.values.toList())
    }

    // Waits for the logout job to finish before notifying listeners, so onLogoutClicked runs only
    // after LogoutAction has completed.
    fun doLogout() = mCoroutineScope.launch {
        val job = logout()
        job.join()
        for (listener in listeners) {
            listener.onLogoutClicked()
        }
    }

    // Clears the ask-age flag on the main thread, then runs LogoutAction on Dispatchers.Default;
    // callers get the job to join on.
    private suspend fun logout() = mCoroutineScope.launch {
        askAge(false)
        withContext(Dispatchers.Default) {
            LogoutAction(this@MainController).run()
        }
    }

    fun showNotLoginIn() {
        // The NOT_LOGIN request type matters: OK on this dialog falls to the else branch of the
        // info-dialog handler and calls doLogout.
        mDialogsManager.showUseCaseErrorInfoDialog("Not login!", "main", RequestType.NOT_LOGIN)
    }

    fun showDialog(
        message: String,
        negativeCaption: String,
        okCaption: String,
        title: String
    ) {
        // MAIN_REACTION ties this dialog to the settings navigation in the OK/No handler.
        mDialogsManager.showUseCaseOkOrNoDialog(
            negativeCaption,
            okCaption,
            message,
            title,
            RequestType.MAIN_REACTION
        )
    }

    fun onCreate() {

    }

    // Implemented by the host. It is called for retries (getUserDetails, getUserBalance), for
    // socket replacement (setWebSocketToNull then getNewWebSocket), after logout, for settings,
    // and after a successful profile update.
    interface Listener {
        fun onLogoutClicked()
        fun getUserDetails()
        fun getUserBalance()
        fun setWebSocketToNull()
        fun getNewWebSocket()
        fun onGoToSettings()
        fun updateUserDetailsInfo(userDetails: UserDetails)
    }

    fun hideBottomNavigation() {
        mViewMvc.hideBottomNavigation()
    }

    fun showBottomNavigation() {
        mViewMvc.showBottomNavigation()
    }

    fun askAge(needAskAge: Boolean) {
        mNeedAskAge = needAskAge
    }

    private suspend fun onDialogEvent (chatMessage: ChatMessage?){
        // ChatDialogEventAction runs off the main thread; withContext returns to the main scope
        // before the map is read, so the count and holder below reflect the action's result.
        withContext(Dispatchers.Default) { ChatDialogEventAction(chatMessage, this@MainController).run() }
        if (chatMessage!=null){
            mMainNavigator.toChatRoom(chatMessage.fromUserId, chatMessage.fromClientId, chatMessage.fromClientAvatar, chatMessage.fromClientName, null)
        }
        // The holder is hidden only when no invites remain, and the count is refreshed in every
        // case.
        if (mChatInvites.size == 0){
            hideChatHolder()
        }
        mViewMvc.bindCountOfInvites(mChatInvites.size)
    }

    private fun onOfferMessageCome (message: String){
        val offer = OfferMessage(message)
        // The offer is stored in its chat session before the signaler sees it.
        addOfferToProviderChatSession(offer)
        Signaler.inctance?.client(offer)
    }

    private fun onCandidateMessageCome (candidate: IceCandidateMessage){
        // Unlike the offer path, the candidate content reaches the signaler before it is stored in
        // the session.
        Signaler.inctance?.client(candidate.content)
        addCandidateToChatSession(candidate)
    }

    private fun onStatusMessageCome (message: String){
        val status = Status(message)
        addStatusToChatSession(status)
    }

    // Sends chat updates once a minute until the scope is cancelled.
    private suspend fun sendUpdatesChatEvent(scope: CoroutineScope) {
        // The flag is set here, after the switch to Dispatchers.Default, rather than in the
        // caller.
        mAlreadyActive.set(true)
        while (true) {
            // Throws CancellationException once onStop cancels the scope's children; the delay
            // below is cancellable too, so the loop stops within one iteration.
            scope.ensureActive()
            mSendUpdatesInChatUseCase?.sendUpdatesInChatAndNotify()
            // 1.minutes converts to 60000 ms between update requests.
            delay(1.minutes.inWholeMilliseconds)
        }
    }
}
