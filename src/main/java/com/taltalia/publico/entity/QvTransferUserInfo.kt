/*
 * Carries a friend's id, a memo, a type and a list of transfer codes across Android Parcels. Each
 * class writes its fields in writeToParcel and reads them back in its Parcel constructor, and both
 * must follow the same order. Each CREATOR lets Parcel rebuild instances and typed lists.
 */
package com.taltalia.publico.entity

import android.os.Parcel
import android.os.Parcelable

class QvTransferUserInfo() : Parcelable {
    var friendUuid: Int? = null
    var friendMemo: String? = null
    var type: Int = 0
    var transferCode: MutableList<TransferCode>? = null

    constructor(parcel: Parcel) : this() {
        // readValue pairs with writeValue, so a null friendUuid survives the round trip.
        friendUuid = parcel.readValue(Int::class.java.classLoader) as? Int
        friendMemo = parcel.readString()
        type = parcel.readInt()
        // The nested CREATOR rebuilds each TransferCode, and a list written as null comes back as
        // null.
        transferCode = parcel.createTypedArrayList(TransferCode)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(friendUuid)
        parcel.writeString(friendMemo)
        parcel.writeInt(type)
        parcel.writeTypedList(transferCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion must be named CREATOR for Android to find it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<QvTransferUserInfo> {
        override fun createFromParcel(parcel: Parcel): QvTransferUserInfo {
            return QvTransferUserInfo(parcel)
        }

        override fun newArray(size: Int): Array<QvTransferUserInfo?> {
            return arrayOfNulls(size)
        }
    }

    class TransferCode() : Parcelable {
        var code: String? = null
        var duidCount: Int = 0

        /**
         * Reads code and then duidCount, in the same order writeToParcel uses.
         */
        constructor(parcel: Parcel) : this() {
            code = parcel.readString()
            duidCount = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeInt(duidCount)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TransferCode> {
            override fun createFromParcel(parcel: Parcel): TransferCode {
                return TransferCode(parcel)
            }

            override fun newArray(size: Int): Array<TransferCode?> {
                return arrayOfNulls(size)
            }
        }
    }
}
