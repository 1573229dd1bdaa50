/*
 * Settings dialog view contract: observers implement Listener to get one callback per button.
 */
package com.fenletec.bridge.screens.common.dialogs.usersettingsdialog

import com.fenletec.bridge.screens.common.views.ObservableViewMvc

interface UserSettingsViewMvc: ObservableViewMvc<UserSettingsViewMvc.Listener>{
    interface Listener{
        fun onLicensesClicked()
        fun onLogoutClicked()
        fun onTechnicalSupportClicked()
    }
}
