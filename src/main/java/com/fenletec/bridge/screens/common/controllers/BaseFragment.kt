/*
 * Gives fragments a lazily built presentation root over the host BaseActivity's activity root, and
 * first access needs an attached host.
 */
package com.fenletec.bridge.screens.common.controllers

import androidx.fragment.app.Fragment
import com.fenletec.bridge.common.dependencyinjection.PresentationCompositionRoot

open class BaseFragment : Fragment() {
    protected val compositionRoot: PresentationCompositionRoot by lazy {
        PresentationCompositionRoot(
            (requireActivity() as BaseActivity).activityCompositionRoot
        )
    }
}
