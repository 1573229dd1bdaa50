/*
 * Checks ProviderChatSessions, a shared holder of chat sessions. It covers how a history reply
 * fills the session it names, and how live messages and a chat start move a session's state.
 */
package com.fenletec.bridge.chat

import android.app.Application
import android.os.Looper
import com.fenletec.bridge.models.SocketContentMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProviderChatSessionsTest {

    /**
     * The holder is shared across tests, so it is emptied before and after each one.
     */
    @Before
    @After
    fun clear() = ProviderChatSessions.clearChatSessions()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun historyFillsTheSessionOfToClientId() {
        val session = ChatSession("lady-1", TextChatState.IDLE, "17")
        ProviderChatSessions.addChatSession(session)

        // In the history, a to entry comes from the interlocutor and a from entry is the user's
        // own. A link with class img becomes an image message whose content is the href.
        ProviderChatSessions.addChatMessageHistoryToChatSession(
            """{"type":"history","to_client_id":"lady-1","content":[
                {"to":{"message":"hi","time":"10:00"}},
                {"from":{"message":"hello","time":"10:01"}},
                {"to":{"message":"<a href=\"media/c/1.jpg\" class=\"img\">photo</a>","time":"10:02"}}]}"""
        )
        // Session values are read only after the main looper has run.
        idle()

        val messages = session.messages.value!!
        assertEquals(listOf("hi", "hello", "media/c/1.jpg"), messages.map { it.content })
        assertEquals(
            listOf(WhoSendChatMessage.INTERLOCATOR, WhoSendChatMessage.ME, WhoSendChatMessage.INTERLOCATOR_IMAGE),
            messages.map { it.whoSend }
        )
        // Both sides have written, so the state stays as it was.
        assertEquals(TextChatState.IDLE, session.chatState.value)
    }

    @Test
    fun anIncomingMessageMakesAnInviteAndStartChatMakesItActive() {
        val session = ChatSession("lady-2", TextChatState.IDLE, "18")
        ProviderChatSessions.addChatSession(session)
        idle()

        ProviderChatSessions.addMessage(ChatMessage(fromClientId = "lady-2", content = "hi", whoSend = WhoSendChatMessage.INTERLOCATOR))
        // A message for a client id with no session is dropped. The first message from the
        // interlocutor turns IDLE into INVITE.
        ProviderChatSessions.addMessage(ChatMessage(fromClientId = "someone-else", content = "lost", whoSend = WhoSendChatMessage.INTERLOCATOR))
        idle()
        assertEquals(TextChatState.INVITE, session.chatState.value)
        assertEquals(listOf("hi"), session.messages.value!!.map { it.content })

        ProviderChatSessions.startChat(SocketContentMessage("system", "", "", "lady-2", "Chat started", ""))
        // This is asserted without idling, so the state is expected to change at once.
        assertEquals(TextChatState.ACTIVE, session.chatState.value)
    }
}
