package com.fenletec.bridge

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.common.UserAccount
import com.fenletec.bridge.localserver.LocalServer
import com.fenletec.bridge.models.database.UserDetailsDatabase
import com.fenletec.bridge.screens.authentification.AuthentificationActivity
import com.fenletec.bridge.screens.main.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Starts the program as its host does: the local server from stubs/, then CustomApplication and the
 * launcher activity under Robolectric, and drives it as a user would.
 */
class Program : AutoCloseable {
    val server = LocalServer()
    lateinit var auth: ActivityController<AuthentificationActivity>
    var main: ActivityController<MainActivity>? = null

    /** Starts the server and the launcher activity; returns the activity on its first screen. */
    fun start(): AuthentificationActivity {
        // On a device Retrofit finds its Android platform and calls back on the main thread; so it does here.
        System.setProperty("java.vm.name", "Dalvik")
        // As on a device, unbinding a service does not report it as disconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false)
        server.start()
        server.pointAppHere()
        auth = Robolectric.buildActivity(AuthentificationActivity::class.java).setup()
        idle()
        return auth.get()
    }

    /** The activity on top: MainActivity once the launcher has started it. */
    val activity: Activity get() = main?.get() ?: auth.get()

    /**
     * Runs the main looper until [done] holds, while background work (network, socket, Room) goes on; each turn
     * lets [stepMs] of the looper's clock pass too, so lists lay out and bind their rows and delayed work comes.
     */
    fun waitFor(what: String, timeoutMs: Long = 10_000, stepMs: Long = 20, done: () -> Boolean) {
        await(what, timeoutMs, stepMs) { done().takeIf { it } }
    }

    /** Like [waitFor], until [found] gives a value, which it returns. */
    fun <T : Any> await(what: String, timeoutMs: Long = 10_000, stepMs: Long = 20, found: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            followStartedActivity()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            found()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** MainActivity started by the launcher is created as the host would create it. */
    private fun followStartedActivity() {
        if (main != null) return
        val next = shadowOf(auth.get()).peekNextStartedActivity() ?: return
        if (next.component?.className == MainActivity::class.java.name) {
            shadowOf(auth.get()).nextStartedActivity
            main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        }
    }

    fun <T : View> view(id: Int): T? = activity.findViewById(id)

    fun click(id: Int) {
        val v = view<View>(id) ?: error("no view ${activity.resources.getResourceEntryName(id)} on screen")
        check(v.performClick()) { "view ${activity.resources.getResourceEntryName(id)} has no click listener" }
        idle()
    }

    fun click(v: View?) {
        check((v ?: error("no view to click")).performClick()) { "no click listener" }
        idle()
    }

    fun back() {
        activity.onBackPressed()
        idle()
    }

    fun openTab(id: Int) {
        view<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav_view)!!.selectedItemId = id
        idle()
    }

    /** The shown view with [id] (screens left behind keep theirs in the back stack, hidden). */
    fun shown(id: Int): View? = find(activity.window.decorView) { it.id == id && it.isShown }

    fun text(id: Int): String = (shown(id) as TextView).text.toString()
    fun list(id: Int): RecyclerView = shown(id) as RecyclerView? ?: error("no list ${activity.resources.getResourceEntryName(id)}")
    fun spinner(id: Int): Spinner = shown(id) as Spinner

    /** The row at [position] of a list, scrolled into sight as the user would. */
    fun item(listId: Int, position: Int): View = await("row $position") {
        val list = shown(listId) as RecyclerView?
        list?.findViewHolderForAdapterPosition(position)?.itemView.also { if (it == null) list?.scrollToPosition(position) }
    }

    fun select(id: Int, item: String) {
        val s = spinner(id)
        val position = (0 until s.count).firstOrNull { s.getItemAtPosition(it) == item } ?: error("no $item in the spinner")
        s.setSelection(position)
        // The spinner takes the selection, and tells its listener, at its next layout pass.
        waitFor("$item chosen") { !s.isLayoutRequested && s.selectedItemPosition == position }
    }

    fun seek(id: Int, progress: Int) {
        (shown(id) as SeekBar).progress = progress
        idle()
    }

    /** The dialog on screen, if any. */
    fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * The view with [id] in a dialog on screen: the latest shown that holds one. Another dialog may have come on top
     * meanwhile (a new account's ask-age prompt comes once its details have loaded, whatever the user is doing).
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> dialogView(id: Int): T? =
        ShadowDialog.getShownDialogs().asReversed().firstNotNullOfOrNull { d -> d.takeIf { it.isShowing }?.findViewById<View>(id) } as T?

    fun clickInDialog(id: Int) {
        waitFor("dialog with ${activity.resources.getResourceEntryName(id)}") { dialogView<View>(id) != null }
        check(dialogView<View>(id)!!.performClick())
        idle()
    }

    /** The picker the app started is answered with [picture]. */
    fun answerPicker(picture: android.net.Uri) {
        val pick = shadowOf(activity).nextStartedActivityForResult ?: error("no picker started")
        org.junit.Assert.assertEquals(android.content.Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, android.content.Intent().setData(picture))
        idle()
    }

    fun type(id: Int, text: String) {
        view<EditText>(id)!!.setText(text)
        idle()
    }

    /** Signs up from the first screen with the given e-mail and reaches MainActivity. */
    fun signUp(email: String, name: String = "Tester", password: String = "secret1") {
        click(R.id.ibtn_man)
        type(R.id.etxt_first_name, name)
        type(R.id.et_email, email)
        type(R.id.et_password, password)
        view<android.widget.CheckBox>(R.id.cb_license_agrement)!!.isChecked = true
        click(R.id.btn_register)
        waitFor("MainActivity after sign-up") { main != null }
    }

    override fun close() {
        endActivities()
        server.close()
        endProcess()
    }

    /** Ends the program, the server going on, and starts it again from the launcher as the user does. */
    fun restart(): AuthentificationActivity {
        endActivities()
        endProcess()
        main = null
        auth = Robolectric.buildActivity(AuthentificationActivity::class.java).setup()
        idle()
        return auth.get()
    }

    private fun endActivities() {
        main?.pause()?.stop()?.destroy()
        if (!auth.get().isDestroyed) auth.pause().stop().destroy()
        idle()
    }

    /**
     * The process ends with the program, so the next one in this JVM starts as a new app process does: the
     * singletons this one filled (the Room database of its application, the account, the chat sessions) go.
     */
    private fun endProcess() {
        val database = UserDetailsDatabase::class.java.getDeclaredField("instanse").apply { isAccessible = true }
        (database.get(null) as UserDetailsDatabase?)?.close()
        database.set(null, null)
        UserAccount.clearData()
        ProviderChatSessions.clearChatSessions()
    }
}

/** The first view under [v], itself included, that passes [test]. */
fun find(v: View, test: (View) -> Boolean): View? {
    if (test(v)) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
    return null
}
