/*
 * Names which delivery-terms button was clicked when the dialog posts its choice.
 */
package com.fenletec.bridge.screens.common.dialogs.giftdeliveryterms

class GiftDeliveryTermsDialogEvent(val clickedButton: Button) {
    enum class Button {
        POSITIVE,
        NEGATIVE
    }
}
