/*
 * Drives EchoWebSocketListener by hand with a fake socket and a recording chat listener, checking
 * what it sends back, what it hands on and how it reports a lost connection.
 */
package com.fenletec.bridge.chat

import android.app.Application
import android.os.Looper
import java.io.IOException
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EchoWebSocketListenerTest {

    /**
     * Keeps the text frames the listener sends; binary frames are refused.
     */
    private class RecordingSocket : WebSocket {
        val sent = mutableListOf<String>()
        override fun request() = Request.Builder().url("http://localhost/ws").build()
        override fun queueSize() = 0L
        override fun send(text: String) = sent.add(text)
        override fun send(bytes: ByteString) = false
        override fun close(code: Int, reason: String?) = true
        override fun cancel() {}
    }

    private class RecordingListener : ChatMessageViewMvc.Listener {
        val messages = mutableListOf<String>()
        var failures = 0
        override fun onSocketConnectionSuccess() {}
        override fun onSocketConnectionFailure() { failures++ }
        override fun onMessageCome(message: String) { messages.add(message) }
    }

    private val socket = RecordingSocket()
    /**
     * A 101 handshake response, as the opening callback would receive.
     */
    private val response = Response.Builder().request(socket.request()).protocol(Protocol.HTTP_1_1)
        .code(101).message("Switching Protocols").build()

    @Test
    fun logsInAnswersPingAndHandsOnTheJsonMessages() {
        val listener = EchoWebSocketListener("sid-1")
        val events = RecordingListener().also { listener.chatManager.registerListener(it) }

        listener.onOpen(socket, response)
        listener.onMessage(socket, """{"type":"ping"}""")
        listener.onMessage(socket, """{"type":"login"}""")
        // Not JSON: the test expects this to be neither answered nor handed on.
        listener.onMessage(socket, "not json")
        // Events are asserted only after the main looper has run, so anything the listener posts
        // to the main thread has been delivered.
        shadowOf(Looper.getMainLooper()).idle()

        // The login carrying the session id goes out on open, before the pong that answers the
        // ping.
        assertEquals(listOf("""{"type":"login","hash_id":"sid-1"}""", """{"type":"pong"}"""), socket.sent)
        assertEquals(true, ProviderChatSessions.isLoginInSocket.value)
        assertEquals(listOf("""{"type":"ping"}""", """{"type":"login"}"""), events.messages)
    }

    @Test
    fun reportsALostSocketUnlessTheAppStoppedIt() {
        val listener = EchoWebSocketListener("sid-1")
        val events = RecordingListener().also { listener.chatManager.registerListener(it) }
        listener.onOpen(socket, response)

        // A failure while the app still holds the socket counts as one lost connection. The close
        // that follows stopWS(true) must add none, and sending afterwards returns false.
        listener.onFailure(socket, IOException("reset"), null)
        listener.stopWS(true)
        listener.onClosed(socket, 1000, "")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(false, ProviderChatSessions.isLoginInSocket.value)
        assertEquals(1, events.failures)
        assertEquals(false, listener.sendMessage("{}"))
    }
}
