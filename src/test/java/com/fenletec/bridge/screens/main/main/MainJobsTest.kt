/*
 * Drives the main screen end to end under Robolectric: the bottom tabs and back, the chat socket
 * feed, the main screen's dialogs across activity restarts, user settings and push notifications,
 * a session the server forgot, and technical support. Each test starts a Program, signs up or
 * registers through the UI, then acts by clicks, local broadcasts or server calls and polls with
 * waitFor until the expected state shows. The private helpers read the current destination from
 * the NavHostFragment, find the last showing DialogFragment of a type, click inside a dialog and
 * then idle the main looper, and send the broadcasts a screen would send MainActivity.
 */
package com.fenletec.bridge.screens.main.main

import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.fenletec.bridge.Program
import com.fenletec.bridge.R
import com.fenletec.bridge.chat.SocketMsg
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.UserAccount
import com.fenletec.bridge.screens.authentification.AuthentificationActivity
import com.fenletec.bridge.screens.common.dialogs.askagedialog.AskAgeDialog
import com.fenletec.bridge.screens.common.dialogs.chatinvitedialog.ChatInviteDialog
import com.fenletec.bridge.screens.common.dialogs.completeregistrationdialog.CompleteRegistrationDialog
import com.fenletec.bridge.screens.common.dialogs.infodialog.InfoDialog
import com.fenletec.bridge.screens.common.dialogs.promptdialog.PromptDialog
import com.fenletec.bridge.screens.common.dialogs.usersettingsdialog.UserSettingsDialog
import com.fenletec.bridge.screens.common.dialogs.yesornodialog.OkOrNoDialog
import com.onesignal.OSNotification
import com.onesignal.OSNotificationOpenResult
import com.onesignal.OSNotificationPayload
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainJobsTest {

    /**
     * Each tab must open its destination, the search button and a second tap on the shown tab must
     * move between screens, and back must walk to the start tab and then finish the activity.
     */
    @Test
    fun mainOpensOnProfilesEachTabAndToolbarEntryOpensItsScreenAndBackFollows() {
        Program().use { p ->
            p.start()
            p.signUp("tabs@example.com")
            p.waitFor("profiles gallery") { screen(p) == R.id.profilesGalleryFragment && p.view<View>(R.id.list) != null }
            // Each entry is tab id, expected destination and a view that destination shows; both
            // are waited on, since the destination can change before its layout exists.
            for ((tab, destination, view) in listOf(
                Triple(R.id.nav_chat_rooms, R.id.chatRoomsFragment, R.id.rv_chats),
                Triple(R.id.nav_messages, R.id.inboxMessagesFragment, R.id.rv_messages),
                Triple(R.id.nav_user_cabinet, R.id.userInformationFragment, R.id.txt_email),
                Triple(R.id.nav_profiles, R.id.profilesGalleryFragment, R.id.list),
            )) {
                p.click(tab)
                p.waitFor("tab ${p.activity.resources.getResourceEntryName(tab)}") { screen(p) == destination && p.view<View>(view) != null }
            }
            // Opened from the gallery, which is the screen after the loop's last tab.
            p.click(R.id.ib_search)
            p.waitFor("search") { screen(p) == R.id.searchFragment }
            // tapping the tab already shown brings its first screen back
            p.click(R.id.nav_profiles)
            p.waitFor("gallery again") { screen(p) == R.id.profilesGalleryFragment }
            p.click(R.id.nav_user_cabinet)
            p.waitFor("cabinet") { screen(p) == R.id.userInformationFragment }
            // Back from the cabinet returns to the profiles start tab rather than leaving.
            p.activity.onBackPressed()
            p.waitFor("back to the start tab") { screen(p) == R.id.profilesGalleryFragment }
            // A second back from the start tab must finish the activity.
            p.back()
            assertTrue(p.activity.isFinishing)
        }
    }

    /**
     * Three distinct ladies keep the contact, invite and end-of-chat cases apart.
     */
    @Test
    fun chatSocketLogsInWithTheSessionAndBringsMessagesInvitesAndTheEndOfChat() {
        Program().use { p ->
            p.start()
            p.signUp(EMAIL)
            p.waitFor("socket login") { p.server.awaitSocketLogin(EMAIL, 0) }
            // The reconnecting banner must be hidden once the socket has logged in.
            p.waitFor("banner hidden") { p.view<View>(R.id.txt_reconecting)!!.visibility == View.GONE }
            // the updates ping runs as soon as the main screen starts, not a minute later
            p.waitFor("updates ping") { p.server.calls("ajax", "updates") >= 1 }

            // Destructuring takes the first three lady ids, so the server needs at least three.
            val (a, b, c) = p.server.ladyIds()
            p.server.ladySays(a, EMAIL, "Hello")
            p.click(R.id.nav_chat_rooms)
            // One line from lady a gives one contact in the chat list.
            p.waitFor("contact listed") { p.view<RecyclerView>(R.id.rv_chats)?.adapter?.itemCount == 1 }
            p.server.ladySays(a, EMAIL, "Are you there?")
            p.waitFor("her line in the list") { lastMessage(p) == "Are you there?" }

            p.server.ladyInvites(b, EMAIL, "Chat with me")
            p.server.ladyInvites(b, EMAIL, "Chat with me, please") // the same lady again is one invite
            p.server.ladyInvites(c, EMAIL, "Hi")
            // Three invites from two ladies must count as 2, and the holder must be visible.
            p.waitFor("two invites") {
                p.view<View>(R.id.rl_invites_holder)!!.visibility == View.VISIBLE &&
                    p.view<TextView>(R.id.txt_invites_count)!!.text.toString() == "2"
            }

            // the user writes to her without credits: the server's answer ends the chat
            val me = p.server.userId(EMAIL)!!
            // The member's own chat line is sent as a socket-message broadcast, as a screen would:
            // from the member's chat id to the lady's, with the member's id and the lady's id as
            // text.
            broadcast(p, Constants.socketMessage, SocketMsg.msgSay(p.server.memberChatId(me), "$me", "Tester", "",
                p.server.ladyChatId(a), "Hi there", "12:00:00", "$a"))
            // The first row then shows the server's end-of-chat text, and the server puts the chat
            // with lady a back to IDLE.
            p.waitFor("end of chat") { lastMessage(p) == "You do not have ..." }
            assertEquals("IDLE", p.server.chatState(a, EMAIL))
        }
    }

    /**
     * Runs the dialogs in the order the user meets them: complete registration before sign-up, a
     * retry prompt, ask age after sign-up, the camera refusal and chat invites, the last two
     * across a restart.
     */
    @Test
    fun dialogsOfTheMainScreen() {
        Program().use { p ->
            p.start()
            // complete registration: asked when the Google sign-up is chosen before the gender
            p.click(R.id.btn_gmail_sign_in)
            val complete = shown<CompleteRegistrationDialog>(p)!!
            // Confirm with neither gender nor licence chosen keeps the dialog up.
            click(p, complete, R.id.btn_confirm) // nothing chosen yet: it stays
            assertTrue(complete.dialog!!.isShowing)
            click(p, complete, R.id.ibtn_man)
            // The licence checkbox is set directly, not clicked; after confirm the form's own
            // licence checkbox must be ticked as well.
            complete.dialog!!.findViewById<android.widget.CheckBox>(R.id.cb_license_agrement).isChecked = true
            click(p, complete, R.id.btn_confirm)
            assertFalse(complete.dialog?.isShowing ?: false)
            assertTrue(p.view<android.widget.CheckBox>(R.id.cb_license_agrement)!!.isChecked)

            // prompt with retry: the first profile fetch fails on the server
            p.server.failNext("im_man", "get_profil")
            p.type(R.id.etxt_first_name, "Tester")
            p.type(R.id.et_email, EMAIL)
            p.type(R.id.et_password, "secret1")
            p.click(R.id.btn_register)
            // The profile fetch fails once, so a retry prompt appears; its positive button retries
            // and sign-up goes on.
            p.waitFor("retry prompt") { shown<PromptDialog>(p) != null }
            click(p, shown<PromptDialog>(p)!!, R.id.btn_positive)

            // ask age, after sign-up: a malformed date is refused by the field, a good one goes to the server
            p.waitFor("ask age") { shown<AskAgeDialog>(p) != null }
            val askAge = shown<AskAgeDialog>(p)!!
            // "1990-13" has no day and month 13, so confirm keeps the dialog up; "1990-05-17" then
            // reaches the server as pfl_birthdate.
            askAge.dialog!!.findViewById<EditText>(R.id.etxt_birthday).setText("1990-13")
            click(p, askAge, R.id.btn_confirm_age)
            assertTrue(askAge.dialog!!.isShowing)
            askAge.dialog!!.findViewById<EditText>(R.id.etxt_birthday).setText("1990-05-17")
            click(p, askAge, R.id.btn_confirm_age)
            p.waitFor("birth date saved") { p.server.profile(EMAIL)["pfl_birthdate"] == "1990-05-17" }

            // ok or no: the camera is refused, the dialog offers the app's settings
            broadcast(p, Constants.askVideoPermission)
            // The broadcast makes the activity ask for a permission; the test answers that last
            // request with its own code and permissions and a denial.
            val request = shadowOf(p.activity).lastRequestedPermission
            p.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_DENIED))
            p.idle()
            // The system rebuilds a dialog on a restart (the activity recreated); it keeps what it shows and reports.
            p.main!!.recreate()
            p.idle()
            // Looked up after the restart, so this is the rebuilt dialog.
            val okOrNo = shown<OkOrNoDialog>(p)!!
            click(p, okOrNo, R.id.btn_positive)
            // Its positive button must open the system's app-details settings for this package.
            val settings = shadowOf(p.activity).nextStartedActivity
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
            assertEquals("package:" + p.activity.packageName, settings.dataString)

            // chat invites: the dialog rebuilt after a restart still lists the invite; accepting one opens the chat room with her
            val lady = p.server.ladyIds().first()
            p.server.ladyInvites(lady, EMAIL, "Let us talk")
            p.waitFor("invite") { p.view<View>(R.id.rl_invites_holder)!!.visibility == View.VISIBLE }
            p.click(R.id.rl_invites_holder)
            // Restarted with the invites dialog open; the rebuilt dialog must still list the one
            // invite.
            p.main!!.recreate()
            p.idle()
            val rebuilt = shown<ChatInviteDialog>(p)!!
            assertEquals(1, rebuilt.dialog!!.findViewById<RecyclerView>(R.id.rv_chat_invite).adapter!!.itemCount)
            // Clear all empties the invites, so a fresh invite is sent to test accepting.
            click(p, rebuilt, R.id.btn_clear_all)
            p.server.ladyInvites(lady, EMAIL, "Let us talk")
            p.waitFor("invite again") { p.view<View>(R.id.rl_invites_holder)!!.visibility == View.VISIBLE }
            p.click(R.id.rl_invites_holder)
            val invites = shown<ChatInviteDialog>(p)!!
            val list = invites.dialog!!.findViewById<RecyclerView>(R.id.rv_chat_invite)
            assertEquals(1, list.adapter!!.itemCount)
            // performClick returns true only when a click listener is set, so the assert also
            // checks the accept button has one.
            assertTrue(list.getChildAt(0).findViewById<View>(R.id.iv_accept_chat_invite).performClick())
            p.waitFor("chat room") { nav(p).currentDestination?.label == "ChatRoomFragment" }
            // The chat room gets the lady's chat id as public_id, and the invite holder is hidden
            // afterwards.
            assertEquals(p.server.ladyChatId(lady), nav(p).currentBackStackEntry!!.arguments!!.getString("public_id"))
            assertEquals(View.GONE, p.view<View>(R.id.rl_invites_holder)!!.visibility)
        }
    }

    /**
     * Settings must open the licences and log out; a notification opened in the background must
     * open the lady's profile.
     */
    @Test
    fun userSettingsOpenLicencesAndLogOutAndANotificationOpensTheLady() {
        Program().use { p ->
            p.start()
            p.signUp("settings@example.com")
            p.click(R.id.nav_user_cabinet)
            p.waitFor("cabinet") { screen(p) == R.id.userInformationFragment }

            p.click(R.id.iv_toolbar_user_avatar)
            click(p, shown<UserSettingsDialog>(p)!!, R.id.btn_licenses)
            // On a null text, toString gives "null", so the wait simply goes on until the licences
            // text shows.
            p.waitFor("licences") { p.view<TextView>(R.id.txt_text)?.text.toString() == Constants.licensesText }
            p.click(R.id.btn_back)
            p.waitFor("cabinet again") { screen(p) == R.id.userInformationFragment }

            // a push notification about a lady, tapped while the app is in the background, opens her profile
            val lady = p.server.ladyIds().first()
            // Pause and stop put the activity in the background before the notifications are
            // opened.
            p.main!!.pause().stop()
            OneSignal.openNotification(notification(JSONObject().put("id_lady", "none"))) // no lady id: ignored
            // The notification without a numeric lady id must start nothing.
            assertNull(shadowOf(p.activity).peekNextStartedActivity())
            OneSignal.openNotification(notification(JSONObject().put("id_lady", "$lady")))
            val reopen = shadowOf(p.activity).nextStartedActivity
            // The intent the notification started is given back as a new intent, and the activity
            // returns through restart, start and resume.
            p.main!!.newIntent(reopen).restart().start().resume()
            p.waitFor("her profile") { screen(p) == R.id.profileFragment }
            // The lady's id arrives as the Int argument profile_id.
            assertEquals(lady, nav(p).currentBackStackEntry!!.arguments!!.getInt("profile_id"))
            // back in the app later, the cabinet stays (the updates ping marks the end of the start)
            p.click(R.id.nav_user_cabinet)
            // The ping count before the restart lets the wait tell when the restart's start has
            // run, so the screen check is not made too early.
            val pings = p.server.calls("ajax", "updates")
            p.main!!.pause().stop().restart().start().resume()
            p.waitFor("start done") { p.server.calls("ajax", "updates") > pings }
            p.idle()
            assertEquals(R.id.userInformationFragment, screen(p))

            p.click(R.id.iv_toolbar_user_avatar)
            click(p, shown<UserSettingsDialog>(p)!!, R.id.btn_logout)
            // Logout finishes the activity and starts the auth activity next.
            p.waitFor("auth screen") { p.activity.isFinishing }
            assertEquals(AuthentificationActivity::class.java.name, shadowOf(p.activity).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun aSessionTheServerForgotLogsOutAndClearsEverything() {
        Program().use { p ->
            p.start()
            p.signUp(EMAIL)
            p.waitFor("socket login") { p.server.awaitSocketLogin(EMAIL, 0) }
            p.waitFor("details kept") { UserAccount.userDetails?.mEmail == EMAIL }
            // The database file and the session_id preference are checked first, so their absence
            // at the end shows the logout removed them.
            val db = p.activity.getDatabasePath("user_details_db")
            val prefs = p.activity.getSharedPreferences(p.activity.getString(R.string.app_name), 0)
            assertTrue(db.exists() && prefs.contains("session_id"))

            // the server forgets the session; the user opens a lady's profile
            p.server.forgetSessions(EMAIL)
            p.waitFor("gallery") { profileItem(p) != null }
            // The click needs the forgotten session, so the server refuses and the app shows "Not
            // login!".
            assertTrue(profileItem(p)!!.performClick())
            p.waitFor("not login") { shown<InfoDialog>(p) != null }
            val info = shown<InfoDialog>(p)!!
            assertEquals("Not login!", info.dialog!!.findViewById<TextView>(R.id.txt_message).text.toString())
            click(p, info, R.id.btn_positive)

            // After the info dialog: the auth screen is started, and the in-memory details, the
            // preferences and the database are gone.
            p.waitFor("back to the auth screen") { p.activity.isFinishing }
            assertEquals(AuthentificationActivity::class.java.name, shadowOf(p.activity).nextStartedActivity.component!!.className)
            assertNull(UserAccount.userDetails)
            assertTrue(prefs.all.isEmpty())
            assertFalse(db.exists())
            // The socket is no longer logged in and at least one logout call reached the server.
            assertFalse(p.server.awaitSocketLogin(EMAIL, 0))
            assertTrue(p.server.calls("default", "logout") >= 1)
        }
    }

    @Test
    fun technicalSupportMailsTheSupportAddressAndTheSystemScreenShowsLicences() {
        Program().use { p ->
            p.start()
            p.signUp("support@example.com")
            // The server's user id for this account, expected in the mail subject.
            val me = p.server.userId("support@example.com")
            p.click(R.id.nav_user_cabinet)
            p.waitFor("cabinet") { screen(p) == R.id.userInformationFragment && UserAccount.userDetails != null }
            p.click(R.id.iv_toolbar_user_avatar)
            click(p, shown<UserSettingsDialog>(p)!!, R.id.btn_technical_support)
            p.waitFor("support") { screen(p) == R.id.technicalSupportFragment2 && p.view<View>(R.id.btn_send) != null }
            p.type(R.id.etxt_message_body, "The chat does not open")
            p.click(R.id.btn_send)
            // Send starts a chooser around an ACTION_SEND mail, read back from EXTRA_INTENT.
            val chooser = shadowOf(p.activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // Suppressed for the untyped getParcelableExtra overload.
            @Suppress("DEPRECATION") val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, mail.action)
            assertArrayEquals(arrayOf("support@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
            assertEquals("Mobile app. ID:$me", mail.getStringExtra(Intent.EXTRA_SUBJECT))
            assertEquals("The chat does not open", mail.getStringExtra(Intent.EXTRA_TEXT))

            // nothing in the app leads to the system screen: it is opened in the cabinet as the graph holds it
            nav(p).navigate(R.id.systemFragment)
            // The system screen must show its licence entry, which opens the same licences text as
            // the settings dialog.
            p.waitFor("system") { p.view<View>(R.id.tv_licenses) != null }
            p.click(R.id.tv_licenses)
            p.waitFor("licences") { p.view<TextView>(R.id.txt_text)?.text.toString() == Constants.licensesText }
        }
    }

    /**
     * Reads the NavController of the NavHostFragment in drawer_nav_host_fragment; the cast fails
     * if none sits there.
     */
    private fun nav(p: Program): NavController =
        ((p.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.drawer_nav_host_fragment) as NavHostFragment).navController

    /**
     * Null while the graph has no current destination.
     */
    private fun screen(p: Program) = nav(p).currentDestination?.id

    /**
     * Only dialogs that are showing count; of several of the type, the last in the manager's list
     * is returned.
     */
    private inline fun <reified T : DialogFragment> shown(p: Program): T? =
        (p.activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.dialog?.isShowing == true }

    /**
     * Asserts the view has a click listener, since performClick returns true only then, and idles
     * so posted work runs before the next step.
     */
    private fun click(p: Program, dialog: DialogFragment, id: Int) {
        assertTrue(dialog.dialog!!.findViewById<View>(id).performClick())
        p.idle()
    }

    /** What a screen of the app sends MainActivity over the local broadcast. */
    private fun broadcast(p: Program, type: String, socketMessage: String? = null) {
        // Carries the type and, when given, the socket message under the Constants keys;
        // message_body is null for a broadcast with no socket message.
        LocalBroadcastManager.getInstance(p.activity).sendBroadcast(Intent("com.fenletec.bridge.sku")
            .putExtra(Constants.type, type).putExtra(Constants.message_body, socketMessage))
        p.idle()
    }

    /**
     * Text of the first row's last message, or null while the list, the row or the text view is
     * absent.
     */
    private fun lastMessage(p: Program): String? =
        p.view<RecyclerView>(R.id.rv_chats)?.getChildAt(0)?.findViewById<TextView>(R.id.txt_last_message)?.text?.toString()

    /**
     * The first laid-out row that holds a profile item, or null while the gallery is empty or
     * absent.
     */
    private fun profileItem(p: Program): View? = p.view<RecyclerView>(R.id.list)?.let { list ->
        (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById(R.id.cl_profile_item_holder) }
    }

    /**
     * Builds an open result whose payload carries only the additional data, where the tests put
     * id_lady.
     */
    private fun notification(data: JSONObject) = OSNotificationOpenResult().apply {
        notification = OSNotification().apply { payload = OSNotificationPayload().apply { additionalData = data } }
    }

    private companion object {
        const val EMAIL = "main@example.com"
    }
}
