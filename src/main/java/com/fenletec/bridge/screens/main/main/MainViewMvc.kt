/*
 * Contract for the main screen's view: attach a nav drawer view, show a text message, and navigate
 * using an integer key.
 */
package com.fenletec.bridge.screens.main.main

import com.fenletec.bridge.screens.common.navdrawer.NavDrawerViewMvc

interface MainViewMvc {
    fun bindView(viewMvc: NavDrawerViewMvc)
    fun showToastMessage (msg: String)
    fun toLadyProfile (customKey: Int)
}
