/*
 * Declares the chat room screen's view contract. Callers push state in through the bind, show,
 * hide and video methods, and the view reports user actions back through Listener to observers
 * registered via ObservableViewMvc. Message display goes through bindMessages, bindMessage and
 * clearRecyclerView. The other methods handle the avatar, typing text, photos and WebRTC video
 * renderers, and implementations decide how each call maps onto widgets.
 */
package com.fenletec.bridge.screens.main.chatroom

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.RelativeLayout
import android.widget.TextView

import com.fenletec.bridge.chat.ChatMessage
import com.fenletec.bridge.chat.TextChatState
import com.fenletec.bridge.chat.TypingState
import com.fenletec.bridge.chat.WhoSendChatMessage
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.screens.common.views.ObservableViewMvc

import org.webrtc.SurfaceViewRenderer

interface ChatRoomViewMvc : ObservableViewMvc<ChatRoomViewMvc.Listener> {

    /**
     * Events sent from the screen to its observers. onChatImageClicked and
     * onBuyCreditsButtonClicked have the same signatures as in ChatRoomRecyclerAdapter.Listener,
     * so row clicks can be passed straight through.
     */
    interface Listener {
        fun onSendChatPhotoClicked(pathChatPhoto: String?, position: Int)
        fun onSendMessageButtonClicked(nessage: ChatMessage)
        fun onNavigateUpClicked()
        fun onBuyCreditsButtonClicked()
        fun onTypingEvent(state: TypingState)
        fun onEndChatButtonClicked()
        fun onInterlocatorAvatarClicked()
        fun onChatImageClicked(it: String, whoSend: WhoSendChatMessage)
        fun onStartVideoChatStartButtonClicked()
        fun onStartStopLocalVideoButtonClicked()
        fun onInitLocalVideoIfUserBackToChat(isOn: Boolean)
        fun onPrivatePhotoDownloadClicked()
    }

    fun bindInterlocatorAvatar(interlocatorAvatar: Drawable?)
    fun bindInterlocatorFname(fNameInterlocator: String?)
    fun bindChatState(textChatState: TextChatState?, chatStateMessage: String)
    fun clearRecyclerView()
    /**
     * Takes a nullable set of messages to show in bulk, while bindMessage takes a single non-null
     * message.
     */
    fun bindMessages(messages: Set<ChatMessage>?)
    fun bindMessage(message: ChatMessage)
    fun bindChatPhotos(userImages: HashSet<BaseImage>)
    fun addSmileToMessage(smileName: String)
    fun changeBackgroundOfStartStopLocalVideoButton(isoN: Boolean)
    fun getRemoveVideoHolder(): RelativeLayout
    /**
     * The remote renderer is nullable and the local one is not, so callers need to check the
     * remote one for null before using it.
     */
    fun getRemoteVideoView(): SurfaceViewRenderer?
    fun getLocalVideoView(): SurfaceViewRenderer
    fun getTxtTypingState(): TextView
    fun initRemoteVideo()
    fun removeRemoteVideo()
    fun getContextUI(): Context
    fun initLocalVideo()
    fun hideRemoteVideo()
    fun hideLocalVideo()
    fun showStartVideoChatButton()
    /**
     * Takes the same kind of Boolean flag as Listener.onInitLocalVideoIfUserBackToChat.
     */
    fun showStartStopLocalVideoIfComeBackToChat(isOn: Boolean)
    fun hideStartVideoChatButton()
    fun hideStartStopLocalVideo()
    fun hideRemoteVideoProgressIndication()
    fun showRemoteVideoProgressIndication()
    fun showRemoteVideo()
    fun showLocalVideo()
    fun showProgressIndication()
    fun hideProgressIndication()
}
