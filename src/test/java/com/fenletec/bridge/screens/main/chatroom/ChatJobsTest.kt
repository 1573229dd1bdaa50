/*
 * Runs the chat screens of a signed-up user through Program, while the local server plays the
 * ladies who invite, write, send photos and signal video calls. Every test begins with
 * startSignedUpWithCredits, which signs up, grants 50 credits and waits for the chat socket's
 * log-in, so every credit sum below counts down from 50. Messages the app sends reach the server,
 * and toLady waits for the next one of a given type to a given lady while the app keeps running.
 * The other helpers read rows, texts and drawable resource ids from lists and dialogs. Two tests
 * rebind view holders by hand to check that a reused row keeps nothing of its earlier item.
 */
package com.fenletec.bridge.screens.main.chatroom

import android.Manifest
import android.content.pm.PackageManager
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenletec.bridge.Program
import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.find
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.localserver.Photo
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.webrtc.SurfaceViewRenderer

/**
 * The chat jobs from a signed-up user: chat contacts, text chat, photos in chat and video chat signalling, with the
 * local server playing the other side. A tall screen keeps a chat's rows in sight as the assertions read them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class ChatJobsTest {
    /**
     * Server-side lady ids that the tests use for their invites, messages, chat states and
     * signalling.
     */
    private val anna = 11
    private val olena = 12
    /**
     * A minimal SDP session description with one video media line and CRLF line endings. It is
     * used as both her answer and her offer.
     */
    private val herSdp = "v=0\r\no=- 42 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:0\r\na=sendrecv\r\n"

    /**
     * Two contacts arrive without a chat. After the user answers Anna her chat becomes ACTIVE, and
     * Clear then drops only the idle contact, Olena.
     */
    @Test
    fun contactsListShowsChatsWithTheirStatesAndClearDropsTheIdleOnes() {
        Program().use { p ->
            val email = "contacts@example.com"
            p.startSignedUpWithCredits(email)
            p.server.ladyInvites(anna, email, "Hello, I am Anna")
            p.server.ladySays(olena, email, "Hi from Olena")

            p.openTab(R.id.nav_chat_rooms)
            // Both rows must show the no-chat icon before anything is sent.
            p.waitFor("two contacts, neither chatting yet") { p.stateIcons() == listOf(R.drawable.ic_inbox_none, R.drawable.ic_inbox_none) }
            // As the list scrolls, a row is bound to another contact: from then on it shows that contact's news alone.
            val list = p.view<RecyclerView>(R.id.rv_chats)!!
            // The cast lets bindViewHolder be called with the plain ViewHolder type.
            @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            // Both positions are attached, so neither lookup gives null.
            val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!! }
            val annaRow = rows.first { "Anna" in textsIn(it.itemView).joinToString() }
            val olenaPosition = rows.first { it !== annaRow }.bindingAdapterPosition
            // Anna's row is now bound to Olena's position, so a new line from Anna must not show
            // in it.
            adapter.bindViewHolder(annaRow, olenaPosition)
            p.server.ladySays(anna, email, "Are you there?")
            // The wait ends once the session data holds her line, so the absence checked next is
            // not just the update arriving late.
            p.waitFor("her line come") { ProviderChatSessions.getChatSessions().any { it.lastMessage.value == "Are you there?" } }
            assertTrue(textsIn(annaRow.itemView).none { it == "Are you there?" })
            // Rebinds every row so the list is back in order before the next clicks.
            adapter.notifyDataSetChanged()
            p.waitFor("the rows bound again") { "Anna" in p.texts(R.id.rv_chats) }

            // Anna's chat starts once the user answers her.
            p.clickRow(R.id.rv_chats, "Anna")
            p.waitFor("chat room") { p.view<View>(R.id.etxt_input_chat_message) != null }
            p.type(R.id.etxt_input_chat_message, "Hello Anna")
            p.click(R.id.ib_send_message)
            // The chat becomes ACTIVE on the server once the user's message has been sent.
            p.waitFor("active chat with Anna") { p.server.chatState(anna, email) == "ACTIVE" }
            p.click(R.id.btn_back)
            p.waitFor("contacts again") { p.rows(R.id.rv_chats) == 2 }

            p.click(R.id.btn_clear)
            p.waitFor("idle contact cleared") { p.rows(R.id.rv_chats) == 1 && "Anna" in p.texts(R.id.rv_chats) }
            p.waitFor("Anna's chat shown active") { p.stateIcons() == listOf(R.drawable.icon_active_chat) }
            // Clear removed Olena from the list, but her server state stays IDLE, and Anna's stays
            // ACTIVE.
            assertEquals("IDLE", p.server.chatState(olena, email))
            assertEquals("ACTIVE", p.server.chatState(anna, email))
        }
    }

    /**
     * A Clear that the server refuses empties the list all the same.
     */
    @Test
    fun aClearTheServerRefusesStillEmptiesTheListAsAnyClearDoes() {
        Program().use { p ->
            val email = "refused@example.com"
            p.startSignedUpWithCredits(email)
            p.server.ladySays(olena, email, "Hi from Olena")
            p.openTab(R.id.nav_chat_rooms)
            p.waitFor("her contact") { p.rows(R.id.rv_chats) == 1 }
            // With the user's sessions forgotten, the server answers the clear call with "Not
            // login!".
            p.server.forgetSessions(email)
            p.click(R.id.btn_clear)
            // Its "Not login!" answer is no array; the list is emptied all the same.
            p.waitFor("the list emptied") { p.rows(R.id.rv_chats) == 0 }
        }
    }

    @Test
    fun textChatFromAnAcceptedInviteWithTypingSmilesEndAndHistory() {
        Program().use { p ->
            val email = "talk@example.com"
            p.startSignedUpWithCredits(email)

            p.server.ladyInvites(anna, email, "Anna invites you")
            p.waitFor("invite shown") { p.view<View>(R.id.rl_invites_holder)?.visibility == View.VISIBLE }
            // The count shows one pending invite.
            assertEquals("1", p.view<TextView>(R.id.txt_invites_count)!!.text.toString())
            p.click(R.id.rl_invites_holder)
            p.clickInDialog(R.id.iv_accept_chat_invite)
            p.waitFor("chat room with the invite") { "Anna invites you" in p.texts(R.id.rv_chat_holder) }
            assertEquals("Anna", p.view<TextView>(R.id.txt_toolbar_title)!!.text.toString())

            // An empty message is not sent.
            p.click(R.id.ib_send_message)
            p.type(R.id.etxt_input_chat_message, "Hi Anna")
            // Typing in the input sends a typing event before anything is sent.
            assertNotNull(p.toLady(anna, "typing"))
            p.click(R.id.ib_send_message)
            assertEquals("Hi Anna", p.toLady(anna, "say")!!.get("content").asString)
            p.waitFor("active chat") { p.chatState() == p.activity.getString(R.string.chat_state_active) }
            assertEquals(View.VISIBLE, p.view<View>(R.id.ib_end_chat)!!.visibility)
            // One credit is charged for the first message, which makes the chat active.
            assertEquals(50.0 - 1, p.server.credits(email), 0.001)

            p.server.ladyTyping(anna, email, true)
            p.waitFor("her typing") { p.view<TextView>(R.id.tv_typing)!!.text.startsWith("Anna typing") }
            p.server.ladySays(anna, email, "How are you?")
            p.waitFor("her answer") { "How are you?" in p.texts(R.id.rv_chat_holder) }

            p.click(R.id.ibAddSmile)
            assertEquals(View.VISIBLE, p.view<View>(R.id.ll_smiles_holder)!!.visibility)
            p.click(R.id.ivSmileKiss)
            p.click(R.id.ib_send_message)
            // A smile goes out as its tag with a space on each side.
            assertEquals(" #kiss ", p.toLady(anna, "say")!!.get("content").asString)
            // The smile is drawn as an ImageSpan somewhere in the chat list, rather than shown as
            // its tag text.
            p.waitFor("the smile drawn in the chat") { find(p.view(R.id.rv_chat_holder)!!) { it is TextView && (it.text as? Spanned)?.getSpans(0, it.text.length, ImageSpan::class.java)?.isNotEmpty() == true } != null }
            // Two messages went out; the empty one did not.
            assertEquals(listOf("Hi Anna", " #kiss "), p.server.messagesToLady(anna).filter { it.get("type").asString == "say" }.map { it.get("content").asString })
            // A '#' that starts no smile name leaves the text as it is.
            p.server.ladySays(anna, email, "You are my #1")
            p.waitFor("her '#' line") { "You are my #1" in p.texts(R.id.rv_chat_holder) }

            p.click(R.id.ib_end_chat)
            // Ending the chat puts the hint back in the state line, and the server marks the chat
            // IDLE.
            p.waitFor("chat ended") { p.chatState() == p.activity.getString(R.string.write_message_to_start_chat) }
            assertEquals("IDLE", p.server.chatState(anna, email))

            // Back in the chat later, the conversation comes from the server's history.
            p.openTab(R.id.nav_chat_rooms)
            p.waitFor("contacts") { p.rows(R.id.rv_chats) == 1 }
            p.clickRow(R.id.rv_chats, "Anna")
            // The history must hold the invite, the user's line and her answer.
            p.waitFor("history") { p.texts(R.id.rv_chat_holder).containsAll(listOf("Anna invites you", "Hi Anna", "How are you?")) }
        }
    }

    /**
     * A photo can be sent only in an active chat, where it costs 5 credits. Her photo costs 5 to
     * view, but only once a view succeeds. A failed view and a view refused for lack of credits
     * charge nothing and bring the prompt back.
     */
    @Test
    fun aPrivatePhotoIsSentInAnActiveChatAndHerPhotoIsViewedAfterThePaidPrompt() {
        Program().use { p ->
            val email = "photos@example.com"
            p.startSignedUpWithCredits(email)
            // The user's private photos are created on the server first, so the photo strip has
            // something to list.
            val mine = p.givePrivatePhotos(email, 2)
            p.openChatFromGallery("Olena")

            p.click(p.shown(R.id.iv_add_photo)!!)
            // The strip shows three rows for the two photos.
            p.waitFor("the photo strip") { p.rows(R.id.rv_photos) == 3 }
            // Before the chat is active the photo stays here and the chat says why.
            p.click(p.item(R.id.rv_photos, 1))
            // Tapping a photo before the chat is active adds a hint to the chat instead of sending
            // the photo.
            p.waitFor("the hint") { Constants.toSendImageStartChat in p.texts(R.id.rv_chat_holder) }

            p.server.ladySays(olena, email, "Hello there")
            p.type(R.id.etxt_input_chat_message, "Hi Olena")
            p.click(R.id.ib_send_message)
            p.waitFor("active chat") { p.chatState() == p.activity.getString(R.string.chat_state_active) }

            p.click(p.shown(R.id.iv_add_photo)!!)
            p.waitFor("the photo strip again") { p.shown(R.id.rv_photos) != null }
            p.click(p.item(R.id.rv_photos, 1))
            // In the active chat, tapping a photo asks first, and the price is shown.
            assertEquals("Sending image costs 5 credits", p.dialogText(R.id.txt_message))
            p.clickInDialog(R.id.btn_positive)
            val sent = p.toLady(olena, "image")!!.get("content").asString
            assertTrue(sent in mine)
            assertEquals(listOf(sent), p.server.messagesToLady(olena).filter { it.get("type").asString == "image" }.map { it.get("content").asString })
            // 50 − 1 for the first message − 5 for the photo gives 44.
            assertEquals(50.0 - 1 - 5, p.server.credits(email), 0.001)

            // Her photo will land at position before, the old row count.
            val before = p.rows(R.id.rv_chat_holder)
            p.server.ladySendsImage(olena, email)
            p.waitFor("her photo") { p.rows(R.id.rv_chat_holder) == before + 1 }
            // A view the server fails, or refuses for want of credits, is neither shown nor paid: the prompt comes again.
            p.server.failNext("ajax", "view_photo")
            p.click(p.item(R.id.rv_chat_holder, before).findViewById(R.id.iv_chat_image))
            p.clickInDialog(R.id.btn_positive)
            var turns = 0
            // The call counter rises when the request arrives. The && makes the wait go on for
            // eleven more turns after that, so the app can handle the failed answer before
            // anything is checked.
            p.waitFor("the failed view answered") { p.server.calls("ajax", "view_photo") == 1 && ++turns > 10 }
            val credits = p.server.credits(email)
            // Granting minus the balance brings the user to zero, so the server refuses the next
            // view for lack of credits.
            p.server.grantCredits(email, -credits)
            p.click(p.item(R.id.rv_chat_holder, before).findViewById(R.id.iv_chat_image))
            p.clickInDialog(R.id.btn_positive)
            turns = 0
            p.waitFor("the refused view answered") { p.server.calls("ajax", "view_photo") == 2 && ++turns > 10 }
            p.server.grantCredits(email, credits)
            p.click(p.item(R.id.rv_chat_holder, before).findViewById(R.id.iv_chat_image))
            // Neither the failed view nor the refused view was paid, so the price prompt comes
            // again.
            assertEquals("Viewing image costs 5 credits", p.dialogText(R.id.txt_message))
            p.clickInDialog(R.id.btn_positive)
            p.waitFor("the photo viewer") { p.dialogView<View>(R.id.rva_fullscreen_image) != null }
            // Only the successful view is charged: 44 − 5 gives 39.
            assertEquals(50.0 - 1 - 5 - 5, p.server.credits(email), 0.001)
            p.clickInDialog(R.id.iv_close_image)

            // Paid once: the second look opens the viewer at once.
            p.click(p.item(R.id.rv_chat_holder, before).findViewById(R.id.iv_chat_image))
            p.waitFor("the photo viewer again") { p.dialogView<View>(R.id.rva_fullscreen_image) != null }
            // The balance is unchanged because the photo was already paid.
            assertEquals(50.0 - 1 - 5 - 5, p.server.credits(email), 0.001)
            p.clickInDialog(R.id.iv_close_image)

            // As the list scrolls, a row is bound to another message: nothing of the earlier one stays.
            val list = p.view<RecyclerView>(R.id.rv_chat_holder)!!
            // The cast lets bindViewHolder be called with the plain ViewHolder type.
            @Suppress("UNCHECKED_CAST") val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            val photoRow = list.findViewHolderForAdapterPosition(before)!!
            val textRow = (0 until before).map { list.findViewHolderForAdapterPosition(it)!! }
                .first { it.itemView.findViewById<TextView>(R.id.txt_content).text.toString() == "Hi Olena" }
            val textPosition = textRow.bindingAdapterPosition
            adapter.bindViewHolder(photoRow, textPosition)
            // The two holders swap positions. The photo row must then hide its image, and the text
            // row must clear its text.
            adapter.bindViewHolder(textRow, before)
            assertEquals(View.GONE, photoRow.itemView.findViewById<View>(R.id.iv_chat_image).visibility)
            assertEquals("", textRow.itemView.findViewById<TextView>(R.id.txt_content).text.toString())
            adapter.bindViewHolder(photoRow, before)
            // Each holder goes back to its own position before the viewer is opened again.
            adapter.bindViewHolder(textRow, textPosition)

            // The system rebuilds the photo viewer on a restart with the same photo.
            p.click(p.item(R.id.rv_chat_holder, before).findViewById(R.id.iv_chat_image))
            p.waitFor("the photo viewer once more") { p.dialogView<View>(R.id.rva_fullscreen_image) != null }
            // recreate destroys and rebuilds MainActivity. The viewer must come back holding
            // exactly one photo.
            p.main!!.recreate()
            p.waitFor("the rebuilt viewer") { p.dialogView<RecyclerView>(R.id.rva_fullscreen_image)?.adapter?.itemCount == 1 }
        }
    }

    /**
     * The chat asks for the camera on opening. The camera button alternates its icon. Her camera
     * status makes this side send an offer and candidates, and her offer is answered.
     */
    @Test
    fun videoChatAsksForTheCameraSwitchesItAndSignalsOfferAnswerAndCandidatesOverTheSocket() {
        Program().use { p ->
            val email = "video@example.com"
            p.startSignedUpWithCredits(email)
            // The member and lady chat ids are the from and to ids that the signalling messages
            // must carry.
            val me = p.server.memberChatId(p.server.userId(email)!!)
            val her = p.server.ladyChatId(anna)
            p.openChatFromGallery("Anna")

            // The permission is granted in the shadow and then passed to the activity's result
            // callback, as the system would do after the dialog.
            p.waitFor("the camera asked for") { shadowOf(p.activity).lastRequestedPermission != null }
            val ask = shadowOf(p.activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.CAMERA), ask.requestedPermissions.toList())
            shadowOf(p.activity.application).grantPermissions(Manifest.permission.CAMERA)
            p.activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            p.waitFor("the local preview") { p.shown(R.id.svrLocalVideo) != null && p.shown(R.id.iv_cancel_local_video) != null }
            assertEquals(View.GONE, p.view<View>(R.id.ib_start_video_chat)!!.visibility)
            // A video renderer is already placed in the remote holder before the chat starts.
            assertTrue(p.view<ViewGroup>(R.id.ll_Remote_video_holder)!!.getChildAt(0) is SurfaceViewRenderer)

            // The camera button switches the local camera on, off and on again.
            p.click(R.id.iv_cancel_local_video)
            // Each tap swaps the icon between icon_cancel and icon_on_local_video.
            assertEquals(R.drawable.icon_cancel, p.cameraIcon())
            p.click(R.id.iv_cancel_local_video)
            assertEquals(R.drawable.icon_on_local_video, p.cameraIcon())
            p.click(R.id.iv_cancel_local_video)
            assertEquals(R.drawable.icon_cancel, p.cameraIcon())

            p.server.ladySays(anna, email, "Shall we see each other?")
            p.type(R.id.etxt_input_chat_message, "Yes")
            p.click(R.id.ib_send_message)
            p.waitFor("active chat with her camera") {
                p.chatState() == p.activity.getString(R.string.chat_state_active) && p.shown(R.id.rlRemoteVideoHolder) != null
            }

            // Both cameras on: this side offers, she answers, candidates go both ways.
            p.server.ladyStatus(anna, email, true, 1, 2)
            // The candidate is taken before the offer. toLady picks by type, so these two takes do
            // not depend on the order the messages were sent.
            val candidate = p.toLady(anna, "candidate")!!
            val offer = p.toLady(anna, "offer")!!
            // The from and to ids are compared as a pair against this member's and Anna's chat
            // ids.
            assertEquals(me to her, offer.get("from_client_id").asString to offer.get("to_client_id").asString)
            assertTrue(offer.getAsJsonObject("content").get("sdp").asString.contains("m=video"))
            assertEquals(her, candidate.get("to_client_id").asString)
            p.server.ladyAnswers(anna, email, herSdp)
            p.server.ladySendsCandidate(anna, email, "candidate:2 1 udp 2122260223 127.0.0.2 9 typ host", 0, "0")

            // Her offer is answered.
            p.server.ladyOffers(anna, email, herSdp)
            val answer = p.toLady(anna, "answer")!!
            // The answer goes to Anna and carries an SDP session description.
            assertEquals(her, answer.get("to_client_id").asString)
            assertTrue(answer.getAsJsonObject("content").get("sdp").asString.startsWith("v=0"))
        }
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    /** Takes the next message of [type] the app sent to lady [ladyId], letting the app run meanwhile. */
    private fun Program.toLady(ladyId: Int, type: String): JsonObject? {
        // Each waitFor turn asks the server once and keeps what it returns. The message that ends
        // the wait is the one returned, or null if waitFor gives up without throwing.
        var message: JsonObject? = null
        waitFor("a message of type $type to lady $ladyId") { message = server.awaitMessageToLady(ladyId, type, 0); message != null }
        return message
    }

    /**
     * await repeats the lookup until the dialog's TextView exists, then returns it.
     */
    private fun Program.dialogText(id: Int): String = await("a dialog with its text") { dialogView<TextView>(id) }.text.toString()

    /**
     * The icon is identified by the resource id its drawable was created from.
     */
    private fun Program.cameraIcon(): Int = shadowOf(view<ImageView>(R.id.iv_cancel_local_video)!!.drawable).createdFromResId

    /** Opens the chat with [name] from the chat icon on her card in the profiles gallery. */
    private fun Program.openChatFromGallery(name: String) {
        // The gallery card is found by a short-info text starting with the name and a comma, so
        // "Anna" cannot match a card whose name only begins with Anna.
        var chat: View? = null
        waitFor("$name in the gallery") {
            chat = find(activity.window.decorView) { it.id == R.id.cl_profile_item_holder && it.findViewById<TextView>(R.id.txt_short_info).text.startsWith("$name,") }
                ?.findViewById(R.id.iv_chat)
            chat != null
        }
        click(chat!!)
        waitFor("the chat with $name") { shown(R.id.etxt_input_chat_message) != null }
    }

    /** Puts [count] photos in the user's private gallery on the server; returns their paths. */
    private fun Program.givePrivatePhotos(email: String, count: Int): List<String> = server.locked {
        // Runs under the server's lock while the account and media are changed.
        val user = server.accounts.byEmailOrFail(email)
        (1..count).map { n ->
            val path = server.media.image("media/u/${user.id}/private$n.png", 700 + n)
            user.privatePhotos[700 + n] = Photo(700 + n, path, path)
            path
        }
    }

    /** Signs up and dismisses the age question the app asks once the user's details have come. */
    /** Starts the program, signs up (skipping the age prompt), grants 50 credits and waits for the chat socket's log-in. */
    private fun Program.startSignedUpWithCredits(email: String) {
        // The age prompt is cancelled straight after signUp. The 50 credits come after the account
        // exists, and socket log-in is awaited so that lady messages reach a connected app.
        start()
        signUp(email)
        clickInDialog(R.id.btn_cancel)
        server.grantCredits(email, 50.0)
        assertTrue(server.awaitSocketLogin(email))
    }

    /**
     * Gives an empty string when the state line is not on screen, so comparisons with it simply
     * fail and do not throw.
     */
    private fun Program.chatState(): String = view<TextView>(R.id.txtx_chat_state)?.text?.toString() ?: ""

    /**
     * Reads attached rows only, in child order, so icons of rows off the screen are not listed.
     */
    private fun Program.stateIcons(): List<Int> = view<RecyclerView>(R.id.rv_chats)!!.let { list ->
        (0 until list.childCount).map { shadowOf(list.getChildAt(it).findViewById<ImageView>(R.id.iv_chatstate).drawable).createdFromResId }
    }

    /**
     * Gives −1 when the list or its adapter is missing, which keeps "not shown" apart from an
     * empty list.
     */
    private fun Program.rows(listId: Int): Int = view<RecyclerView>(listId)?.adapter?.itemCount ?: -1

    /**
     * Texts of every TextView under the list, including in nested groups. A missing list gives an
     * empty list.
     */
    private fun Program.texts(listId: Int): List<String> = view<View>(listId)?.let { textsIn(it) } ?: emptyList()

    /**
     * Depth-first walk, child by child; views that are neither TextView nor ViewGroup add nothing.
     */
    private fun textsIn(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { textsIn(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Clicks the first attached row with any text containing the given text, as a substring. It
     * throws when no row matches.
     */
    private fun Program.clickRow(listId: Int, text: String) {
        val list = view<RecyclerView>(listId)!!
        click((0 until list.childCount).map { list.getChildAt(it) }.first { row -> textsIn(row).any { text in it } })
    }
}
