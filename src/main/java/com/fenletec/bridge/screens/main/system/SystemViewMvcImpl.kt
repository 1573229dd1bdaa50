/*
 * Builds the system screen's view from a view binding, relays taps on the licenses text to every
 * registered listener, and fills the included toolbar with a toolbar view that carries a title
 * string.
 */
package com.fenletec.bridge.screens.main.system

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenletec.bridge.R
import com.fenletec.bridge.databinding.FragmentSystemBinding
import com.fenletec.bridge.screens.common.ViewMvcFactory
import com.fenletec.bridge.screens.common.navdrawer.NavDrawerHelper
import com.fenletec.bridge.screens.common.toolbar.ToolbarViewMvc
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class SystemViewMvcImpl(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        navDrawerHelper: NavDrawerHelper,
        viewMvcFactory: ViewMvcFactory
) : BaseObservableViewMvc<SystemViewMvc.Listener?>(), SystemViewMvc {

    private var mNavDrawerHelper: NavDrawerHelper
    private var mToolbarViewMvc: ToolbarViewMvc? = null
    private lateinit var mViewBinding: FragmentSystemBinding

    init {
        mNavDrawerHelper = navDrawerHelper
        mViewBinding = FragmentSystemBinding.inflate(inflater, parent, false)
        setRootView((mViewBinding.root as View))
        // The listener set is read at tap time, so only listeners registered when the tap happens
        // are told, which is between the controller's onStart and onStop.
        mViewBinding.tvLicenses.setOnClickListener {
            for (listener in getListeners())
                listener!!.onLicensesButtonClicked()
        }
        mToolbarViewMvc = viewMvcFactory.getToolbarViewMvc(mViewBinding.toolbar.toolbar)
        initToolbar()
    }

    /**
     * Called from init after mToolbarViewMvc is assigned. It sets the title, then adds the toolbar
     * view's root inside the binding's toolbar.
     */
    private fun initToolbar() {
        mToolbarViewMvc?.setTitle(getString(R.string.en_system))
        mViewBinding.toolbar.toolbar!!.addView(mToolbarViewMvc?.rootView)
    }

}
