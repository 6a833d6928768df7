/*
 * Parcelable data class holding a shared cloud doorbell code with its share type and identifiers,
 * written and read by hand through its Creator.
 */
package com.taltalia.qvfun.publico.entity

import android.os.Parcel
import android.os.Parcelable

data class CloudDoorbellShareInfo(
    var t: Int = 0, //共享类型

    var c: String = "", //共享 code 码
    var oemId: String = "",//OemId 标识
    var appId: String = "",//appId 标识

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order here must match the argument order in createFromParcel: type, code,
        // oemId, appId.
        out.writeInt(t)
        out.writeString(c)
        out.writeString(oemId)
        out.writeString(appId)
    }

    class Creator : Parcelable.Creator<CloudDoorbellShareInfo> {
        override fun createFromParcel(parcel: Parcel): CloudDoorbellShareInfo {
            return CloudDoorbellShareInfo(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CloudDoorbellShareInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloudDoorbellShareInfo> = Creator()
    }
}
