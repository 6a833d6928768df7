/*
 * Describes an uploaded ringtone list: the ring entries plus one shared audio format description.
 * Only Info implements Parcelable, by hand through its Creator. writeToParcel and createFromParcel
 * must keep the same field order. Ring is a plain data class with no parcel support.
 */
package com.taltalia.qvweb.device.entity

import android.os.Parcel
import android.os.Parcelable

data class QvUploadRingtoneListInfo(
    var rings: List<Ring>,
    var info: Info
) {
    data class Ring(
        var order: Int? = null,
        var name: String,
        var ringid: String,  // 入参：t1ng.mp3  出参：dDFuZy5tcDM=  值为入参的base64
        var fileName: String
    )

    data class Info(
        var sample: Int,//单位：字节
        var channel: Int,
        var bit: Int//格式 是第6个字节的前2个bit
    ) : Parcelable {
        companion object {
            /**
             * 格式 16bit
             */
            const val FORMAT_16BIT = 2

            /**
             * 格式 8bit
             */
            const val FORMAT_8BIT = 1

            @JvmField
            val CREATOR: Parcelable.Creator<Info> = Creator()
        }

        class Creator : Parcelable.Creator<Info> {
            /**
             * Reads sample, channel and bit in that order, matching writeToParcel. Reordering
             * either side would put values into the wrong fields.
             */
            override fun createFromParcel(parcel: Parcel) = Info(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            /**
             * Returns an array of nulls of the requested size for the framework to fill.
             */
            override fun newArray(size: Int) = arrayOfNulls<Info?>(size)

        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, i: Int) {
            out.writeInt(sample)
            out.writeInt(channel)
            out.writeInt(bit)
        }
    }
}
