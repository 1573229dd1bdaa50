/*
 * Room entity for one user's profile in table user_details, mostly integer ids for attribute
 * choices plus free-text fields. Room builds rows through the empty constructor and writes the
 * annotated var fields directly. App code can use the full constructor, which also fills the
 * @Ignore fields that never reach the database. Any instance read back from Room therefore has
 * those ignored fields at their defaults: empty strings, and null for mCountNewMessage. The
 * read-only properties at the end mirror each field under a lowercase name and are not columns
 * themselves.
 */
package com.fenletec.bridge.models.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.fenletec.bridge.models.CountNewMessage

@Entity(tableName = "user_details")
class UserDetails {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var mId: Int? = 0
    @ColumnInfo(name = "email")
    var mEmail: String? = ""
    @Ignore
    var mLastIp: String? = ""
    @Ignore
    var mLastCountry: String? = ""
    /**
     * These Int? ids default to 0, but a null passed in through the full constructor is stored as
     * NULL, so readers must handle both 0 and null.
     */
    @ColumnInfo(name = "eye_color_id")
    var mEyeColorId: Int? = 0
    @ColumnInfo(name = "hair_color_id")
    var mHairColorId: Int? = 0
    @ColumnInfo(name = "height_type_id")
    var mHeightTypeId: Int? = 0
    @ColumnInfo(name = "weight_type_id")
    var mWeightTypeId: Int? = 0
    @ColumnInfo(name = "children_id")
    var mChildrenId: Int? = 0
    @ColumnInfo(name = "religion_id")
    var mReligionId: Int? = 0
    @ColumnInfo(name = "smoking_type_id")
    var mSmokingTypeId: Int? = 0
    @ColumnInfo(name = "dringking_type_id")
    var mDringkingTypeId: Int? = 0
    @ColumnInfo(name = "looking_from_age")
    var mLookingFromAge: Int? = 0
    @ColumnInfo(name = "looking_to_age")
    var mLookingToAge: Int? = 0
    @ColumnInfo(name = "marital_status_id")
    var mMaritalStatusId: Int? = 0
    @ColumnInfo(name = "education_id")
    var mEducationId: Int? = 0
    @ColumnInfo(name = "occupation")
    var mOccupation: String? = ""
    @ColumnInfo(name = "work")
    var mWork: String? = ""
    @ColumnInfo(name = "aboutMe")
    var mAboutMe: String? = ""
    @ColumnInfo(name = "children")
    var mChildren: String? = ""
    @ColumnInfo(name = "hobbies")
    var mHobbies: String? = ""
    @ColumnInfo(name = "ideal_relationship")
    var mIdealRelationship: String? = ""
    @ColumnInfo(name = "region_id")
    var mRegionId: Int? = 0
    @ColumnInfo(name = "country_id")
    var mCountryId: Int? = 0
    @ColumnInfo(name = "city")
    var mCity: String? = ""
    @ColumnInfo(name = "first_name")
    var mFname: String? = ""
    @ColumnInfo(name = "last_name")
    var mLname: String? = ""
    @ColumnInfo(name = "birthdate")
    var mBirthdate: String? = ""
    @ColumnInfo(name = "phone")
    var mPhone: String? = ""
    @ColumnInfo(name = "experience")
    var mExperience: String? = ""
    /**
     * Like mLastIp, these three are not persisted and reset to "" on load.
     */
    @Ignore
    var mIdGl: String? = ""
    @Ignore
    var mIdTw: String? = ""
    @Ignore
    var mLastLogin: String? = ""
    @ColumnInfo(name = "avatar")
    var mAvatar: String? = ""
    @ColumnInfo(name = "count_photo")
    var mCountPhoto: Int? = 0
    @ColumnInfo(name = "count_video")
    var mCountVideo: Int? = 0
    @ColumnInfo(name = "big_avatar")
    var mBigAvatar: String? = ""
    /**
     * Not persisted, so it is always null on instances Room loads, and callers reading
     * mcountNewMessage must handle null.
     */
    @Ignore
    var mCountNewMessage: CountNewMessage? = null
    @ColumnInfo(name = "zodiak")
    var mZodiak: String? = ""
    @ColumnInfo(name = "user_group_id")
    var mUserGroupId: Int? = 0

    constructor()

    /**
     * Assigns all 40 parameters one-to-one to fields with no defaults or checks, so a null
     * argument replaces the field default with null. Many adjacent parameters share a type, so
     * swapped positional arguments still compile.
     */
    @Ignore
    constructor(
        id: Int?,
        email: String?,
        lastIp: String?,
        lastCountry: String?,
        eyeColorId: Int?,
        hairColorId: Int?,
        heightTypeId: Int?,
        weightTypeId: Int?,
        childrenId: Int?,
        religionId: Int?,
        smokingTypeId: Int?,
        dringkingTypeId: Int?,
        lookingFromAge: Int?,
        lookingToAge: Int?,
        maritalStatusId: Int?,
        educationId: Int?,
        occupation: String?,
        work: String?,
        aboutMe: String?,
        children: String?,
        hobbies: String?,
        idealRelationship: String?,
        regionId: Int?,
        countryId: Int?,
        city: String?,
        fName: String?,
        lName: String?,
        birthdate: String?,
        phone: String?,
        experience: String?,
        idGl: String?,
        idTw: String?,
        lastLogin: String?,
        avatar: String?,
        countPhoto: Int?,
        countVideo: Int?,
        bigAvatar: String?,
        countNewMessage: CountNewMessage?,
        zodiak: String?,
        userGroupId: Int?
    ) {
        mId = id
        mEmail = email
        mLastIp = lastIp
        mLastCountry = lastCountry
        mEyeColorId = eyeColorId
        mHairColorId = hairColorId
        mHeightTypeId = heightTypeId
        mWeightTypeId = weightTypeId
        mChildrenId = childrenId
        mReligionId = religionId
        mSmokingTypeId = smokingTypeId
        mDringkingTypeId = dringkingTypeId
        mLookingFromAge = lookingFromAge
        mLookingToAge = lookingToAge
        mMaritalStatusId = maritalStatusId
        mEducationId = educationId
        mOccupation = occupation
        mWork = work
        mAboutMe = aboutMe
        mChildren = children
        mHobbies = hobbies
        mIdealRelationship = idealRelationship
        mRegionId = regionId
        mCountryId = countryId
        mCity = city
        mFname = fName
        mLname = lName
        mBirthdate = birthdate
        mPhone = phone
        mExperience = experience
        mIdGl = idGl
        mIdTw = idTw
        mLastLogin = lastLogin
        mAvatar = avatar
        mCountPhoto = countPhoto
        mCountVideo = countVideo
        mBigAvatar = bigAvatar
        mCountNewMessage = countNewMessage
        mZodiak = zodiak
        mUserGroupId = userGroupId
    }

    /**
     * These vals have custom getters and no backing field, so Room sees no field for them and they
     * add no columns. Each returns the current value of its m-prefixed var, and writes go through
     * those vars.
     */
    val mid: Int?
        get() = mId

    val memail: String?
        get() = mEmail

    val mlastIp: String?
        get() = mLastIp

    val mlastCountry: String?
        get() = mLastCountry

    val meyeColorId: Int?
        get() = mEyeColorId

    val mhairColorId: Int?
        get() = mHairColorId

    val mheightTypeId: Int?
        get() = mHeightTypeId

    /**
     * Getter names do not always match the field spelling: this one reads mWeightTypeId,
     * mdrinkingTypeId reads mDringkingTypeId and mbirthday reads mBirthdate.
     */
    val mweighTypeId: Int?
        get() = mWeightTypeId

    val mchildrenId: Int?
        get() = mChildrenId

    val mreligionId: Int?
        get() = mReligionId

    val msmokingTypeId: Int?
        get() = mSmokingTypeId

    val mdrinkingTypeId: Int?
        get() = mDringkingTypeId

    val mlookingFromAge: Int?
        get() = mLookingFromAge

    val mlookingToage: Int?
        get() = mLookingToAge

    val mmaritalStatusId: Int?
        get() = mMaritalStatusId

    val meducationId: Int?
        get() = mEducationId

    val moccupation: String?
        get() = mOccupation

    val mwork: String?
        get() = mWork

    val maboutMe: String?
        get() = mAboutMe

    val mchildren: String?
        get() = mChildren

    val mhobbies: String?
        get() = mHobbies

    val midealRelationship: String?
        get() = mIdealRelationship

    val mregionId: Int?
        get() = mRegionId

    val mcountryId: Int?
        get() = mCountryId

    val mcity: String?
        get() = mCity

    val mfname: String?
        get() = mFname

    val mlname: String?
        get() = mLname

    val mbirthday: String?
        get() = mBirthdate

    val mphone: String?
        get() = mPhone

    val mexperience: String?
        get() = mExperience

    val midGl: String?
        get() = mIdGl

    val midTw: String?
        get() = mIdTw

    val mlastLogin: String?
        get() = mLastLogin

    val mavatar: String?
        get() = mAvatar

    val mcountPhoto: Int?
        get() = mCountPhoto

    val mcountVideo: Int?
        get() = mCountVideo

    val mbigAvatar: String?
        get() = mBigAvatar

    val mcountNewMessage: CountNewMessage?
        get() = mCountNewMessage

    val mzodiak: String?
        get() = mZodiak

    val muserGroupId: Int?
        get() = mUserGroupId


}
