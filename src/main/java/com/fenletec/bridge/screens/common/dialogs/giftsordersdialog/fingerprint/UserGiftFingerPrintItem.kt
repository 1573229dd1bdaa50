/*
 * Wraps one user gift entity as a serializable fingerprint item; data-class equality compares that
 * entity.
 */
package com.fenletec.bridge.screens.common.dialogs.giftsordersdialog.fingerprint

import com.fenletec.bridge.models.entities.UserGiftsEntity
import com.fenletec.bridge.screens.common.adapter.FingerPrintItem
import java.io.Serializable

data class UserGiftFingerPrintItem(val userGiftsEntity: UserGiftsEntity) : FingerPrintItem, Serializable
