package com.fenletec.bridge.networking.main

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.HashMap

// Data model for all schemas for profile details
data class ProfileDetailsSchema(@Expose
                                @SerializedName("id")
                                val id: Int,
                                @Expose
                                @SerializedName("public_id")
                                val publicId: String?,
                                @Expose
                                @SerializedName("pfl_birthdate")
                                val birthdate: String?,
                                @Expose
                                @SerializedName("last_login")
                                val lastLogin: String?,
                                @Expose
                                @SerializedName("pfl_fname")
                                val fName: String?,
                                @Expose
                                @SerializedName("pfl_lname")
                                val lName: String?,
                                @Expose
                                @SerializedName("age")
                                val age: Int,
                                @Expose
                                @SerializedName("geo_city")
                                val geoCity: String?,
                                @Expose
                                @SerializedName("country")
                                val country: String?,
                                @Expose
                                @SerializedName("moderation")
                                val moderation: Int?,
                                @Expose
                                @SerializedName("tags")
                                val tags: String?,
                                @Expose
                                @SerializedName("is_pay_rate")
                                val isPayRate: Int?,
                                @Expose
                                @SerializedName("pay_rate")
                                val payRate: Int?,
                                @Expose
                                @SerializedName("deleted")
                                val deleted: Int?,
                                @Expose
                                @SerializedName("is_new")
                                val isNew: Int?,
                                @Expose
                                @SerializedName("avatar")
                                val avatar: String?,
                                @Expose
                                @SerializedName("online")
                                val online: Int?,
                                @Expose
                                @SerializedName("online_cam")
                                val onlineCam: Int?,
                                @Expose
                                @SerializedName("pfl_about_me")
                                val aboutMe: String?,
                                @Expose
                                @SerializedName("pfl_ideal_relationship")
                                val idealRelationShip: String?,
                                @Expose
                                @SerializedName("height")
                                val height: String?,
                                @Expose
                                @SerializedName("weight")
                                val weight: String?,
                                @Expose
                                @SerializedName("eye_colors")
                                val eyeColors: String?,
                                @Expose
                                @SerializedName("hair_colors")
                                val hairColors: String?,
                                @Expose
                                @SerializedName("looking_from_ages")
                                val lookingFromAges: Int?,
                                @Expose
                                @SerializedName("looking_to_ages")
                                val lookingToAges: Int?,
                                @Expose
                                @SerializedName("marital_statuses")
                                val maritalStatus: String?,
                                @Expose
                                @SerializedName("children_numbers")
                                val childrenNumbers: String?,
                                @Expose
                                @SerializedName("smoking_types")
                                val smokingTypes: String?,
                                @Expose
                                @SerializedName("drinking_types")
                                val drinkingTypes: String?,
                                @Expose
                                @SerializedName("languages_lady")
                                val languagesLady: HashMap<String, String>?,
                                @Expose
                                @SerializedName("educations")
                                val educations: String?,
                                @Expose
                                @SerializedName("religions")
                                val religions: String?,
                                @Expose
                                @SerializedName("english_levels")
                                val englishLevels: String?,
                                @Expose
                                @SerializedName("zodiak")
                                val zodiak: String?,
                                @Expose
                                @SerializedName("image_count")
                                val imageCount: Int?,
                                @Expose
                                @SerializedName("video_count")
                                val videoCount: Int?,
                                @Expose
                                @SerializedName("is_favorites")
                                val isFavourites: Int?,
                                @Expose
                                @SerializedName("in_lists")
                                val inLists: String?,
                                @Expose
                                @SerializedName("big_avatar")
                                val bigAvatar: String?,
                                @Expose
                                @SerializedName("verified")
                                val verified: String?,
                                @Expose
                                @SerializedName("pfl_occupation")
                                val occupation: String?)
