/*
 * Holds one message preview as Gson decodes it from a JSON object, matching each snake_case key
 * through its SerializedName. Numeric fields stay Int and time fields stay unparsed String. The
 * nested "user_info" object is decoded into a ProfileDetailsSchema.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the response is left as null and callers must
 * null-check before use. The "favoritpm" key lands in favorit, and "is_favorites" lands separately
 * in isFavourite.
 */
data class MessagePreviewSchema(

    @SerializedName("id")
    val id: Int?,

    @SerializedName("created")
    val created: String?,

    @SerializedName("modified")
    val modified: String?,

    @SerializedName("lady_deleted")
    val ladyDeleted: Int?,

    @SerializedName("visible")
    val visible: Int?,

    @SerializedName("customer_id")
    val customerId: Int?,

    @SerializedName("lady_id")
    val ladyId: Int?,

    @SerializedName("customer_deleted")
    val customerDeleted: Int?,

    @SerializedName("replied")
    val replied: Int?,

    @SerializedName("attachments")
    val attachments: Int?,

    @SerializedName("favoritpm")
    val favorit: Int?,

    @SerializedName("new")
    val new: Int?,

    @SerializedName("trial")
    val trial: Int?,

    @SerializedName("order_id")
    val orderId: Int?,

    @SerializedName("distribution_id")
    val distributionId: Int?,

    @SerializedName("fine_id")
    val fineId: Int?,

    @SerializedName("parent_id")
    val parentId: Int?,

    @SerializedName("text_id")
    val textId: Int?,

    @SerializedName("content")
    val content: String?,

    @SerializedName("typ")
    val typ: Int?,

    @SerializedName("add_time_from")
    val addTimeFrom: Int?,

    @SerializedName("user_info")
    val profileDetailsSchema: ProfileDetailsSchema?,

    @SerializedName("subject")
    val subject: String?,

    @SerializedName("text")
    val text: String?,

    @SerializedName("is_favorites")
    val isFavourite: Int?
)
