/*
 * Holds a short profile summary as a value type, with every field nullable so any of them may be
 * absent.
 */
package com.fenletec.bridge.mainusecase.profilesgallery

data class ProfileShortDetails(
  val ladyId: Int?,
  val publicId: String?,
  val fName: String?,
  val height: String?,
  val weight: String?,
  val aboutMe: String?,
  val age: Int?,
  val city: String?,
  val country: String?,
  val avatar: String?,
  val online: Int?,
  val onlineCam: Int?,
  val isNew: Int?,
  val isFavorites: Int?,
  val inLists: Int?,
  val imageCount: Int?,
  val videoCount: Int?
)
