/*
 * Tells subscribers whether the upload area or negative button was clicked.
 */
package com.fenletec.bridge.screens.common.dialogs.uploadavatardialog

class UploadAvatarDialogEvent(val clickedButton: Button) {
    enum class Button {
        NEGATIVE,UPLOAD
    }
}
