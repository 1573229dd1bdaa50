/*
 * Carries one settings choice over the dialogs event bus: the constructor stores a nested enum
 * value and the getter returns it unchanged.
 */
package com.fenletec.bridge.screens.common.dialogs.usersettingsdialog

class UserSettingsDialogEvent(mUserSettingsDialogEvent: UserSettingsDialogEvent) {
    private val mUserSettingsDialogEvent: UserSettingsDialogEvent = mUserSettingsDialogEvent

    fun getUserSettingsDialogEvent(): UserSettingsDialogEvent {
        return mUserSettingsDialogEvent
    }

    enum class UserSettingsDialogEvent {LICENSES, LOGOUT, TECHNICAL_SUPPORT}
}
