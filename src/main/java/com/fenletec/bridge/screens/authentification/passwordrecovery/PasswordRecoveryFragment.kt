/*
 * Hosts the password-recovery screen. onCreateView gets a view and a controller from
 * compositionRoot, binds them together and returns the view's root. onStart and onStop are
 * forwarded so the controller listens to clicks and keeps requests running only while the fragment
 * is started.
 */
package com.fenletec.bridge.screens.authentification.passwordrecovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenletec.bridge.screens.common.controllers.BaseFragment

class PasswordRecoveryFragment : BaseFragment(){
    /**
     * Assigned in onCreateView, which the fragment lifecycle runs before onStart and onStop touch
     * it.
     */
    private lateinit var mPasswordRecoveryController : PasswordRecoveryController
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewMvc: PasswordRecoveryViewMvc = compositionRoot.getViewMvcFactoryAuth().getPasswordRecoveryViewMvc(parent)
        mPasswordRecoveryController = compositionRoot.getPasswordRecoveryController()
        mPasswordRecoveryController.bindVieMvc(viewMvc)
        return viewMvc.getRootView()
    }

    override fun onStart() {
        super.onStart()
        mPasswordRecoveryController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mPasswordRecoveryController.onStop()
    }
}
