/*
 * Holds the details of one profile as a flat record of nullable values, with no logic of its own,
 * so any caller reading a field must handle null.
 */
package com.fenletec.bridge.mainusecase.profilesgallery

import java.util.HashMap

/**
 * As a data class it derives equals, hashCode, copy and toString from every constructor property,
 * so two instances with the same values compare equal. Because languagesLady is a mutable
 * java.util.HashMap, changing that map after construction also changes the instance's equality and
 * hash.
 */
data class ProfileDetails(
    val id:Int?,
    val publicId:String?,
    val birthdate:String?,
    val lastLogin:String?,
    val fName:String?,
    val lName:String?,
    val age:Int?,
    val geoCity:String?,
    val country:String?,
    val moderation:Int?,
    val tags:String?,
    val isPayRate:Int?,
    val payRate:Int?,
    val deleted:Int?,
    val isNew:Int?,
    val avatar:String?,
    val online:Int?,
    val onlineCam:Int?,

    val aboutMe:String?,
    val idealRelationShip:String?,
    val height:String?,
    val weight:String?,
    val eyeColors:String?,
    val hairColors:String?,
    val lookingFromAges:Int?,
    val lookingToAges:Int?,
    val maritalStatus:String?,
    val childrenNumbers:String?,
    val smokingTypes:String?,
    val drinkingTypes:String?,
    val languagesLady:HashMap<String,String>?,
    val educations:String?,
    val religions:String?,
    val englishLevels:String?,

    val zodiak:String?,
    val imageCount:Int?,
    val videoCount:Int?,

    val isFavourites:Int?,
    val inLists:String?,
    val bigAvatar:String?,

    val verified:String?,
    val occupation:String?,

    )
