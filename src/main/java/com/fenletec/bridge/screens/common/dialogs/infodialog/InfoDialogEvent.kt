/*
 * Payload of an InfoDialog click; POSITIVE is the only button value.
 */
package com.fenletec.bridge.screens.common.dialogs.infodialog

class InfoDialogEvent(val clickedButton: Button) {

  enum class Button {
    POSITIVE
  }
}
