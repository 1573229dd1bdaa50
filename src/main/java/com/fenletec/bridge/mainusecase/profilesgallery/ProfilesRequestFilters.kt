/*
 * Holds optional search filters for a profiles query and passes them between Android components
 * through Parcelable. writeToParcel emits the twelve fields in declaration order, and the CREATOR
 * companion reads them back in that same order. The two sequences must stay aligned whenever a
 * field is added, removed or reordered. Nullable Int fields carry a presence flag, while String
 * fields go through writeString and readString, which carry null themselves.
 */
package com.fenletec.bridge.mainusecase.profilesgallery

import android.os.Parcel
import android.os.Parcelable

data class ProfilesRequestFilters(
    val countryId: Int? = null,
    val regionId: Int? = null,
    val ageDiaposon: String? = null,
    val status: Int? = null,
    val hairColor: Int? = null,
    val eyeColor: Int? = null,
    val weight: String? = null,
    val height: String? = null,
    val marital: Int? = null,
    val children: Int? = null,
    val keyword: String? = null,
    val tag: String? = null
) : Parcelable, SearchProfilesFilter {

    /**
     * Each nullable Int becomes a flag, followed by the value only when present: countryId = 5
     * writes 1 then 5, while null writes a single 0, so the reader knows whether a second int
     * follows.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            if (countryId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(countryId)
            }
            if (regionId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(regionId)
            }
            // Strings need no flag because Parcel.writeString records null on its own.
            writeString(ageDiaposon)
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(status)
            }
            if (hairColor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(hairColor)
            }
            if (eyeColor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(eyeColor)
            }
            writeString(weight)
            writeString(height)
            if (marital == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(marital)
            }
            if (children == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(children)
            }
            writeString(keyword)
            writeString(tag)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProfilesRequestFilters> {
        /**
         * Arguments are positional and each readInt or readString consumes the next slot, so this
         * order must mirror writeToParcel exactly; any flag other than 0 is treated as present.
         */
        override fun createFromParcel(parcel: Parcel): ProfilesRequestFilters {
            return parcel.run {
                ProfilesRequestFilters(
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString()
                )

            }
        }

        override fun newArray(size: Int): Array<ProfilesRequestFilters?> {
            return arrayOfNulls(size)
        }
    }
}
