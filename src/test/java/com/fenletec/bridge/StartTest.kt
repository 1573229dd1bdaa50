/*
 * Runs the whole app under Robolectric. The first screen must show the register button, and
 * signing up must reach the main screen with more than one row in its profiles list.
 */
package com.fenletec.bridge

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstScreenIsSignUpThenSignUpReachesMain() {
        Program().use { p ->
            p.start()
            assertNotNull(p.view(R.id.btn_register))
            p.signUp("first@example.com")
            p.waitFor("profiles gallery") { (p.view<androidx.recyclerview.widget.RecyclerView>(R.id.list)?.adapter?.itemCount ?: 0) > 1 }
        }
    }
}
