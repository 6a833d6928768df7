/*
 * Holds three share-permission strings (powers, periods, weekdays) and carries them between
 * screens as a Parcelable. Each field has a default, which is also used when the source User is
 * null or lacks that field. Both writeToParcel and the Parcel constructor use the order powers,
 * periods, weekdays.
 */
package com.taltalia.qvfun.login_share.entity

import android.os.Parcel
import android.os.Parcelable

import com.taltalia.qvfun.publico.entity.User

data class ShareConfigParam(
    var powers: String? = "0,1,2,3,4,5,9999",
    var periods: String? = "00:00:00-23:59:59",
    var weekdays: String? = "0,1,2,3,4,5,6"

) : Parcelable {

    /**
     * Each field falls back on its own, so a User with only powers set still gets the default
     * periods and weekdays.
     */
    constructor(user: User?) : this(
        powers = user?.powers ?: "0,1,2,3,4,5,9999",
        periods = user?.periods ?: "00:00:00-23:59:59",
        weekdays = user?.weekdays ?: "0,1,2,3,4,5,6"
    )

    /**
     * The reads must follow the order of writeToParcel, and a null read stays null because the
     * defaults are not applied here.
     */
    constructor(parcel: Parcel) : this(
        powers = parcel.readString(),
        periods = parcel.readString(),
        weekdays = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(powers)
        parcel.writeString(periods)
        parcel.writeString(weekdays)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShareConfigParam> {
        override fun createFromParcel(parcel: Parcel): ShareConfigParam {
            return ShareConfigParam(parcel)
        }

        override fun newArray(size: Int): Array<ShareConfigParam?> {
            return arrayOfNulls(size)
        }
    }
}
