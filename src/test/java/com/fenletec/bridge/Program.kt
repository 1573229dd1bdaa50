package com.fenletec.bridge

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.fenletec.bridge.chat.ProviderChatSessions
import com.fenletec.bridge.common.UserAccount
import com.fenletec.bridge.localserver.LocalServer
import com.fenletec.bridge.models.database.UserDetailsDatabase
import com.fenletec.bridge.screens.authentification.AuthentificationActivity
import com.fenletec.bridge.screens.main.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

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
        server.start()
        server.pointAppHere()
        auth = Robolectric.buildActivity(AuthentificationActivity::class.java).setup()
        idle()
        return auth.get()
    }

    /** The activity on top: MainActivity once the launcher has started it. */
    val activity: Activity get() = main?.get() ?: auth.get()

    /** Runs the main looper until [done] holds, while background work (network, socket, Room) goes on. */
    fun waitFor(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            followStartedActivity()
            if (done()) return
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
        main?.pause()?.stop()?.destroy()
        if (!auth.get().isDestroyed) auth.pause().stop().destroy()
        idle()
        server.close()
        endProcess()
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
