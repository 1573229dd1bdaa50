/*
 * Actions sent to the outbox view model: search, or scroll.
 */
package com.fenletec.bridge.screens.main.messages.outbox

sealed class UiAction {
    data class Search(val query: Int?) : UiAction()
    data class Scroll(val currentQuery: Int?) : UiAction()
}
