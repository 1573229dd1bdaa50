/*
 * Carries a single favourites flag that can be written to and rebuilt from a Parcel.
 */
package com.fenletec.bridge.mainusecase.profilesgallery

import android.os.Parcel
import android.os.Parcelable

data class ProfilesRequestFilterFavourites(val isFavourite: Boolean) : Parcelable, SearchProfilesFilter {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as one int, 1 or 0, and createFromParcel must read exactly this one
        // int back.
        parcel.writeInt(if (isFavourite) 1 else 0)
    }

    override fun describeContents(): Int {
        // Zero means the contents include no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfilesRequestFilterFavourites> {
        override fun createFromParcel(parcel: Parcel): ProfilesRequestFilterFavourites {
            // Any nonzero int reads as true, so a written 1 comes back as true.
            return ProfilesRequestFilterFavourites(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ProfilesRequestFilterFavourites?> {
            return arrayOfNulls(size)
        }
    }
}
