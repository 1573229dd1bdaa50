package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Data class representing a single message together with the profile data of the other user
 * @property [listPhotos] maps photo keys to the photos attached to this message.
 */

data class MessageViewSchema (
    @SerializedName("id" ) val id: Int?,
    @SerializedName("created" ) val created: String?,
    @SerializedName("modified" ) val modified : String?,
    @SerializedName("customer_deleted" ) val customerDeleted : Int?,
    @SerializedName("visible" ) val visible : Int?,
    @SerializedName("customer_id" ) val customerId : Int?,
    @SerializedName("lady_id" ) val ladyId : Int?,
    @SerializedName("lady_deleted" ) val ladyDeleted : Int?,
    @SerializedName("replied" ) val replied : Int?,
    @SerializedName("attachments" ) val attachments : Int?,
    @SerializedName("favoritpm" ) val favorit : Int?,
    @SerializedName("new" ) val new : Int?,
    @SerializedName("distribution_id" ) val distributionId : Int?,
    @SerializedName("parent_id" ) val parentId : Int?,
    @SerializedName("text_id" ) val textId : Int?,
    @SerializedName("subject_id" ) val subjectId : Int?,
    @SerializedName("default_image" ) val defaultImage : String?,
    @SerializedName("typ" ) val typ : Int?,
    @SerializedName("user_name" ) val userName : String?,
    @SerializedName("age" ) val age : Int?,
    @SerializedName("country" ) val country : String?,
    @SerializedName("geo_city" ) val geoCity : String?,
    @SerializedName("pfl_about_me" ) val aboutMe : String?,
    @SerializedName("pfl_hobbies" ) val hobbies : String?,
    @SerializedName("looking_from_ages" ) val lookingFromAges : String?,
    @SerializedName("looking_to_ages" ) val lookingToages : String?,
    @SerializedName("pfl_ideal_relationship" ) val idealRelationship : String?,
    @SerializedName("avatar" ) val avatar : String?,
    @SerializedName("is_new" ) val isNew : Int?,
    @SerializedName("is_favorites" ) val isFavourites : Int?,
    @SerializedName("in_lists" ) val inLists : Int?,
    @SerializedName("online" ) val online : Int?,
    @SerializedName("online_cam" ) val onlineCam : Int?,
    @SerializedName("msg_subject" ) val subject : String?,
    @SerializedName("msg_content" ) val content : String?,
    @SerializedName("msg_photos" ) val listPhotos : HashMap < String, String>?
)
