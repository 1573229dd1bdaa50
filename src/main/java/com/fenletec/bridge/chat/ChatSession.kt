/*
 * Keeps the state of one chat with a single interlocator and exposes it as LiveData for observers.
 * Most writes reach the LiveData on the main thread, either through posts to a main-looper Handler
 * or through postValue. addMessage is the central path: it records which side has written, may
 * move the text chat state to CALL or INVITE, and appends the message to the history. The end
 * methods append a closing system message and reset the side flags. The session also holds WebRTC
 * offer and ICE candidate data and remembers which paid images were viewed in the current chatId.
 */
package com.fenletec.bridge.chat

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.fenletec.bridge.models.SocketContentMessage

import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

import org.webrtc.IceCandidate

class ChatSession(id: String, textChatState: TextChatState, interlocatorUserId: String) {

    private var mMessagesHistory: MutableLiveData<ArrayList<ChatMessage>> =
        MutableLiveData<ArrayList<ChatMessage>>()

    private var mTextChatState: MutableLiveData<TextChatState> =
        MutableLiveData<TextChatState>()

    private var mVideoChatState: MutableLiveData<VideoChatState> =
        MutableLiveData<VideoChatState>()

    private var mBrowser: MutableLiveData<BrowserType> =
        MutableLiveData<BrowserType>()

    private var mStatus: MutableLiveData<Status> = MutableLiveData<Status>()
    private var mInterlocatorAvatar: MutableLiveData<Drawable> =
        MutableLiveData<Drawable>()

    /**
     * Main-looper handler; the setValue calls in this class run inside its posts, because
     * LiveData.setValue is only allowed on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * These flags are set on the caller's thread in addMessage and read inside the main-thread
     * post, which is why they are atomic.
     */
    private val mSendMeFirstMessage: AtomicBoolean = AtomicBoolean(false)
    private val mSendInterlocatorMessage: AtomicBoolean = AtomicBoolean(false)
    private var mLastMessageText: MutableLiveData<String> =
        MutableLiveData<String>()
    private var mTypingState = MutableLiveData<TypingState>()
    var isStartStopLocalVideoButtonState: Boolean = false
    private var mFromClientName: String? = null
    private var mInterlocatorPublicId: String = id
    private var mInterlocatorUserId: String = interlocatorUserId
    var interlocatorAvatarPath: String? = null

    var offerMessage: OfferMessage? = null
    var candidates = arrayListOf<IceCandidate>()
    var isLeaveActiveChat: AtomicBoolean = AtomicBoolean(false)

    /**
     * Changing to a different id forgets the viewed paid images, so that set only covers the
     * current chat; assigning the same id keeps it.
     */
    var chatId: Int = 0
        set(value) {
            if (field != value) {
                mAlreadyViewChatImage.clear()
            }
            field = value
        }

    private val mAlreadyViewChatImage = HashSet<String>()
    val messages: MutableLiveData<ArrayList<ChatMessage>>
        get() = mMessagesHistory

    val interlocatorPublicId: String
        get() = mInterlocatorPublicId

    val name: String?
        get() = mFromClientName

    val lastMessage: MutableLiveData<String>
        get() = mLastMessageText

    val status: MutableLiveData<Status>
        get() = mStatus

    val chatType: MutableLiveData<VideoChatState>
        get() = mVideoChatState

    val interlocatorAvatar: MutableLiveData<Drawable>
        get() = mInterlocatorAvatar

    val chatState: MutableLiveData<TextChatState>
        get() = mTextChatState

    val userId: String
        get() = mInterlocatorUserId

    val typingState: MutableLiveData<TypingState>
        get() = mTypingState

    /**
     * Until this post runs on the main looper, chatState.value and messages.value are still null.
     */
    init {
        mHandler.post {
            mTextChatState.value = textChatState
            mMessagesHistory.value = arrayListOf<ChatMessage>()
        }
    }

    fun updateTypingState(state: TypingState) {
        mTypingState.postValue(state)
    }

    /**
     * The sender flags are set right away, but the state check and the history append are queued
     * to the main thread, so they run later in posting order; the result is always true.
     */
    fun addMessage(message: ChatMessage): Boolean {
        when (message.whoSend) {
            WhoSendChatMessage.ME -> mSendMeFirstMessage.set(true)
            WhoSendChatMessage.INTERLOCATOR -> mSendInterlocatorMessage.set(true)
            else -> {
            }
        }

        mHandler.post {
            mLastMessageText.postValue(message.content)
            // Only one side has written so far: outgoing call or incoming invite
            if (mTextChatState.value != TextChatState.ACTIVE) {
                // Example: ME writes first, giving flags (true, false), so the state becomes CALL.
                // When INTERLOCATOR replies, the flags become (true, true), neither branch runs,
                // and the state stays where it was.
                if (mSendMeFirstMessage.get() == true) {
                    if (mSendInterlocatorMessage.get() == false) {
                        mTextChatState.setValue(TextChatState.CALL)
                    }
                } else {
                    if (mSendInterlocatorMessage.get() == true) {
                        mTextChatState.setValue(TextChatState.INVITE)
                    }
                }
            }
            mMessagesHistory?.value?.add(message)
            // The list was changed in place, which does not notify observers, so the same list is
            // set again to trigger them.
            mMessagesHistory.value = mMessagesHistory.value
        }
        return true
    }

    /**
     * The "End Chat" line is only added if the state is ACTIVE right now. The flags are then
     * cleared so the next first message decides CALL or INVITE again.
     */
    fun endChatMessage() {
        if (mTextChatState.value == TextChatState.ACTIVE) {
            // This needs a non-null name from setInterlocatorName first, or the !! throws.
            addMessage(
                ChatMessage(
                    "", mInterlocatorPublicId, mFromClientName!!,
                    "", "", "End Chat", "",
                    WhoSendChatMessage.SYSTEM
                )
            )
        }
        mSendMeFirstMessage.set(false)
        mSendInterlocatorMessage.set(false)

        isLeaveActiveChat.set(false)
    }

    /**
     * Unlike endChatMessage, this adds its notice whatever the state is; it has the same non-null
     * name requirement.
     */
    fun endChatDoNotHaveEnoughCredits() {
        addMessage(
            ChatMessage(
                "", mInterlocatorPublicId, mFromClientName!!,
                "", "", "You do not have enough credits!", "",
                WhoSendChatMessage.SYSTEM
            )
        )
        mSendMeFirstMessage.set(false)
        mSendInterlocatorMessage.set(false)

        isLeaveActiveChat.set(false)
    }

    fun setStatus(status: Status) {
        mStatus.postValue(status)
    }

    fun setTextChatState(textChatState: TextChatState) {
        mTextChatState.postValue(textChatState)
    }

    fun setInterlocatorAvatar(avatar: Drawable) {
        mHandler.post {
            mInterlocatorAvatar?.setValue(avatar)
            mInterlocatorAvatar?.setValue(mInterlocatorAvatar?.value)
        }
    }

    fun setInterlocatorName(name: String?) {
        mFromClientName = name
    }

    fun setChatType(videoChatOn: VideoChatState) {
        mVideoChatState.postValue(videoChatOn)
    }

    /**
     * A null content turns into an empty string. SYSTEM messages set neither side flag, so they
     * never cause CALL or INVITE.
     */
    fun addSystemMessage(contentMessage: SocketContentMessage) {
        addMessage(
            ChatMessage(
                "",
                mInterlocatorPublicId,
                "",
                "", "",
                contentMessage.content ?: "",
                "",
                WhoSendChatMessage.SYSTEM
            )
        )
    }

    /**
     * INTERLOCATOR_IMAGE falls into addMessage's else branch, so an incoming image does not count
     * as the interlocator writing.
     */
    fun addImageMessage(contentMessage: SocketContentMessage) {
        addMessage(
            ChatMessage(
                contentMessage.fromClientId ?: "",
                mInterlocatorPublicId,
                contentMessage.fromClientName ?: "",
                "",
                contentMessage.toClientId ?: "",
                contentMessage.content ?: "",
                "",
                WhoSendChatMessage.INTERLOCATOR_IMAGE
            )
        )

    }

    fun clearChatHistory() {
        mMessagesHistory?.value?.clear()
    }

    fun checkIfAlreadyViewImage(it: String): Boolean {
        return mAlreadyViewChatImage.contains(it)
    }

    /**
     * A path added here is reported by checkIfAlreadyViewImage until chatId changes to another
     * value.
     */
    fun addImagePathPaidViewing(imagePath: String) {
        mAlreadyViewChatImage.add(imagePath)
    }

    /**
     * An exact match picks that browser; anything else falls back to chrome, so "firefox" gives
     * firefox and "safari" gives chrome.
     */
    fun setBrowser(browser: String) {
        val browserType = if (browser == BrowserType.chrome.type) {
            BrowserType.chrome
        } else if (browser == BrowserType.firefox.type) {
            BrowserType.firefox
        } else BrowserType.chrome

        mBrowser.postValue(browserType)

    }

    fun getBrowserType(): MutableLiveData<BrowserType> {
        return mBrowser
    }

}
