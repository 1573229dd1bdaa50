package com.fenletec.bridge.chat

import android.util.Log
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONException
import org.json.JSONObject

/**
 * Listens to the chat socket of one session. On open it logs in with publicId (the session id); it
 * answers "ping" with "pong", marks the login in ProviderChatSessions when the server confirms it,
 * and hands every text message to the chatManager listeners. A socket that fails or closes is
 * reported as a connection failure, unless stopWS(true) said the app closes it itself. Callbacks run
 * on OkHttp's socket thread.
 */
class EchoWebSocketListener(private val publicId: String) : WebSocketListener() {

    /**
     * The listeners of this socket's events.
     */
    class ChatManager : BaseObservableViewMvc<ChatMessageViewMvc.Listener>(), ChatMessageViewMvc {

        internal fun notifyConnectionSuccess() {
            for (listener in listeners) listener.onSocketConnectionSuccess()
        }

        internal fun notifyConnectionFailure() {
            for (listener in listeners) listener.onSocketConnectionFailure()
        }

        internal fun notifyMessage(message: String) {
            for (listener in listeners) {
                try {
                    listener.onMessageCome(message)
                } catch (e: JSONException) {
                    // A malformed message must not fail the socket: it is skipped.
                    Log.e(TAG, "message not handled: $message", e)
                }
            }
        }
    }

    val chatManager = ChatManager()

    @Volatile
    private var mWebSocket: WebSocket? = null

    @Volatile
    private var mIsStopped = false

    /**
     * Sends text on the open socket; false when it is not open yet or already closed.
     */
    fun sendMessage(message: String): Boolean {
        return mWebSocket?.send(message) ?: false
    }

    /**
     * isStop = true: the app closes this socket itself, so its close or failure is not reported.
     */
    fun stopWS(isStop: Boolean) {
        mIsStopped = isStop
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        mWebSocket = webSocket
        webSocket.send(SocketMsg.msgLogin(publicId))
        chatManager.notifyConnectionSuccess()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        val type = try {
            JSONObject(text).optString("type")
        } catch (e: JSONException) {
            Log.e(TAG, "not a JSON message: $text", e)
            return
        }
        when (type) {
            SocketMessageType.PING.type -> webSocket.send(SocketMsg.msgPong())
            SocketMessageType.LOGIN.type -> ProviderChatSessions.isLoginInSocket.postValue(true)
        }
        chatManager.notifyMessage(text)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(code, null)
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        connectionLost()
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Log.e(TAG, "socket failure", t)
        connectionLost()
    }

    private fun connectionLost() {
        mWebSocket = null
        ProviderChatSessions.isLoginInSocket.postValue(false)
        if (!mIsStopped) {
            chatManager.notifyConnectionFailure()
        }
    }

    private companion object {
        const val TAG = "EchoWebSocketListener"
    }
}
