/*
 * Callback for a back press that answers with a Boolean result.
 */
package com.fenletec.bridge.screens.common.controllers

interface BackPressedListener {
    fun onBackPressed() : Boolean
}
