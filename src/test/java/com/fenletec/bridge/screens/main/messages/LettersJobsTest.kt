/*
 * Robolectric tests drive the messages tab of a Program against its local server. Each test starts
 * the program, signs up one account, seeds letters through the server, and clicks through the
 * screens. It then checks what the views show and what the server recorded. The helpers at the
 * bottom find a letter row by its subject by scrolling the list until a bound row matches; open,
 * text and background all build on that row. Direct reads of the ladies and letters stores are
 * wrapped in server.locked.
 */
package com.fenletec.bridge.screens.main.messages

import android.Manifest
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenletec.bridge.Program
import com.fenletec.bridge.Pictures
import com.fenletec.bridge.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The single account of this file; signUp, the seeded letters and every server query by email use
 * it, so they all meet on the account the screens are signed in with.
 */
private const val EMAIL = "letters@example.com"

/** Letters: the three lists of the messages tab, reading a letter, writing and answering one. */
@RunWith(RobolectricTestRunner::class)
class LettersJobsTest {

    @Test
    fun messagesTabPagesInboxOutboxAndSystemLettersSwitchedByChips() = Program().use { p ->
        p.start()
        p.signUp(EMAIL)
        // Destructuring takes the first two ladies the server lists; with fewer than two it throws
        // before any letter is written.
        val (anna, olga) = p.server.ladyIds()
        // Fourteen letters from Anna plus one from Olga make the 15 the inbox must reach at the
        // next wait.
        for (i in 1..14) p.server.ladyWritesLetter(anna, EMAIL, "Letter $i", "Text of letter $i")
        p.server.ladyWritesLetter(olga, EMAIL, "From Olga", "Hello from Olga")

        p.click(R.id.nav_messages)
        // A missing adapter gives null, which is never equal to 15, so the wait also covers the
        // list not yet being attached.
        p.waitFor("15 inbox letters over two pages") { p.list(R.id.rv_messages).adapter?.itemCount == 15 }
        // row scrolls position by position, so Olga's letter is found wherever it falls among the
        // 15.
        val olgas = p.row(R.id.rv_messages, "From Olga")
        assertEquals("Hello from Olga", olgas.text(R.id.txt_message_preview_letter))
        // Unread letters are painted dark grey.
        assertEquals(p.color(R.color.darkGrey), olgas.background())

        // The search box takes an interlocutor id; a name is refused.
        p.search("Olga")
        // The refusal is read from the latest toast right after search, which idles the main
        // looper after the Go action.
        assertEquals("Please write correct number!", ShadowToast.getTextOfLatestToast())
        // The numeric id of Olga narrows the list to her letters, and she wrote exactly one.
        p.search("$olga")
        p.waitFor("only Olga's letter") { p.list(R.id.rv_messages).adapter?.itemCount == 1 }

        // Each chip swaps in its own list: system letters in rv_messages_system, sent ones in
        // rv_messages_outbox.
        p.click(R.id.chip_system)
        // Nothing in the test seeds this letter; it is there once signUp has run.
        p.waitFor("the welcome letter") { p.list(R.id.rv_messages_system).adapter?.itemCount == 1 }
        p.row(R.id.rv_messages_system, "Welcome!")

        p.click(R.id.chip_outbox)
        // With nothing sent, the empty view is shown in place of the outbox list, as the next
        // assertion checks.
        p.waitFor("an empty outbox") { p.shown(R.id.emptyList) != null }
        assertEquals(null, p.shown(R.id.rv_messages_outbox))
    }

    @Test
    fun readingLettersShowsThemAndMarksThemRead() = Program().use { p ->
        p.start()
        p.signUp(EMAIL)
        val (anna, olga) = p.server.ladyIds()
        // withPhoto gives the letter one image, which the reader's image list shows as its single
        // item below.
        p.server.ladyWritesLetter(anna, EMAIL, "Photos from Kyiv", "Look at my photo", withPhoto = true)
        p.server.ladyWritesLetter(olga, EMAIL, "Hi", "Just hello")
        // The sender's first name is read from the server so that the From chip can be compared
        // with it.
        val annaName = p.server.locked { p.server.ladies.byId(anna).fName }

        p.click(R.id.nav_messages)
        p.waitFor("two inbox letters") { p.list(R.id.rv_messages).adapter?.itemCount == 2 }
        p.open(R.id.rv_messages, "Photos from Kyiv")
        // The wait needs text in the content view, not just the view itself.
        p.waitFor("the letter") { p.shown(R.id.etxt_content)?.let { (it as TextView).text.isNotEmpty() } == true }
        assertEquals("Photos from Kyiv", p.text(R.id.txt_subject))
        assertEquals("Look at my photo", p.text(R.id.etxt_content))
        assertEquals(annaName, p.text(R.id.chip_from))
        assertEquals(1, p.list(R.id.rv_read_message_images).adapter?.itemCount)
        assertNotNull(p.shown(R.id.btn_reply))
        // Opening one of two unread inbox letters leaves one unread on the server, so reading is
        // recorded there and not only in the row color.
        assertEquals(1, p.unread("inbox"))

        p.click(p.shown(R.id.btn_back))
        p.waitFor("the inbox again") { p.shown(R.id.rv_messages)?.let { (it as RecyclerView).adapter?.itemCount == 2 } == true }
        // The opened letter's row turns colorGrey while the untouched one keeps darkGrey, the
        // unread color.
        assertEquals(p.color(R.color.colorGrey), p.row(R.id.rv_messages, "Photos from Kyiv").background())
        assertEquals(p.color(R.color.darkGrey), p.row(R.id.rv_messages, "Hi").background())

        // A system letter has no reply.
        p.click(R.id.chip_system)
        p.waitFor("the welcome letter") { p.list(R.id.rv_messages_system).adapter?.itemCount == 1 }
        p.open(R.id.rv_messages_system, "Welcome!")
        p.waitFor("the welcome letter read") { p.shown(R.id.etxt_content)?.let { (it as TextView).text.isNotEmpty() } == true }
        assertEquals("Welcome!", p.text(R.id.txt_subject))
        // A system letter shows no reply button.
        assertEquals(null, p.shown(R.id.btn_reply))
        // Reading the welcome letter brings the system box's unread count to zero.
        assertEquals(0, p.unread("system"))
    }

    @Test
    fun newLetterAndReplyCarryPhotosAndTheTrialLimitOffersCredits() = Program().use { p ->
        p.start()
        p.signUp(EMAIL)
        // Storage access is granted before the upload button is pressed, so the picker can be
        // answered directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val pictures = Pictures.install()
        // The elvis counts a missing adapter as 0, so the wait needs at least two profile cards.
        p.waitFor("profiles gallery") { (p.shown(R.id.list) as? RecyclerView)?.adapter?.itemCount ?: 0 > 1 }

        // A new letter from a profile card: the subject is left empty first.
        p.click(p.item(R.id.list, 0).findViewById(R.id.iv_send_message))
        p.waitFor("the send screen") { p.shown(R.id.etxt_subject) != null }
        // first throws if no lady has that first name and takes the earliest one if two share it.
        val lady = p.server.locked { p.server.ladies.all.first { it.fName == p.text(R.id.chip_to) }.id }
        p.type(R.id.etxt_content, "I liked your profile")
        p.click(R.id.btn_reply)
        // The empty subject is refused with an info dialog; !! fails at once if no shown dialog
        // holds the message view.
        val info = p.dialogWith(R.id.txt_message)!!
        assertEquals("Message or subject empty", info.findViewById<TextView>(R.id.txt_message)!!.text.toString())
        info.dismiss()

        // A new photo goes into the private gallery and is attached.
        p.click(R.id.btn_upload_image_to_private_gallery)
        p.answerPicker(pictures.picture(seed = 1))
        p.waitFor("the uploaded photo to attach") { p.list(R.id.rv_send_message_images).adapter?.itemCount == 1 }
        // The uploaded photo is listed on the send screen, but it is attached only once its
        // checkbox is ticked, which gives the server letter its one image.
        p.click(p.item(R.id.rv_send_message_images, 0).findViewById(R.id.cb_add_image))
        p.type(R.id.etxt_subject, "Hello")
        p.click(R.id.btn_reply)
        p.waitFor("sent") { ShadowToast.getTextOfLatestToast() == "The message has been successfully sent!" }
        // single also proves that exactly one letter reached her; first is the subject, second the
        // text, third the images.
        val sent = p.server.lettersToLady(EMAIL, lady).single()
        assertEquals("Hello" to "I liked your profile", sent.first to sent.second)
        assertEquals(1, sent.third.size)

        // A second free letter to the same lady is over the trial: buying credits is offered.
        p.waitFor("profiles gallery again") { (p.shown(R.id.list) as? RecyclerView)?.adapter?.itemCount ?: 0 > 1 }
        p.click(p.item(R.id.list, 0).findViewById(R.id.iv_send_message))
        p.waitFor("the send screen") { p.shown(R.id.etxt_subject) != null }
        p.type(R.id.etxt_subject, "Again")
        p.type(R.id.etxt_content, "Second letter")
        p.click(R.id.btn_reply)
        p.waitFor("the buy-credits dialog") { p.dialogWith(R.id.btn_buy_credits) != null }
        // The second letter was stopped before sending: the server still holds one letter to this
        // lady.
        assertEquals(1, p.server.lettersToLady(EMAIL, lady).size)
        p.dialogWith(R.id.btn_buy_credits)!!.dismiss()

        // A reply to another lady's letter keeps her subject.
        val other = p.server.ladyIds().first { it != lady }
        p.server.ladyWritesLetter(other, EMAIL, "Your letter", "Write me back")
        p.click(R.id.nav_messages)
        p.waitFor("her letter") { p.list(R.id.rv_messages).adapter?.itemCount == 1 }
        p.open(R.id.rv_messages, "Your letter")
        p.waitFor("the letter") { p.shown(R.id.etxt_content)?.let { (it as TextView).text.isNotEmpty() } == true }
        p.click(R.id.btn_reply)
        // The reply screen is ready once its gallery lists the one private photo uploaded earlier.
        p.waitFor("the reply screen with the gallery") { p.shown(R.id.rv_send_message_images)?.let { (it as RecyclerView).adapter?.itemCount == 1 } == true }
        // The reply screen starts with the subject of the letter being answered.
        assertEquals("Your letter", p.text(R.id.etxt_subject))
        p.type(R.id.etxt_content, "Here I am")
        // Past the trial the reply is paid; a quick second tap while it is on its way sends and charges nothing more.
        p.server.grantCredits(EMAIL, 20.0)
        p.view<View>(R.id.btn_reply)!!.run { performClick(); performClick() }
        p.idle()
        p.waitFor("the reply sent") { p.server.lettersToLady(EMAIL, other).isNotEmpty() }
        // Nothing was ticked, so the reply carries no images.
        assertEquals(Triple("Your letter", "Here I am", 0), p.server.lettersToLady(EMAIL, other).single().let { Triple(it.first, it.second, it.third.size) })
        // 20 credits were granted and 10 remain: the reply cost 10 and the second tap charged
        // nothing.
        assertEquals(10.0, p.server.credits(EMAIL), 0.001)

        // Both letters are in the outbox, subject and text each in its place.
        p.waitFor("back on the letter") { p.shown(R.id.etxt_content) != null && p.shown(R.id.etxt_subject) == null }
        p.click(p.shown(R.id.btn_back))
        p.waitFor("the inbox") { p.shown(R.id.chip_outbox) != null }
        p.click(R.id.chip_outbox)
        // The outbox holds the first letter and the reply.
        p.waitFor("two sent letters") { p.shown(R.id.rv_messages_outbox)?.let { (it as RecyclerView).adapter?.itemCount == 2 } == true }
        val reply = p.row(R.id.rv_messages_outbox, "Your letter")
        // Outbox rows show the subject in txt_subject and the text in the preview; the reply is
        // found by the subject it kept.
        assertEquals("Here I am", reply.text(R.id.txt_message_preview_letter))
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    /** The row of the letter with [subject], scrolled into view. */
    private fun Program.row(listId: Int, subject: String): View {
        // Each position is scrolled to and the looper is run 20 ms so its holder is bound. Unbound
        // positions are skipped, and with duplicate subjects the earliest row wins.
        val rv = list(listId)
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            val row = rv.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (row.findViewById<TextView>(R.id.txt_subject)?.text?.toString() == subject) return row
        }
        error("no letter \"$subject\" in the list")
    }

    /** The shown dialog holding a view with [id] (the ask-age dialog of a new account may be open too). */
    private fun Program.dialogWith(id: Int): Dialog? = (activity as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().mapNotNull { it.dialog }.lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
    /**
     * The !! fails at once if the row has no view with that id.
     */
    private fun View.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()
    /**
     * The cast expects the holder's background to be a plain ColorDrawable; its int is compared
     * with colors resolved by the color helper below.
     */
    private fun View.background(): Int = (findViewById<View>(R.id.cl_message_holder)!!.background as ColorDrawable).color
    private fun Program.color(id: Int): Int = ContextCompat.getColor(activity, id)

    /**
     * Clicks the same holder whose background shows whether the letter was read.
     */
    private fun Program.open(listId: Int, subject: String) = click(row(listId, subject).findViewById(R.id.cl_message_holder))

    /**
     * Fires IME_ACTION_GO on the box as the keyboard's Go key would, then idles so a toast or a
     * new list can follow before anything is asserted.
     */
    private fun Program.search(text: String) {
        val box = shown(R.id.search_repo) as EditText
        box.setText(text)
        box.onEditorAction(EditorInfo.IME_ACTION_GO)
        idle()
    }

    /**
     * The server's counts are keyed by box name, here "inbox" or "system"; a missing key gives
     * null, and the cast then throws.
     */
    private fun Program.unread(box: String): Int =
        server.locked { server.letters.unreadCounts(server.userId(EMAIL)!!)[box] as Int }
}
