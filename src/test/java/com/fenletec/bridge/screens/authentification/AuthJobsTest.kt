/*
 * Drives the launcher's sign-in screens through a Program and checks the outcome on the local
 * server, in the stored preferences and in the extras that start MainActivity. Each test starts
 * the program, then clicks and types as a user would, and reads each refusal from an info dialog
 * that dismissInfoDialog closes. logIn, chooseGoogleAccount and playStoreGivesReferrer act for the
 * user, the account chooser and the install-referrer service. post and registeredBefore create
 * accounts beforehand, as another device would. After a sign-in, assertSignedIn maps the stored
 * session id back to a server account.
 */
package com.fenletec.bridge.screens.authentification

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenletec.bridge.Program
import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.localserver.LocalServer
import com.firebase.ui.auth.AuthUI
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The sign-in jobs from the launcher: sign-up, log-in, Google sign-in and registration, password recovery and the
 * info texts, against the local server. The result broadcast and the extras MainActivity reads are checked where a
 * path reaches MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {

    // The sign-in stand-in keeps its user for the process, as the real one does.
    @After
    fun signOutOfGoogle() = FirebaseAuth.getInstance().signOut()

    /**
     * The form is checked in a fixed order: gender first, then the agreement, then the fields.
     * Each refusal is read and dismissed before the next part is filled in, so every dialog
     * answers exactly one missing part.
     */
    @Test
    fun signUpChecksTheFormThenRegistersAndOpensMainWithTheSessionAndTheAgePrompt() = Program().use { p ->
        p.start()
        p.click(R.id.btn_register)
        assertEquals("Choose gender", p.dismissInfoDialog())

        p.click(R.id.ibtn_woman)
        p.type(R.id.etxt_first_name, "Tom")
        p.type(R.id.et_email, "tom@example")
        p.type(R.id.et_password, "secret1")
        p.click(R.id.btn_register)
        // Gender and all three fields are given here, so the missing agreement is what stops the
        // form.
        assertEquals("License agreement not accepted", p.dismissInfoDialog())

        p.view<CheckBox>(R.id.cb_license_agrement)!!.isChecked = true
        // An address with no dot after the '@' is marked on the field itself, without any dialog.
        assertEquals("Valid email address required", p.view<EditText>(R.id.et_email)!!.error)
        p.click(R.id.btn_register)
        // While the address is invalid, the dialog reports unfilled fields rather than naming the
        // address.
        assertEquals("Fill all fields", p.dismissInfoDialog())

        // A woman's profile waits for moderation: nothing is sent.
        p.type(R.id.et_email, "tom@example.com")
        p.click(R.id.btn_register)
        assertEquals("Your profile on moderation, we will write to you as soon as possible", p.dismissInfoDialog())
        // The server has no account for the address, which shows that the woman's branch sent no
        // request.
        assertNull(p.server.userId("tom@example.com"))

        p.click(R.id.ibtn_man)
        p.click(R.id.btn_register)
        p.waitFor("MainActivity after sign-up") { p.main != null }

        // locked holds the server's lock while the account is read, so the read does not overlap a
        // request the server is handling.
        val user = p.server.locked { p.server.accounts.byEmail("tom@example.com")!! }
        // utm is the bare app constant here because no install referrer was set up in this test.
        assertEquals(listOf("Tom", "male", Constants.androidApp), listOf(user.userName, user.gender, user.utm))
        // remember is expected to be true even though no "Remember me" box was touched: the
        // sign-up path stores it that way.
        p.assertSignedIn("tom@example.com", Constants.signUp, Constants.simpleRegistration, remember = true)
        p.waitFor("ask-age dialog") { p.dialog()?.findViewById<View>(R.id.etxt_birthday) != null }
    }

    /**
     * Log-in first with a wrong password, which the server refuses, and then with the right one. A
     * restart then checks that the session stored with "Remember me" is reused.
     */
    @Test
    fun logInShowsTheServersRefusalThenRemembersTheUserAndSendsTheSessionOnLaterCalls() = Program().use { p ->
        p.start()
        p.server.registeredBefore("ann@example.com", "secret1")
        p.logIn("ann@example.com", "secret2", remember = false)
        assertEquals("Wrong e-mail or password", p.dismissInfoDialog())

        p.logIn("ann@example.com", "secret1", remember = true)
        p.waitFor("MainActivity after log-in") { p.main != null }

        p.assertSignedIn("ann@example.com", Constants.login, null, remember = true)
        // The profiles gallery is served to a session only.
        p.waitFor("profiles gallery") { (p.view<RecyclerView>(R.id.list)?.adapter?.itemCount ?: 0) > 1 }

        // "Remember me": the next start goes straight on with the stored session, without the form.
        p.restart()
        p.waitFor("MainActivity on the next start") { p.main != null }
        // After the restart the launcher shows no sign-up form, because it went straight on to
        // MainActivity.
        assertNull(p.auth.get().findViewById<View>(R.id.btn_register))
        p.waitFor("profiles gallery with the stored session") { (p.view<RecyclerView>(R.id.list)?.adapter?.itemCount ?: 0) > 1 }
    }

    @Test
    fun logInWithoutRememberMeShowsTheFormOnTheNextStart() = Program().use { p ->
        p.start()
        p.server.registeredBefore("ann@example.com", "secret1")
        p.logIn("ann@example.com", "secret1", remember = false)
        p.waitFor("MainActivity after log-in") { p.main != null }

        // With remember false, the stored session is not reused on restart and the launcher stays
        // on its form.
        p.restart()
        p.waitFor("the sign-up form") { p.view<View>(R.id.btn_register) != null }
        assertNull(p.main)
    }

    @Test
    fun googleSignInRefusesAnUnknownAccountAndLogsInARegisteredOne() = Program().use { p ->
        p.start()
        // Registers a social account with uid google-7 directly on the server, so only that uid is
        // known when the Google button is used.
        p.server.post("register_social", "uid" to "google-7", "email" to "ann@example.com", "first_name" to "Ann",
            "last_name" to "Lee", "provider" to "google")
        // Opens the log-in form, whose Google button signs in to an existing account instead of
        // registering a new one.
        p.click(R.id.tv_sing_in)

        p.click(R.id.btn_gmail_sign_in)
        // uid google-8 was never registered, so the server refuses it.
        p.chooseGoogleAccount(FirebaseUser("google-8", "bob@example.com", "Bob Stone"))
        assertEquals("User not found, please sign up", p.dismissInfoDialog())

        p.click(R.id.btn_gmail_sign_in)
        p.chooseGoogleAccount(FirebaseUser("google-7", "ann@example.com", "Ann Lee"))
        p.waitFor("MainActivity after Google sign-in") { p.main != null }
        // remember is expected to be true for Google sign-in as well, with no registration method
        // in the extras.
        p.assertSignedIn("ann@example.com", Constants.login, null, remember = true)
    }

    @Test
    fun googleRegistrationAsksForGenderAndAgreementThenRegistersWithTheInstallReferrer() = Program().use { p ->
        playStoreGivesReferrer("utm_source=spring&utm_medium=banner")
        p.start()
        // Neither gender nor agreement given: the dialog asks for both first.
        p.click(R.id.btn_gmail_sign_in)
        // Man is chosen in the dialog, which fills the gender that the form lacked.
        p.clickInDialog(R.id.ibtn_man)
        p.dialog()!!.findViewById<CheckBox>(R.id.cb_license_agrement)!!.isChecked = true
        p.clickInDialog(R.id.btn_confirm)

        p.chooseGoogleAccount(FirebaseUser("google-9", "ann.lee@example.com", "Ann Lee Smith"))
        p.waitFor("MainActivity after Google registration") { p.main != null }

        val user = p.server.locked { p.server.accounts.byEmail("ann.lee@example.com")!! }
        // The display name "Ann Lee Smith" is split at its first space: "Ann" becomes fName and
        // "Lee Smith" becomes lName. utm is the app constant followed by the referrer string
        // exactly as the store returned it.
        assertEquals(listOf("google-9", "google", "Ann", "Lee Smith", Constants.androidApp + "utm_source=spring&utm_medium=banner"),
            listOf(user.socialUid, user.provider, user.fName, user.lName, user.utm))
        p.assertSignedIn("ann.lee@example.com", Constants.signUp, Constants.registrationThroughGoogle, remember = true)
    }

    @Test
    fun passwordRecoveryChecksTheAddressAndShowsTheServersAnswer() = Program().use { p ->
        p.start()
        p.server.registeredBefore("ann@example.com", "secret1")
        p.click(R.id.tv_sing_in)
        p.click(R.id.tv_forgot_password)

        p.type(R.id.etxt_email, "ann@")
        p.click(R.id.btnSend)
        assertEquals("Valid email address required", p.view<EditText>(R.id.etxt_email)!!.error)

        p.type(R.id.etxt_email, "nobody@example.com")
        p.click(R.id.btnSend)
        assertEquals("E-mail not found", p.dismissInfoDialog())
        // Exactly one find_password call reached the server, so the malformed "ann@" was rejected
        // on the device and never sent.
        assertEquals(1, p.server.calls("default", "find_password"))

        p.type(R.id.etxt_email, "ann@example.com")
        p.click(R.id.btnSend)
        assertEquals("Link for password recovering was sent to your email", p.dismissInfoDialog())

        p.click(R.id.btn_back)
        // Back from recovery returns to the log-in form, whose button is shown again.
        assertTrue(p.view<View>(R.id.btn_login)!!.isShown)
    }

    @Test
    fun infoTextsOpenFromSignUpAndFromTheUserCabinet() = Program().use { p ->
        p.start()
        p.click(R.id.txt_license_agrement)
        assertEquals(Constants.licenseAgreementText, p.view<TextView>(R.id.txt_text)!!.text.toString())
        p.click(R.id.btn_back)
        p.click(R.id.txt_terms_and_conditions)
        assertEquals(Constants.termsAndConditionsText, p.view<TextView>(R.id.txt_text)!!.text.toString())
        p.click(R.id.btn_back)

        // signUp reaches MainActivity, whose age prompt is cancelled before the user cabinet
        // opens.
        p.signUp("licences@example.com")
        p.waitFor("ask-age dialog") { p.dialog()?.findViewById<View>(R.id.etxt_birthday) != null }
        p.clickInDialog(R.id.btn_cancel)
        p.openTab(R.id.nav_user_cabinet)
        p.waitFor("user cabinet") { p.view<View>(R.id.iv_toolbar_user_avatar) != null }
        p.click(R.id.iv_toolbar_user_avatar)
        p.clickInDialog(R.id.btn_licenses)
        // The licences text is filled in later than the tap, so the test waits for it.
        p.waitFor("licences text") { p.view<TextView>(R.id.txt_text)?.text?.toString() == Constants.licensesText }
        p.click(R.id.btn_back)
        assertTrue(p.view<View>(R.id.iv_toolbar_user_avatar)!!.isShown)
    }

    /** Sends the e-mail log-in form, opening it from the sign-up form first, with "Remember me" as given. */
    private fun Program.logIn(email: String, password: String, remember: Boolean) {
        // ?.let clicks the link only when view finds it, so the same helper works whether the
        // sign-up form or the log-in form is on screen.
        view<View>(R.id.tv_sing_in)?.let { click(it) }
        type(R.id.et_email, email)
        type(R.id.et_password, password)
        // The box is set directly, so its state is exactly the one given, whatever it was before.
        view<CheckBox>(R.id.cb_remember_me)!!.isChecked = remember
        click(R.id.btn_login)
    }

    /** Waits for an info dialog, closes it with its button and returns its message. */
    private fun Program.dismissInfoDialog(): String {
        waitFor("info dialog") { dialog()?.findViewById<View>(R.id.txt_message) != null }
        // The message is read before the button is clicked, because the click closes the dialog.
        val message = dialog()!!.findViewById<TextView>(R.id.txt_message)!!.text.toString()
        clickInDialog(R.id.btn_positive)
        return message
    }

    /** Plays Google's account chooser: answers the sign-in intent with [account] signed in. */
    private fun Program.chooseGoogleAccount(account: FirebaseUser) {
        // Started activities are recorded on the launcher's shadow, so the sign-in request is
        // looked up there.
        val shadow = shadowOf(auth.get())
        val request = shadow.nextStartedActivityForResult?.intent ?: error("no sign-in screen started")
        // The same request is also queued as an ordinary started activity. This drops it, so a
        // later lookup does not find a stale intent.
        shadow.nextStartedActivity
        assertEquals(AuthUI.ACTION_SIGN_IN, request.action)
        assertEquals(listOf("google.com"), request.getStringArrayListExtra(AuthUI.EXTRA_PROVIDERS))
        // The user is set before the result is delivered, so the app reads this account when it
        // handles the result.
        FirebaseAuth.getInstance().setCurrentUser(account)
        // An empty RESULT_OK intent is delivered to the launcher's result handler, and idle then
        // runs the work that this queues.
        shadow.receiveResult(request, Activity.RESULT_OK, Intent())
        idle()
    }

    /** Session stored as the sign-in path stores it, and MainActivity started with the extras it reads. */
    private fun Program.assertSignedIn(email: String, fromFragment: String, method: String?, remember: Boolean) {
        // The session is read from the preferences file named after app_name, where the sign-in
        // path stores it.
        val prefs: SharedPreferences = activity.getSharedPreferences(activity.getString(R.string.app_name), Context.MODE_PRIVATE)
        // The stored session_id must map to the account with the expected email. A missing id
        // makes the lookup give null, and the assertion then fails.
        val sessionUser = server.locked { server.accounts.userBySession(prefs.getString("session_id", null))?.email }
        assertEquals(listOf(email, true, remember), listOf(sessionUser, prefs.getBoolean("connected", false), prefs.getBoolean("remember", false)))
        val extras = main!!.intent
        assertEquals(listOf(fromFragment, method), listOf(extras.getStringExtra(Constants.fromFragment), extras.getStringExtra(Constants.registrationMethod)))
        // The launcher must be finishing, so that Back does not return to it from MainActivity.
        assertTrue(auth.get().isFinishing)
    }

    /**
     * Creates a male account named Ann with the agreement given, through the same register call
     * the app uses.
     */
    private fun LocalServer.registeredBefore(email: String, password: String) = post("register", "gender" to "male",
        "user_name" to "Ann", "email" to email, "password" to password, "password_confirm" to password, "agree" to "1")

    /** What another device did before: a call to `default`/[act] with [form]. */
    private fun LocalServer.post(act: String, vararg form: Pair<String, String>) {
        // Each pair becomes one form field, in the given order.
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url("${baseUrl}api/index.php?app=default&act=$act").post(body).build()
        // check throws unless the response body contains a 200 code, and use closes the response
        // either way.
        OkHttpClient().newCall(request).execute().use { check(it.body!!.string().contains("\"code\":200")) }
    }

    /** Plays the Play Store of this device: its install-referrer service answers with [referrer]. */
    private fun playStoreGivesReferrer(referrer: String) {
        val app = RuntimeEnvironment.getApplication()
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        // The store package must be installed for the app to find the service that gives the
        // referrer.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = store.packageName
            @Suppress("DEPRECATION")
            versionCode = 80837300
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        shadowOf(app.packageManager).addServiceIfNotPresent(store)
        // The intent filter makes the service match the bind action that the referrer client
        // sends.
        shadowOf(app.packageManager).addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        // Binding to the store component returns this stub. Its c answers every request with a
        // Bundle that holds the referrer under install_referrer.
        shadowOf(app).setComponentNameAndServiceForBindService(store, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle): Bundle = Bundle().apply { putString("install_referrer", referrer) }
        })
    }
}
