/*
 * Bundles the parameters for creating a SIP configuration and sends them through an Android
 * Parcel. writeToParcel and createFromParcel must handle fields in the same order: id, mode,
 * server config, a sip count followed by that many sips, then a 0/1 marker and the optional dtmf
 * block.
 */
package com.taltalia.qvweb.device.entity

import android.os.Parcel
import android.os.Parcelable

data class QvDeviceCreateSIPParamInfo (
    val id: String? = null,
    val mode: Int,
    val server: QvDeviceSIPParamListInfo.Server.ServerConfig,
    val sips: List<QvDeviceSIPParamListInfo.Server.Sip>,
    val dtmf: QvDeviceSIPParamListInfo.Server.Dtmf? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(mode)
        server.writeToParcel(dest, flags)
        // The count goes first so the reader knows how many Sip records to read; an empty list
        // writes just 0.
        dest.writeInt(sips.size)
        for(sip in sips){
            sip.writeToParcel(dest,flags)
        }
        // A marker of 0 means no dtmf block follows, and 1 means one does.
        if(dtmf==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dtmf.writeToParcel(dest,flags)
        }

    }

    companion object CREATOR : Parcelable.Creator<QvDeviceCreateSIPParamInfo> {
        override fun createFromParcel(parcel: Parcel): QvDeviceCreateSIPParamInfo {
            val id = parcel.readString()
            val mode = parcel.readInt()
            val server = QvDeviceSIPParamListInfo.Server.ServerConfig.CREATOR.createFromParcel(parcel)
            val sipSize = parcel.readInt()
            val sips: MutableList<QvDeviceSIPParamListInfo.Server.Sip> = ArrayList(sipSize)
            for (i in 0 until sipSize) {
                sips.add(QvDeviceSIPParamListInfo.Server.Sip.CREATOR.createFromParcel(parcel))
            }
            val dtmfNULL = parcel.readInt()
            // Any nonzero marker is read as present, which matches the 1 written above.
            val dtmf = when (dtmfNULL) {
                0 -> {
                    null
                }
                else -> {
                    QvDeviceSIPParamListInfo.Server.Dtmf.CREATOR.createFromParcel(parcel)
                }
            }
            return QvDeviceCreateSIPParamInfo(id, mode, server, sips,dtmf)
        }

        override fun newArray(size: Int): Array<QvDeviceCreateSIPParamInfo?> {
            return arrayOfNulls(size)
        }
    }
}
