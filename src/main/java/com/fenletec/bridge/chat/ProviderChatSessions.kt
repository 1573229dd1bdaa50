/*
 * Keeps one process-wide list of chat sessions, one per interlocator id, and sends each incoming
 * socket event to the session it belongs to. Events include ICE candidates, offers, statuses,
 * video states, and text, image, system and history messages. Most methods scan the list linearly
 * for the first session whose interlocatorPublicId equals an id field of the event, remember its
 * index, and then act on that element. If no session matches, the event is dropped without error,
 * so a session must be registered through addChatSession before its events can land. Which id is
 * compared, sender or recipient, differs from method to method.
 */
package com.fenletec.bridge.chat

import androidx.lifecycle.MutableLiveData

import com.fenletec.bridge.models.SocketContentMessage
import com.fenletec.bridge.models.VideoState

import org.webrtc.IceCandidate
import java.util.concurrent.CopyOnWriteArrayList

object ProviderChatSessions {

    // Written from the main and background threads and read on the socket thread.
    private val mChatSessions = CopyOnWriteArrayList<ChatSession>()

    /**
     * Created without a value, so observers get nothing until something first sets it.
     */
    val isWebCamPermissionIsGiven = MutableLiveData<Boolean>()
    val isLoginInSocket = MutableLiveData<Boolean>()

    /**
     * The session is found by the sender id. A WebRTC IceCandidate built from the message content
     * is appended to it, and the append is skipped when that session's candidates list is null.
     */
    fun addIceCandidateToChatSession(_iceCanidate: IceCandidateMessage) {
        var iter = 0;
        var uuidIter: Int? = null
        for (session in mChatSessions) {
            if (session.interlocatorPublicId == _iceCanidate.from_client_id) {
                uuidIter = iter
                break
            }
            iter++
        }
        if (uuidIter != null)
            with(mChatSessions[uuidIter].candidates) {
                this?.add(
                    IceCandidate(
                        _iceCanidate.content.sdpMid,
                        _iceCanidate.content.sdpMLineIndex, _iceCanidate.content.candidate
                    )
                )
            }
    }

    /**
     * For INTERLOCATOR messages the session is found by the sender id, and for ME messages by the
     * recipient id. Any other whoSend value matches no session. The result is true even when
     * nothing was stored.
     */
    fun addMessage(_chatMessage: ChatMessage): Boolean {
        var iter = 0;
        var uuid: Int? = null

        when (_chatMessage.whoSend) {
            WhoSendChatMessage.INTERLOCATOR -> {
                for (session in mChatSessions) {
                    if (session.interlocatorPublicId == _chatMessage.fromClientId) {
                        uuid = iter
                        break
                    }
                    iter++
                }
            }
            WhoSendChatMessage.ME -> {
                for (session in mChatSessions) {
                    if (session.interlocatorPublicId == _chatMessage.toClientId) {
                        uuid = iter
                        break
                    }
                    iter++
                }
            }
            else -> {
            }
        }

        if (uuid != null)
            mChatSessions[uuid].addMessage(_chatMessage)
        return true
    }

    /**
     * Ids are kept unique: if a session with the same interlocatorPublicId already exists, the new
     * one is discarded and the existing session keeps its state.
     */
    fun addChatSession(_session: ChatSession) {
        var iter = 0;
        var uuidIter: Int? = null
        for (session in mChatSessions) {
            if (session.interlocatorPublicId == _session.interlocatorPublicId) {
                uuidIter = iter
                break
            }
            iter++
        }
        if (uuidIter == null)
            mChatSessions.add(_session)
    }

    /**
     * Returns a new set built from the list at this moment, so later adds or clears do not show up
     * in it.
     */
    fun getChatSessions(): Set<ChatSession> {
        return mChatSessions.toSet()
    }

    fun clearChatSessions() {
        mChatSessions.clear()
    }

    /**
     * Returns the first session with that id, or null when none is registered.
     */
    fun getChatSession(_clientId: String): ChatSession? {
        for (session in mChatSessions) {
            if (session.interlocatorPublicId == _clientId) {
                return session
            }
        }
        return null
    }

    /**
     * An unknown client id makes this a no-op.
     */
    fun updateTypingState(_clientId: String, _typingState: TypingState) {
        val session = getChatSession(_clientId)
        session?.updateTypingState(_typingState)
    }

    /**
     * The session is found by the sender id, and the offer replaces any offer stored there before.
     */
    fun addOfferToChatSession(_offer: OfferMessage) {
        var iter = 0;
        var uuidIter: Int? = null
        for (session in mChatSessions) {
            if (session.interlocatorPublicId == _offer.from_client_id) {
                uuidIter = iter
                break
            }
            iter++
        }
        if (uuidIter != null)
            with(mChatSessions[uuidIter].offerMessage) {
                mChatSessions[uuidIter].offerMessage = _offer
            }
    }

    /**
     * Unlike offers and candidates, statuses are matched on the recipient id.
     */
    fun addStatusToChatSession(_status: Status) {
        var iter = 0;
        var uuidIter: Int? = null
        for (session in mChatSessions) {
            if (session.interlocatorPublicId == _status.toClientId) {
                uuidIter = iter
                break
            }
            iter++
        }
        if (uuidIter != null)
            with(mChatSessions[uuidIter].status) {
                mChatSessions[uuidIter].setStatus(_status)
            }
    }

    /**
     * Only the socket types "video reload" and "video wait" are handled. For example, "video wait"
     * maps to "video_wait", which equals VIDEO_WAIT.name.lowercase() and selects the first branch
     * below.
     */
    fun setChatType(_videoState: VideoState) {
        val state: String? = when (_videoState.type) {
            "video reload" -> {
                "video_reload"
            }
            "video wait" -> {
                "video_wait"
            }
            else -> null
        }
        // Every type other than the two mapped ones gives null here and returns early.
        if (state.isNullOrEmpty())
            return
        else {
            try {
                // VIDEO_CHAT_OFF survives only if neither branch matches, and then uuidIter stays
                // null and no session is changed.
                var videoState = VideoChatState.VIDEO_CHAT_OFF
                var iter = 0;
                var uuidIter: Int? = null
                // The mapped type is lower case, the enum names are upper case
                when (state) {
                    // A wait is matched on the recipient id.
                    SocketMessageType.VIDEO_WAIT.name.lowercase() -> {
                        for (session in mChatSessions) {
                            if (session.interlocatorPublicId == _videoState.toClientId) {
                                uuidIter = iter
                                break
                            }
                            iter++
                        }
                        videoState = VideoChatState.VIDEO_WAIT
                    }

                    // A reload is matched on the sender id.
                    SocketMessageType.VIDEO_RELOAD.name.lowercase() -> {
                        for (session in mChatSessions) {
                            if (session.interlocatorPublicId == _videoState.fromClientId) {
                                uuidIter = iter
                                break
                            }
                            iter++
                        }
                        videoState = VideoChatState.VIDEO_RELOAD
                    }
                }
                if (uuidIter != null) {
                    mChatSessions[uuidIter].setChatType(videoState)
                }
            } catch (e: IllegalArgumentException) {
                // Only IllegalArgumentException is caught and printed; any other exception reaches
                // the caller.
                e.printStackTrace()
            }
        }
    }

    /**
     * Ends every registered session, whatever client the message names.
     */
    fun endChatDoNotHaveEnoughCredits(contentMessage: SocketContentMessage) {
        for (session in mChatSessions) {
            session.endChatDoNotHaveEnoughCredits()
        }
    }

    /**
     * The session is found by the recipient id and its text chat state is set to ACTIVE.
     */
    fun startChat(contentMessage: SocketContentMessage) {
        var iter = 0;
        var uuidIter: Int? = null

        for (session in mChatSessions) {
            if (session.interlocatorPublicId == contentMessage.toClientId) {
                uuidIter = iter
                break
            }
            iter++
        }
        if (uuidIter != null)
            mChatSessions[uuidIter].chatState.value = TextChatState.ACTIVE
    }


    /**
     * Matched on the recipient id.
     */
    fun addSystemMessage(chatMessage: SocketContentMessage) {
        var iter = 0;
        var uuidIter: Int? = null
        for (session in mChatSessions) {
            if (session.interlocatorPublicId == chatMessage.toClientId) {
                uuidIter = iter
                break
            }
            iter++
        }
        if (uuidIter != null)
            with(mChatSessions[uuidIter]) {
                addSystemMessage(chatMessage)
            }
    }

    /**
     * Matched on the sender id.
     */
    fun addImageMessage(chatMessage: SocketContentMessage) {
        var iter = 0;
        var uuidIter: Int? = null
        for (session in mChatSessions) {
            if (session.interlocatorPublicId == chatMessage.fromClientId) {
                uuidIter = iter
                break
            }
            iter++
        }
        if (uuidIter != null)
            with(mChatSessions[uuidIter]) {
                addImageMessage(chatMessage)
            }
    }

    /**
     * Parses a history payload and rebuilds its entries as ChatMessages in the recipient's
     * session. A missing or empty content array returns before any lookup.
     */
    fun addChatMessageHistoryToChatSession(_message: String) {

        val chatMessages = HistorySchema(_message)
        if (chatMessages.content == null || chatMessages.content.length() <= 0)
            return

        var iter = 0;
        var uuidIter: Int? = null
        for (session in mChatSessions) {
            if (session.interlocatorPublicId == chatMessages.toClientId) {
                uuidIter = iter
                break
            }
            iter++
        }

        if (uuidIter != null)
            with(mChatSessions[uuidIter]) {
                val length = chatMessages.content.length()
                if (length > 0) {
                    for (i in 0..length - 1) {
                        val msg = chatMessages.content.getJSONObject(i)

                        val chatMessage = ChatMessage()

                        var item = msg.optString("to")
                        if (item.isNullOrEmpty()) {
                            item = msg.optString("from")
                            val from = HistoryMessageItemSchema(item)
                            // A message holding an anchor is an image, and its link is cut out
                            // between `<a href="` and `" class=`. For example, `<a href="p.jpg"
                            // class="x">` yields "p.jpg". My own photos are always marked with
                            // pathStatusForImage.
                            if (from.message.contains("<a href=")) {
                                chatMessage.whoSend = WhoSendChatMessage.USER_PHOTO
                                chatMessage.content = from.message.substringAfter("<a href=\"")
                                    .substringBefore("\" class=")
                                chatMessage.pathStatusForImage = true
                            } else {
                                chatMessage.whoSend = WhoSendChatMessage.ME
                                chatMessage.content = from.message
                                chatMessage.time = from.time
                            }
                        } else {
                            val to = HistoryMessageItemSchema(item)
                            if (to.message.contains("<a href=")) {
                                chatMessage.whoSend = WhoSendChatMessage.INTERLOCATOR_IMAGE
                                val link = to.message.substringAfter("<a href=\"")
                                    .substringBefore("\" class=")
                                chatMessage.content = link
                                // An interlocator image gets pathStatusForImage only when
                                // checkIfAlreadyViewImage reports the link as seen.
                                if (checkIfAlreadyViewImage(link)) {
                                    chatMessage.pathStatusForImage = true
                                }
                            } else if (!to.message.contains("src=")) {
                                chatMessage.whoSend = WhoSendChatMessage.INTERLOCATOR
                                chatMessage.content = to.message
                            }
                            chatMessage.time = to.time
                        }
                        // Inside with, this calls the session's own addMessage, so it skips the id
                        // lookup done by this object's addMessage.
                        addMessage(chatMessage)
                    }
                }
            }
    }

    /**
     * The session is found by the sender id, and the reported browser is stored on it.
     */
    fun addBrowserToChatSession(browserSchema: BrowserSchema) {
        var iter = 0;
        var uuidIter: Int? = null
        for (session in mChatSessions) {
            if (session.interlocatorPublicId == browserSchema.fromClientId) {
                uuidIter = iter
                break
            }
            iter++
        }
        if (uuidIter != null)
            with(mChatSessions[uuidIter]) {
                setBrowser(browserSchema.browser)
            }
    }

}
