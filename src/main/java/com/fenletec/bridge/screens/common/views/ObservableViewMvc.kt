/*
 * Contract for a view whose listeners of the given type can register and unregister.
 */
package com.fenletec.bridge.screens.common.views

interface ObservableViewMvc<ListenerType> : ViewMvc {
    fun registerListener(listener: ListenerType)
    fun unregisterListener(listener: ListenerType)
}
