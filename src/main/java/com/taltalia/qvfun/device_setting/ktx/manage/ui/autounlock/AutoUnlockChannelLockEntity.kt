/*
 * Carries a channel and lock number as a Parcelable, so the pair can travel in an Intent extra.
 */
package com.taltalia.qvfun.device_setting.ktx.manage.ui.autounlock

import android.os.Parcel
import android.os.Parcelable

data class AutoUnlockChannelLockEntity(
    val channel: Int,
    val lock: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (channel, then lock) must match the read order in createFromParcel. If they
     * differ, the two values come back swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(channel)
            writeInt(lock)
        }
    }

    /**
     * Android finds the Creator through the static CREATOR field, which this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<AutoUnlockChannelLockEntity> {
        override fun createFromParcel(parcel: Parcel): AutoUnlockChannelLockEntity {
            return AutoUnlockChannelLockEntity(
                channel = parcel.readInt(),
                lock = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<AutoUnlockChannelLockEntity?> {
            return arrayOfNulls(size)
        }
    }
}
