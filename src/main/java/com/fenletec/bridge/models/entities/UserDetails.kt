package com.fenletec.bridge.models.entities

import com.fenletec.bridge.models.CountNewMessage

/**
 * Every field is nullable but starts non-null; only the full constructor can put null in.
 */
class UserDetails {

    var mId: Int? = 0
    var mEmail: String? = ""
    var mLastIp: String? = ""
    var mLastCountry: String? = ""
    var mEyeColorId: Int? = 0
    var mHairColorId: Int? = 0
    var mHeightTypeId: Int? = 0
    var mWeightTypeId: Int? = 0
    var mChildrenId: Int? = 0
    var mReligionId: Int? = 0
    var mSmokingTypeId: Int? = 0
    var mDringkingTypeId: Int? = 0
    var mLookingFromAge: Int? = 0
    var mLookingToAge: Int? = 0
    var mMaritalStatusId: Int? = 0
    var mEducationId: Int? = 0
    var mOccupation: String? = ""
    var mWork: String? = ""
    var mAboutMe: String? = ""
    var mChildren: String? = ""
    var mHobbies: String? = ""
    var mIdealRelationship: String? = ""
    var mRegionId: Int? = 0
    var mCountryId: Int? = 0
    var mCity: String? = ""
    var mFname: String? = ""
    var mLname: String? = ""
    var mBirthdate: String? = ""
    var mPhone: String? = ""
    var mExperience: String? = ""
    var mIdGl: String? = ""
    var mIdTw: String? = ""
    var mLastLogin: String? = ""
    var mAvatar: String? = ""
    var mCountPhoto: Int? = 0
    var mCountVideo: Int? = 0
    var mBigAvatar: String? = ""
    /**
     * This is the one field whose default is null rather than empty or zero.
     */
    var mCountNewMessage: CountNewMessage? = null
    var mZodiak: String? = ""
    var mUserGroupId: Int? = 0

    /**
     * Keeps the defaults: empty strings, zero ids and counts, null message count.
     */
    constructor()

    /**
     * Arguments are positional and in field order. Swapping two Int? or String? arguments still
     * compiles and stores them in the wrong fields. Null arguments replace the defaults as given.
     */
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
     * Each read-only property returns its matching var on every read, so later writes to the var
     * show through here.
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
     * Named mweighTypeId, but reads mWeightTypeId.
     */
    val mweighTypeId: Int?
        get() = mWeightTypeId

    val mchildrenId: Int?
        get() = mChildrenId

    val mreligionId: Int?
        get() = mReligionId

    val msmokingTypeId: Int?
        get() = mSmokingTypeId

    /**
     * Named mdrinkingTypeId, but reads mDringkingTypeId.
     */
    val mdrinkingTypeId: Int?
        get() = mDringkingTypeId

    val mlookingFromAge: Int?
        get() = mLookingFromAge

    /**
     * Named mlookingToage, but reads mLookingToAge.
     */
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

    /**
     * Named mbirthday, but reads mBirthdate.
     */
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
