// The program's start command, not a test: it starts the local server from stubs/, then CustomApplication and the
// launcher activity (AuthentificationActivity) under Robolectric, the app's host here, through the same path as the
// tests' Program, and prints what the first screen holds. Its name is outside surefire's default includes, so the
// normal test run skips it; run it with
//   mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
package com.fenletec.bridge.localserver

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenletec.bridge.Program
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartProgram {
    @Test
    fun start() {
        Program().use { p ->
            val activity = p.start()
            println("Local server: ${p.server.baseUrl}")
            println("First screen of ${activity.javaClass.simpleName}:")
            println(screenText(activity.findViewById(android.R.id.content)))
        }
    }
}

/** The view tree under [root], one visible view a line, indented by depth: class, id name and text. */
fun screenText(root: View): String = StringBuilder().also { appendView(it, root, 0) }.toString().trimEnd()

private fun appendView(out: StringBuilder, view: View, depth: Int) {
    if (view.visibility != View.VISIBLE) return
    out.append("  ".repeat(depth)).append(view.javaClass.simpleName)
    if (view.id != View.NO_ID) {
        val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()
        if (name != null) out.append(" #").append(name)
    }
    if (view is TextView && !view.text.isNullOrEmpty()) out.append(" \"").append(view.text.toString().replace("\n", "\\n")).append('"')
    if (view is TextView && !view.hint.isNullOrEmpty()) out.append(" (hint \"").append(view.hint).append("\")")
    out.append('\n')
    if (view is ViewGroup) for (i in 0 until view.childCount) appendView(out, view.getChildAt(i), depth + 1)
}
