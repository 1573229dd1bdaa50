/*
 * Wraps a MessagePreview so it can be passed wherever a FingerPrintItem is expected.
 */
package com.fenletec.bridge.mainusecase.messages

import com.fenletec.bridge.screens.common.adapter.FingerPrintItem

data class MessagePreviewFingerPrintItem(
    val data: MessagePreview
) : FingerPrintItem
