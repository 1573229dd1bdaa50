/*
 * Sent via accept: Search restarts paging, Scroll marks its query scrolled.
 */
package com.fenletec.bridge.screens.main.messages.inbox

sealed class UiAction {
    data class Search(val query: Int?) : UiAction()
    data class Scroll(val currentQuery: Int?) : UiAction()
}
