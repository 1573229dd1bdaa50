/*
 * Wraps one profile for list display; RepoItem is the only case.
 */
package com.fenletec.bridge.screens.main.interlocators.profilesfgallery

import com.fenletec.bridge.mainusecase.profilesgallery.ProfileShortDetails

sealed class UiModel{
    data class RepoItem( val repo: ProfileShortDetails): UiModel()
}
