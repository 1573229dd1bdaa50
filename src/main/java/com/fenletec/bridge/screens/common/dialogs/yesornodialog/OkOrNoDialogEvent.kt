/*
 * Carries which button of the OK-or-no dialog was pressed.
 */
package com.fenletec.bridge.screens.common.dialogs.yesornodialog

class OkOrNoDialogEvent(private val mClickedButton: Button) {
    val clickedButton: Button
        get() = mClickedButton

    enum class Button {
        OK, CANCEL
    }
}
