/*
 * Forwards the licenses tap from the system view to the navigator, and listens to the view only
 * between onStart and onStop.
 */
package com.fenletec.bridge.screens.main.system

import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator

class SystemController(private val mScreensNavigator: ScreensNavigator) : SystemViewMvc.Listener {

    private lateinit var mViewMvc: SystemViewMvc

    fun onStart() {
        mViewMvc.registerListener(this)
    }

    fun onStop() {
        mViewMvc.unregisterListener(this)
    }

    override fun onLicensesButtonClicked() {
        mScreensNavigator.toLicensesScreen()
    }

    /**
     * Must be called before onStart, because mViewMvc is lateinit and onStart reads it to register
     * this controller.
     */
    fun bindViewMvc(viewMvc: SystemViewMvcImpl) {
        mViewMvc = viewMvc
    }

}
