/*
 * Holds one message record together with profile fields such as userName, age, country and avatar,
 * plus a map of photos, as a single value type.
 */
package com.fenletec.bridge.mainusecase.messages

import java.util.HashMap

/**
 * Every property is nullable, so an instance can be built from a partial record. The generated
 * equals, hashCode and copy use all constructor properties, so the contents of the listPhotos map
 * also take part in comparison.
 */
data class MessageView(
        val id: Int?,
        val created: String?,
        val modified: String?,
        val customerDeleted: Int?,
        val visible: Int?,
        val customerId: Int?,
        val ladyId: Int?,
        val ladyDeleted: Int?,
        val replied: Int?,
        val attachments: Int?,
        val favorit: Int?,
        val new: Int?,
        val distributionId: Int?,
        val parentId: Int?,
        val textId: Int?,
        val subjectId: Int?,
        val defaultImage: String?,
        val typ: Int?,
        val userName: String?,
        val age: Int?,
        val country: String?,
        val geoCity: String?,
        val aboutMe: String?,
        val hobbies: String?,
        val lookingFromAges: String?,
        val lookingToages: String?,
        val idealRelationship: String?,
        val avatar: String?,
        val isNew: Int?,
        val isFavourites: Int?,
        val inLists: Int?,
        val online: Int?,
        val onlineCam: Int?,
        val subject: String?,
        val content: String?,
        val listPhotos: HashMap<String, String>?
)
