/*
 * User actions passed to accept; a null query means none is saved.
 */
package com.fenletec.bridge.screens.main.messages.system

sealed class UiAction {
    data class Search(val query: Int?) : UiAction()
    data class Scroll(val currentQuery: Int?) : UiAction()
}
