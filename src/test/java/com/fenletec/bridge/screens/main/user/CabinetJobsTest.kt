/*
 * Robolectric tests of the user's cabinet cover the details screen, the avatar, the edit form and
 * the two photo gallery tabs. Each test starts a Program, signs up one account and drives the
 * screens. It checks both the views and the account the local server keeps. A @Before step clears
 * the process-wide UserAccount state, which outlives any one Program. The helpers walk the view
 * tree to tell the two gallery grids apart by their owning fragment, type a field one key at a
 * time, and call the pull-to-refresh listener directly.
 */
package com.fenletec.bridge.screens.main.user

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenletec.bridge.Program
import com.fenletec.bridge.Pictures
import com.fenletec.bridge.R
import com.fenletec.bridge.common.UserAccount
import com.fenletec.bridge.localserver.Photo
import com.fenletec.bridge.screens.main.photo_gallery.public_photos.PublicPhotosFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The account of this file, used by signUp and by every server lookup by email.
 */
private const val EMAIL = "cabinet@example.com"

/** The user's own cabinet: information, avatar, editing the profile and the two photo galleries. */
@RunWith(RobolectricTestRunner::class)
class CabinetJobsTest {

    // The avatar is kept in a process-wide object, as on a device; each test is a fresh start of the program.
    @Before
    fun freshProcess() {
        // Without this, an avatar left by an earlier test would already be a RoundedBitmapDrawable
        // and fail the avatar test's first check.
        UserAccount.currentAvatarLiveData.value = null
        UserAccount.clearData()
    }

    @Test
    fun informationShowsTheUsersDetailsKeptFromTheServerAndPullToRefreshFetchesThemAnew() = Program().use { p ->
        p.start()
        p.signUp(EMAIL, name = "Tester")
        // The server's id for the account, which txt_id must show as text.
        val id = p.server.userId(EMAIL)!!
        p.openTab(R.id.nav_user_cabinet)
        // The wait needs the email text itself, not just the view, so the details have been filled
        // in.
        p.waitFor("my details") { p.shown(R.id.txt_email) != null && p.text(R.id.txt_email) == EMAIL }
        assertEquals("$id", p.text(R.id.txt_id))
        assertEquals("Tester", p.text(R.id.txt_name_age).trim())
        // Fields the sign-up left unset show "None".
        assertEquals(listOf("None", "None", "None"), listOf(R.id.txt_height, R.id.txt_occupation, R.id.txt_phone).map { p.text(it) })

        // Changed on the server: coming back to the tab shows the details kept on the device, a pull fetches them.
        p.server.locked { p.server.accounts.byEmail(EMAIL)!!.apply { fName = "Taras"; lName = "Shevchenko"; occupation = "Poet" } }
        // Leaving the tab and coming back shows the details kept on the device: the name is still
        // "Tester" although the server changed it.
        p.openTab(R.id.nav_profiles)
        p.openTab(R.id.nav_user_cabinet)
        p.waitFor("my details again") { p.shown(R.id.txt_email) != null && p.text(R.id.txt_email) == EMAIL }
        assertEquals("Tester", p.text(R.id.txt_name_age).trim())
        // Only the pull fetches anew; the name view then shows first and last name as one string.
        p.pullToRefresh()
        p.waitFor("the new details") { p.text(R.id.txt_name_age) == "Taras Shevchenko" }
        assertEquals("Poet", p.text(R.id.txt_occupation))
    }

    @Test
    fun avatarPickedFromTheGalleryIsUploadedAndShown() = Program().use { p ->
        p.start()
        p.signUp(EMAIL)
        val pictures = Pictures.install()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        p.openTab(R.id.nav_user_cabinet)
        p.waitFor("my details") { p.shown(R.id.txt_email) != null && p.text(R.id.txt_email) == EMAIL }
        // Before any upload the avatar is not a RoundedBitmapDrawable, the kind it becomes once an
        // uploaded image is shown.
        assertTrue((p.shown(R.id.iv_profile_avatar) as ImageView).drawable !is RoundedBitmapDrawable)

        p.click(p.shown(R.id.iv_profile_avatar)!!)
        // await hands back the image holder of the dialog, and clicking it opens the picker.
        p.click(p.await("the picture dialog") { p.dialogView<View>(R.id.cv_profile_image_holder) })
        p.answerPicker(pictures.picture(40, 30))
        // The wait ends when the profile view holds a RoundedBitmapDrawable, the sign that the new
        // avatar is shown.
        p.waitFor("the new avatar") { (p.shown(R.id.iv_profile_avatar) as ImageView).drawable is RoundedBitmapDrawable }
        val avatar = p.server.locked { p.server.accounts.byEmail(EMAIL)!!.avatar }
        // A non-empty avatar on the server shows the upload reached it.
        assertTrue(avatar.isNotEmpty())
        val shown = ((p.shown(R.id.iv_profile_avatar) as ImageView).drawable as RoundedBitmapDrawable).bitmap!!
        // A 40 by 30 picture is shown as 40 by 30, neither cropped square nor scaled.
        assertEquals(40 to 30, shown.width to shown.height)
        // The toolbar's avatar view gets a drawable too.
        assertNotNull((p.shown(R.id.iv_toolbar_user_avatar) as ImageView).drawable)
    }

    @Test
    fun editingEveryFieldIsSavedAndShownAndAnUnderageBirthdayIsRefused() = Program().use { p ->
        p.start()
        p.signUp(EMAIL, name = "Tester")
        p.openTab(R.id.nav_user_cabinet)
        p.waitFor("my details") { p.shown(R.id.btn_edit_information) != null }
        p.click(p.shown(R.id.btn_edit_information)!!)
        // The form opens filled from the account, first name "Tester".
        p.waitFor("the form filled in") { p.shown(R.id.etxt_first_name)?.let { (it as TextView).text.toString() } == "Tester" }

        p.type(R.id.etxt_first_name, "Ivan")
        p.type(R.id.etxt_last_name, "Petrenko")
        // Typed key by key, 20150101 is formatted by the field itself as 2015-01-01.
        p.typeKeys(R.id.etxt_birthday, "20150101")
        assertEquals("2015-01-01", p.text(R.id.etxt_birthday))
        p.select(R.id.spn_country, "Ukraine")
        // The region spinner reaches 5 entries only after Ukraine's regions arrive, so Lviv can
        // then be chosen.
        p.waitFor("Ukraine's regions") { p.spinner(R.id.spn_region).count == 5 }
        p.select(R.id.spn_region, "Lviv")
        p.type(R.id.etxt_city, "Lviv")
        p.type(R.id.etxt_occupation, "Engineer")
        p.type(R.id.etxt_about_me, "Calm and kind")
        p.type(R.id.etxt_hobbies, "Hiking")
        p.type(R.id.etxt_ideal_relationship, "Honest")
        // The two bars end up shown as "25 - 40" on the details screen.
        p.seek(R.id.sbTo, 40)
        p.seek(R.id.sbFrom, 25)
        val choices = mapOf(
            R.id.spn_height to "180 cm", R.id.spn_weight to "80 kg", R.id.spn_hair_color to "Brown", R.id.spn_eyes to "Green",
            R.id.spn_education to "Master's degree", R.id.spn_religion to "Orthodox", R.id.spn_marital_status to "Divorced",
            R.id.spn_smoking to "Non-smoker", R.id.spn_drinking to "Socially", R.id.spn_number_of_children to "1",
        )
        // mapOf keeps insertion order, so the spinners are set in the order listed.
        for ((spinner, item) in choices) p.select(spinner, item)

        // Under 18: the server refuses and says why; Save can be pressed again once that is read.
        p.click(p.shown(R.id.btn_save_info)!!)
        // A 2015 birthday is under 18, and the server's reason is shown in a dialog.
        p.waitFor("the refusal") { p.dialogView<TextView>(R.id.txt_message)?.text?.toString() == "You must be 18 years or older" }
        p.click(p.dialogView<View>(R.id.btn_positive)!!)
        // Save is enabled again once the refusal is dismissed.
        assertTrue(p.shown(R.id.btn_save_info)!!.isEnabled)
        // The field is cleared first, so the new keys do not append to the old date.
        p.type(R.id.etxt_birthday, "")
        p.typeKeys(R.id.etxt_birthday, "19880315")
        p.click(p.shown(R.id.btn_save_info)!!)

        // A successful save returns to the details screen with the new name.
        p.waitFor("my new details") { p.shown(R.id.txt_email) != null && p.text(R.id.txt_name_age) == "Ivan Petrenko" }
        assertEquals(
            listOf("Ukraine", "1988-03-15", "25 - 40", "180 cm", "80 kg", "Brown", "Green", "Engineer", "Master's degree",
                "Orthodox", "Divorced", "Non-smoker", "Socially", "1"),
            listOf(R.id.txt_country, R.id.txt_date_of_birthday, R.id.txt_looking_for_age, R.id.txt_height, R.id.txt_weight,
                R.id.txt_hair_color, R.id.txt_eyes, R.id.txt_occupation, R.id.txt_education, R.id.txt_religion,
                R.id.txt_marital_status, R.id.txt_smoking, R.id.txt_drinking, R.id.txt_number_of_children).map { p.text(it) })
        val user = p.server.locked { p.server.accounts.byEmail(EMAIL)!! }
        assertEquals(listOf("Lviv", "Calm and kind", "Hiking", "Honest"), listOf(user.city, user.aboutMe, user.hobbies, user.idealRelationship))
        // On the server, Ukraine is country 1 and Lviv is region 2.
        assertEquals(1 to 2, user.countryId to user.regionId)
    }

    @Test
    fun photoGalleryPagesPublicPhotosAndUploadsAndDeletesInBothTabsAfterARefusedPermission() = Program().use { p ->
        p.start()
        p.signUp(EMAIL)
        val pictures = Pictures.install()
        val user = p.server.locked { p.server.accounts.byEmail(EMAIL)!! }
        p.server.locked {
            // Fourteen public photos get ids 1001 to 1014 as map keys. Each Photo holds the same
            // image twice, stored under the user's own media path.
            for (i in 1..14) user.publicPhotos[1000 + i] = p.server.media.image("media/u/${user.id}/p$i.png", i).let { Photo(1000 + i, it, it) }
        }
        p.openTab(R.id.nav_user_cabinet)
        p.waitFor("my details") { p.shown(R.id.btn_gallery) != null }
        p.click(p.shown(R.id.btn_gallery)!!)
        // The private grid starts with only the camera tile at position 0.
        p.waitFor("the private gallery with its camera tile") { p.photos(public = false)?.adapter?.itemCount == 1 }

        // Storage refused: the settings dialog leads to the app's settings page.
        p.click(p.tile(public = false, 0))
        val request = shadowOf(p.activity).lastRequestedPermission
        p.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        p.waitFor("the settings dialog") { p.dialogView<View>(R.id.btn_positive) != null }
        assertEquals(p.activity.getString(R.string.en_go_to_setting_text), p.dialogView<TextView>(R.id.txt_message)!!.text.toString())
        p.click(p.dialogView<View>(R.id.btn_positive)!!)
        // The dialog's positive button starts the app-details settings action.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(p.activity).nextStartedActivity.action)
        // Both gallery tabs are started and listen for the dialog, so the page is asked for once by each (left as the
        // code does); the rest of the queue is let go.
        while (shadowOf(p.activity).nextStartedActivity != null) Unit

        // Granted: a private photo is uploaded, then deleted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Once storage is granted, the same tile goes to the picker.
        p.click(p.tile(public = false, 0))
        p.answerPicker(pictures.picture(32, 32))
        // Two tiles mean the camera tile plus the new photo, and the server holds one private
        // photo.
        p.waitFor("the private photo") { p.photos(public = false)?.adapter?.itemCount == 2 }
        assertEquals(1, p.server.locked { user.privatePhotos.size })
        // Tile 1 is the uploaded photo; its delete asks for confirmation, which the positive
        // button gives.
        p.click(p.tile(public = false, 1).findViewById(R.id.txt_delete))
        p.click(p.dialogView<View>(R.id.btn_positive)!!)
        p.waitFor("the private photo deleted") { p.photos(public = false)?.adapter?.itemCount == 1 }
        assertEquals(0, p.server.locked { user.privatePhotos.size })

        // Public photos come a page at a time as the grid is scrolled; one is added and one deleted.
        p.activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        // The first page is waited for with at least 13 tiles, not an exact count.
        p.waitFor("the first page of public photos") { (p.photos(public = true)?.adapter?.itemCount ?: 0) >= 13 }
        // Scrolling to position 12 brings the rest: the camera tile plus 14 photos makes 15.
        p.photos(public = true)!!.scrollToPosition(12)
        p.waitFor("the second page") { p.photos(public = true)?.adapter?.itemCount == 15 }
        p.click(p.tile(public = true, 0))
        p.answerPicker(pictures.picture(32, 32))
        // 16 tiles are the camera tile and 15 photos, and the server now holds 15.
        p.waitFor("the public photo") { p.photos(public = true)?.adapter?.itemCount == 16 }
        assertEquals(15, p.server.locked { user.publicPhotos.size })
        p.click(p.tile(public = true, 1).findViewById(R.id.txt_delete))
        p.click(p.dialogView<View>(R.id.btn_positive)!!)
        // After the delete, 15 tiles are left: the camera tile and 14 photos.
        p.waitFor("a public photo deleted") { p.photos(public = true)?.adapter?.itemCount == 15 }
        assertEquals(14, p.server.locked { user.publicPhotos.size })
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    private fun all(v: View, test: (View) -> Boolean): List<View> =
        (if (test(v)) listOf(v) else emptyList()) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), test) } else emptyList()

    /** Types [text] a key at a time, as the keyboard does. */
    private fun Program.typeKeys(id: Int, text: String) {
        // Each character goes in at the cursor, with a missing cursor (-1) coerced to 0. The
        // looper is idled after each key so the field's text watchers run before the next one.
        val field = shown(id) as EditText
        for (c in text) {
            field.text.insert(field.selectionEnd.coerceAtLeast(0), c.toString())
            idle()
        }
    }

    /** The swipe gesture ends in the layout's refresh listener; it is called as the gesture would. */
    private fun Program.pullToRefresh() {
        val layout = shown(R.id.srl_refresh_layout) as SwipeRefreshLayout
        // The listener is kept in a private field, so it is read by reflection and called without
        // any swipe.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
    }

    /** The grid of one gallery tab: both tabs' pages are laid out side by side with the same list id. */
    private fun Program.photos(public: Boolean): RecyclerView? =
        all(activity.window.decorView) { it.id == R.id.rv_private_photos }
            .firstOrNull { (FragmentManager.findFragment<androidx.fragment.app.Fragment>(it) is PublicPhotosFragment) == public } as RecyclerView?

    private fun Program.tile(public: Boolean, position: Int): View {
        // The holder exists only once the scroll is laid out; the grid is looked up again after
        // the wait, and !! fails if that tab's grid is not shown.
        photos(public)!!.scrollToPosition(position)
        waitFor("tile $position") { photos(public)!!.findViewHolderForAdapterPosition(position) != null }
        return photos(public)!!.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
