/*
 * Holds one message preview as a data class whose fields are almost all nullable, so records with
 * missing values can still be built; only isFavourites has a default, 0, when omitted.
 */
package com.fenletec.bridge.mainusecase.messages

import com.fenletec.bridge.mainusecase.profilesgallery.ProfileDetails

/**
 * The generated equals, hashCode and copy cover every constructor property, including the mutable
 * new field, so changing new changes equality and hash.
 */
data class MessagePreview(
    val id: Int?,
    val created: String?,
    val modified: String?,
    val ladyDeleted: Int?,
    val visible: Int?,
    val customerId: Int?,
    val ladyId: Int?,
    val customerDeleted: Int?,
    val replied: Int?,
    val attachments: Int?,
    val favorit: Int?,
    var new: Int?,
    val trial: Int?,
    val orderId: Int?,
    val distributionId: Int?,
    val fineId: Int?,
    val parentId: Int?,
    val textId: Int?,
    val content: String?,
    val typ: Int?,
    val addTimeFrom: Int?,
    val profileDetails: ProfileDetails?,
    val subject: String?,
    val text: String?,
    val isFavourites: Int = 0
)
