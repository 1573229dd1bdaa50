package com.fenletec.bridge.screens.main.messages.system

import com.fenletec.bridge.mainusecase.messages.MessageView

/**
 * Wraps one MessageView as a row model for the list.
 */
sealed class UiModel {
    data class RepoItem(val repo: MessageView) : UiModel()
}
