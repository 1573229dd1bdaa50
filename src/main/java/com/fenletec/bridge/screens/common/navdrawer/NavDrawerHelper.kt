/*
 * Declares a single hook that marks one bottom menu item as checked, chosen by its index.
 */
package com.fenletec.bridge.screens.common.navdrawer

interface NavDrawerHelper {
    fun setCheckedBottomMenuItem(index: Int)
}
