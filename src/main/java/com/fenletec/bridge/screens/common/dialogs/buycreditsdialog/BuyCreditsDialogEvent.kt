/*
 * Records which of the two credit-dialog buttons was pressed, and it cannot be changed after
 * construction.
 */
package com.fenletec.bridge.screens.common.dialogs.buycreditsdialog

class BuyCreditsDialogEvent(private val mClickedButton: Button) {
    val clickedButton: Button
        get() = mClickedButton

    enum class Button{
        NEGATIVE, BUY_CREDITS
    }
}
