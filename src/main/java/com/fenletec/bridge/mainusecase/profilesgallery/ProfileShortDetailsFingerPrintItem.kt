/*
 * Wraps one profile summary as a FingerPrintItem, compared by value.
 */
package com.fenletec.bridge.mainusecase.profilesgallery

import com.fenletec.bridge.screens.common.adapter.FingerPrintItem

data class ProfileShortDetailsFingerPrintItem(val data: ProfileShortDetails) : FingerPrintItem
