/*
 * Connects the info-text view to navigation. After a view is bound, onStart subscribes to its back
 * clicks and shows the text, and onStop unsubscribes. A back click pops the back stack.
 */
package com.fenletec.bridge.screens.authentification.infotext

import android.util.Log
import com.fenletec.bridge.screens.common.screensnavigator.ScreensNavigator
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc

class InfoTextController(
    private val mScreensNavigator: ScreensNavigator
) : BaseObservableViewMvc<InfoTextViewMvc.Listener>(), InfoTextViewMvc.Listener {
    private var mViewMvc: InfoTextViewMvc? = null

    /**
     * Does nothing if bindVieMvc has not been called yet, because the view is held as nullable.
     */
    fun onStart(text: String) {
        mViewMvc?.registerListener(this)
        mViewMvc?.bindText(text)
    }

    fun onStop() {
        mViewMvc?.unregisterListener(this)
    }

    fun bindVieMvc(viewMvc: InfoTextViewImpl) {
        mViewMvc = viewMvc
    }

    override fun onNavigateUpClicked() {
        Log.d("InfoTextController", "onNavigateUpClicked")
        mScreensNavigator.popBackStack()
    }

}
