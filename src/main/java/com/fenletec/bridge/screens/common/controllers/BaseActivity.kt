/*
 * Base activity that builds dependency-injection roots. The application-wide root is read from
 * CustomApplication and lazily wrapped into an activity root. That root in turn feeds a lazily
 * built presentation root for subclasses.
 */
package com.fenletec.bridge.screens.common.controllers

import androidx.appcompat.app.AppCompatActivity
import com.fenletec.bridge.common.CustomApplication
import com.fenletec.bridge.common.dependencyinjection.ActivityCompositionRoot
import com.fenletec.bridge.common.dependencyinjection.CompositionRoot
import com.fenletec.bridge.common.dependencyinjection.PresentationCompositionRoot

open class BaseActivity : AppCompatActivity() {
    /**
     * Read again on every access, and the cast throws if the application is not a
     * CustomApplication.
     */
    private val appCompositionRoot: CompositionRoot
        get() = (application as CustomApplication).compositionRoot

    /**
     * Public so fragments and dialogs hosted here can share this activity's root.
     */
    val activityCompositionRoot: ActivityCompositionRoot by lazy {
        ActivityCompositionRoot(appCompositionRoot, this)
    }
    protected val compositionRoot: PresentationCompositionRoot by lazy {
        PresentationCompositionRoot(activityCompositionRoot)
    }
}
