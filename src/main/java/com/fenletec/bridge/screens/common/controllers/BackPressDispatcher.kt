/*
 * Lets back-press listeners subscribe to and unsubscribe from a central dispatcher.
 */
package com.fenletec.bridge.screens.common.controllers

interface BackPressDispatcher {
    fun registerListener(listener: BackPressedListener)

    fun unregisterListener(listener: BackPressedListener)
}
