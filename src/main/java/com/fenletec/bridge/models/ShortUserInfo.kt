/*
 * Holds a user's profile as plain nullable values: names, birthdate, city, occupation, free-text
 * sections and phone as strings, and traits such as location, appearance, habits and marital
 * status as integer IDs.
 */
package com.fenletec.bridge.models

/**
 * Every property is nullable, so any field may be absent.
 */
data class ShortUserInfo(
        val lastName: String?,
        val firstName: String?,
        val birthdate: String?,
        val countryId: Int?,
        val regionId: Int?,
        val city: String?,
        val eyeColorId: Int?,
        val hairColorId: Int?,
        val heightId: Int?,
        val weightId: Int?,
        val smokingId: Int?,
        val drinkingId: Int?,
        val lookingFromAgeId: Int?,
        val lookingToAge: Int?,
        val maritalStatusId: Int?,
        val educationId: Int?,
        val religionId: Int?,
        val occupation: String?,
        val childrenNumberId: Int?,
        val aboutMe: String?,
        val hobbies: String?,
        val idealRelationship: String?,
        val phone: String?)
