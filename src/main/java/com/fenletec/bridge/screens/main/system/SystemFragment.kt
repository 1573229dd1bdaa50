/*
 * Hosts the system screen. onCreateView gets the controller and a view from the composition root,
 * binds them, and returns the view's root. onStart and onStop then pass the lifecycle on to the
 * controller.
 */
package com.fenletec.bridge.screens.main.system

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenletec.bridge.screens.common.controllers.BaseFragment

class SystemFragment : BaseFragment() {

    private lateinit var mSystemController: SystemController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mSystemController = compositionRoot.getSystemController()
        val systemViewMvc: SystemViewMvcImpl = compositionRoot.getViewMvcFactory().getSystemViewMvc(container)
        // Binding here, before onStart, gives the controller a view by the time it registers as a
        // listener.
        mSystemController.bindViewMvc(systemViewMvc)
        return systemViewMvc.rootView
    }

    override fun onStart() {
        super.onStart()
        mSystemController.onStart()
    }

    override fun onStop() {
        super.onStop()
        mSystemController.onStop()
    }

}
