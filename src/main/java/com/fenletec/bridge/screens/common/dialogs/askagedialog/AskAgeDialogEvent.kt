/*
 * Holds the birth-date text from the age dialog and the button that produced it, and it cannot be
 * changed after construction.
 */
package com.fenletec.bridge.screens.common.dialogs.askagedialog

class AskAgeDialogEvent(private val mAge: String, private val mClickedButton: Button) {
    val age: String
        get() = mAge

    val clickedButton: Button
        get() = mClickedButton

    enum class Button{
        POSITIVE, NEGATIVE
    }
}
