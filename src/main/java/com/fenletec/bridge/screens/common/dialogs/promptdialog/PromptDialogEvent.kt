/*
 * Records which prompt dialog button, positive or negative, was clicked.
 */
package com.fenletec.bridge.screens.common.dialogs.promptdialog

class PromptDialogEvent(val clickedButton: Button) {
    enum class Button {
        POSITIVE, NEGATIVE
    }
}
