package com.fenletec.bridge.screens.main.interlocators

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fenletec.bridge.Program
import com.fenletec.bridge.R
import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.localserver.Lady
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileShortDetailsFingerPrintItem
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

private const val EMAIL = "profiles@example.com"

/** The profiles tab from a signed-up user: the paged gallery, favourites, search and one profile. */
@RunWith(RobolectricTestRunner::class)
class ProfilesJobsTest {

    // Chat sessions live in a process-wide object, as on a device; each test is a fresh start of the program.
    @Before
    fun freshProcess() = ProviderChatSessions.clearChatSessions()

    @Test
    fun galleryLoadsEveryPageInTurnAsTheUserScrollsAndTheFooterRetriesAFailedPage() = Program().use { p ->
        p.start()
        // 14 seeded profiles and 26 more: four pages of 12.
        p.server.locked { for (i in 1..26) p.server.ladies.all += lady(100 + i, "Guest$i", 20 + i, 3, 9, 8) }
        p.signUp(EMAIL)

        p.waitFor("the first two pages") { p.profiles() == 24 }
        assertEquals(2, p.server.calls("ladies", ""))
        val names = p.server.locked { p.server.ladies.all.map { it.fName }.toSet() }
        assertTrue(p.shownNames().isNotEmpty() && names.containsAll(p.shownNames()))

        // The third page fails: the footer at the end of the list offers to retry it.
        p.server.failNext("ladies", "")
        p.scrollToEnd()
        p.waitFor("the failed page's footer") { p.shown(R.id.retry_button) != null }
        assertEquals(24, p.profiles())

        // Retried at the end of the list, the third page comes and the fourth after it; the empty fifth ends the list.
        p.click(p.shown(R.id.retry_button)!!)
        p.waitFor("the third and fourth pages") { p.profiles() == 40 }
        p.scrollToEnd()
        p.waitFor("the end of the list") { p.server.calls("ladies", "") == 6 }
        assertEquals(names, p.listed().map { it.fName }.toSet())
    }

    @Test
    fun favouritesTabShowsTheUsersFavouritesPagedAndTheHeartSwitchesBack() = Program().use { p ->
        p.start()
        p.signUp(EMAIL)
        val all = p.server.ladyIds()
        val favourites = all.drop(1)
        p.server.locked { p.server.accounts.byEmail(EMAIL)!!.favourites += favourites }
        p.waitFor("the gallery") { p.profiles() == all.size }

        p.click(p.shown(R.id.ib_favourites)!!)
        p.waitFor("13 favourites over two pages") { p.profiles() == 13 && p.listed().all { it.ladyId in favourites } }
        assertEquals(favourites.toSet(), p.listed().map { it.ladyId }.toSet())

        p.click(p.shown(R.id.ib_favourites)!!)
        p.waitFor("the whole gallery again") { p.profiles() == all.size && p.listed().any { it.ladyId == all.first() } }
    }

    @Test
    fun searchByCountryRegionAgeAndHairFiltersTheGalleryAndClearResetsTheForm() = Program().use { p ->
        p.start()
        p.server.locked {
            p.server.ladies.all += lady(101, "Oksana", 28, 1, 1, 7)
            p.server.ladies.all += lady(102, "Daryna", 33, 1, 1, 7)
            p.server.ladies.all += lady(103, "Larysa", 45, 1, 1, 7) // too old
            p.server.ladies.all += lady(104, "Halyna", 30, 1, 1, 1) // black hair
            p.server.ladies.all += lady(105, "Zoriana", 30, 1, 2, 7) // in Lviv
        }
        p.signUp(EMAIL)
        p.waitFor("the gallery") { p.profiles() == 19 }

        p.click(p.shown(R.id.ib_search)!!)
        p.waitFor("the search form") { p.shown(R.id.spn_country) != null }
        p.select(R.id.spn_country, "Ukraine")
        p.waitFor("Ukraine's regions") { p.spinner(R.id.spn_region).count == 5 }
        p.select(R.id.spn_region, "Kyiv")
        p.seek(R.id.sbFrom, 25)
        p.seek(R.id.sbTo, 40)
        assertEquals("25" to "40", p.text(R.id.txt_min) to p.text(R.id.txt_max))
        p.select(R.id.spn_hair_color, "Brown")
        // A box ticked and unticked again filters nothing.
        p.click(p.shown(R.id.cb_divorced)!!)
        p.click(p.shown(R.id.cb_divorced)!!)
        assertFalse((p.shown(R.id.cb_divorced) as CheckBox).isChecked)
        p.click(p.shown(R.id.btn_search)!!)
        p.waitFor("the filtered gallery") { p.shown(R.id.list) != null && p.profiles() == 2 }
        assertEquals(setOf("Oksana", "Daryna"), p.listed().map { it.fName }.toSet())

        // A new search: the form is cleared after choosing a country, and the gallery shows everyone again.
        p.click(p.shown(R.id.ib_search)!!)
        p.waitFor("the search form") { p.shown(R.id.spn_country) != null }
        // On its start the form fetches the regions of the country searched before; they come first.
        p.waitFor("the earlier country's regions") { p.shown(R.id.progress) == null }
        p.select(R.id.spn_country, "Russia")
        p.waitFor("Russia's regions") { p.spinner(R.id.spn_region).count == 3 }
        p.click(p.shown(R.id.btn_clear)!!)
        // A spinner takes a new selection at its next layout pass and tells its listener (which empties the regions) after it.
        p.waitFor("the regions emptied") {
            p.spinner(R.id.spn_region).let { s -> (0 until s.count).map { s.getItemAtPosition(it) } } == listOf("Select please...")
        }
        assertEquals(0, p.spinner(R.id.spn_country).selectedItemPosition)
        assertEquals("18" to "70", p.text(R.id.txt_min) to p.text(R.id.txt_max))
        p.click(p.shown(R.id.btn_search)!!)
        p.waitFor("the whole gallery") { p.shown(R.id.list) != null && p.profiles() == 19 }
    }

    @Test
    fun profileShowsDetailsPhotosAndVideosPlaysAPaidVideoKeepsFavouritesAndOpensLetterAndChat() = Program().use { p ->
        p.start()
        p.signUp(EMAIL)
        val anna = 11
        val details = p.server.locked { p.server.ladies.details(p.server.ladies.byId(anna), null) }
        p.waitFor("the gallery") { p.profiles() == 14 && p.row("Anna") != null }
        p.click(p.row("Anna")!!)

        // Details, photos and videos come in three requests, each shown as it arrives.
        p.waitFor("Anna's profile") { p.shown(R.id.txt_name_age) != null && p.list(R.id.rv_profile_videos).childCount == 2 }
        p.waitFor("Anna's details") { p.text(R.id.txt_name_age).isNotEmpty() }
        assertEquals("Anna,${details["age"]}", p.text(R.id.txt_name_age))
        assertEquals("id: 11", p.text(R.id.txt_id))
        assertEquals("Ukraine,Kyiv", p.text(R.id.txt_country_region))
        assertEquals(listOf("Teacher", "Blue", "Blonde", "Never married"),
            listOf(R.id.txt_occupation, R.id.txt_eyes, R.id.txt_hair_color, R.id.txt_marital_status).map { p.text(it) })
        assertEquals(View.VISIBLE, p.shown(R.id.btn_chat)!!.visibility)

        // Three photos, the third blurred: without a purchase it shows the private placeholder and the viewer skips it.
        p.waitFor("three photos") { p.list(R.id.rv_profile_images).adapter?.itemCount == 3 }
        val blurred = p.item(R.id.rv_profile_images, 2)
        assertEquals(R.drawable.private_photo, shadowOf(blurred.findViewById<View>(R.id.iv_message_image).background).createdFromResId)
        p.click(p.item(R.id.rv_profile_images, 1))
        p.waitFor("the photo viewer") { p.dialogView<RecyclerView>(R.id.rva_fullscreen_image)?.adapter?.itemCount == 2 }
        p.click(p.dialogView<View>(R.id.iv_close_image)!!)

        // Favourites: added, then dropped, as the server keeps them.
        p.click(p.shown(R.id.ib_favourites)!!)
        p.waitFor("Anna among favourites") { anna in p.favourites() }
        p.click(p.shown(R.id.ib_favourites)!!)
        p.waitFor("Anna no longer a favourite") { anna !in p.favourites() }

        // A paid video: without credits the buy-credits dialog leads to the packages; with credits it plays.
        p.click(p.list(R.id.rv_profile_videos).getChildAt(0).findViewById(R.id.iv_play))
        assertEquals("Viewing video costs 15 credits", p.dialogView<TextView>(R.id.txt_message)!!.text.toString())
        p.click(p.dialogView<View>(R.id.btn_positive)!!)
        p.waitFor("the buy-credits dialog") { p.dialogView<View>(R.id.btn_buy_credits) != null }
        p.click(p.dialogView<View>(R.id.btn_buy_credits)!!)
        p.waitFor("the credit packages") { p.shown(R.id.btn_purchase) != null }
        p.back()
        p.waitFor("Anna's profile again") { p.shown(R.id.rv_profile_videos)?.let { (it as RecyclerView).childCount == 2 } == true }
        p.server.grantCredits(EMAIL, 20.0)
        p.click(p.list(R.id.rv_profile_videos).getChildAt(0).findViewById(R.id.iv_play))
        p.click(p.dialogView<View>(R.id.btn_positive)!!)
        p.waitFor("the video playing") { p.dialogView<View>(R.id.vv_video) != null }
        assertEquals(5.0, p.server.credits(EMAIL), 0.001)
        // The system rebuilds the video dialog on a restart.
        p.main!!.recreate()
        p.waitFor("the video rebuilt") { p.dialogView<View>(R.id.vv_video) != null }
        p.click(p.dialogView<View>(R.id.iv_close_image)!!)

        // A letter to Anna from her profile.
        p.click(p.shown(R.id.btn_message)!!)
        p.waitFor("the letter form") { p.shown(R.id.chip_to) != null }
        assertEquals("Anna", p.text(R.id.chip_to))
        p.back()

        // The blurred photo offers to write or chat instead; Anna is online, so it opens the chat with her.
        p.waitFor("Anna's profile again") { p.shown(R.id.rv_profile_images)?.let { (it as RecyclerView).adapter?.itemCount == 3 } == true }
        p.click(p.item(R.id.rv_profile_images, 2))
        assertEquals("Please choose action", p.dialogView<TextView>(R.id.txt_title)!!.text.toString())
        p.click(p.dialogView<View>(R.id.btn_positive)!!)
        p.waitFor("the chat with Anna") { p.shown(R.id.etxt_input_chat_message) != null }
        assertEquals("Anna", p.text(R.id.txt_toolbar_title))
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    /** A profile of the other side, [age] years old today, with her hair colour id. */
    private fun lady(id: Int, name: String, age: Int, country: Int, region: Int, hair: Int) =
        Lady(id, name, "Test", "${Calendar.getInstance().get(Calendar.YEAR) - age}-01-01", country, region, 168, 55, 4, hair, 1, 1, 0, 0, "Model")

    /** The profiles the gallery holds (its paging adapter, without the load-state header and footer). */
    private fun Program.pager(): PagingDataAdapter<*, *> =
        (list(R.id.list).adapter as ConcatAdapter).adapters.filterIsInstance<PagingDataAdapter<*, *>>().single()
    private fun Program.profiles(): Int = (shown(R.id.list) as RecyclerView?)?.let { pager().itemCount } ?: -1
    private fun Program.listed() = pager().snapshot().items.map { (it as ProfileShortDetailsFingerPrintItem).data }

    private fun Program.rows(): List<View> = list(R.id.list).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun Program.row(name: String): View? = rows().firstOrNull { it.findViewById<TextView>(R.id.txt_short_info)?.text?.startsWith("$name,") == true }
    private fun Program.shownNames(): List<String> = rows().mapNotNull { it.findViewById<TextView>(R.id.txt_short_info)?.text?.toString()?.substringBefore(',') }

    private fun Program.scrollToEnd() {
        list(R.id.list).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        idle()
    }

    private fun Program.favourites(): Set<Int> = server.locked { server.accounts.byEmail(EMAIL)!!.favourites.toSet() }
}
