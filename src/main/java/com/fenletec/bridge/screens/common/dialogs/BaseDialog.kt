/*
 * Base for dialog fragments that gives them a lazily built presentation root over the host
 * BaseActivity's activity root. DialogsManager.getShowDialogTag recognises shown dialogs by this
 * type.
 */
package com.fenletec.bridge.screens.common.dialogs

import androidx.fragment.app.DialogFragment
import com.fenletec.bridge.common.dependencyinjection.PresentationCompositionRoot
import com.fenletec.bridge.screens.common.controllers.BaseActivity

open class BaseDialog : DialogFragment() {
    protected val compositionRoot: PresentationCompositionRoot by lazy {
        PresentationCompositionRoot(
            (requireActivity() as BaseActivity).activityCompositionRoot
        )
    }
}
