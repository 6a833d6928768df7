/*
 * Describes a device's SIP setup as a top-level data class whose Server entries can be sent
 * through Android Parcels. Each Server carries its nested ServerConfig, its Sip list and an
 * optional Dtmf. Only Server and its nested types implement Parcelable; the outer class does not.
 * Server.writeToParcel writes its own fields, delegates to ServerConfig, writes a count followed
 * by each Sip, then writes a 0 or 1 marker before an optional Dtmf. CREATOR.createFromParcel reads
 * in exactly that order and calls each nested CREATOR directly.
 */
package com.taltalia.qvweb.device.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The SIP servers of a device. multiple tells whether several servers may be enabled at once,
 * codecall whether a call code (the sip name) is used.
 */
data class QvDeviceSIPParamListInfo(
    val multiple: Boolean,
    val codecall: Boolean,
    val servers: List<Server>
) {

    /**
     * One SIP server entry. master is null when the device does not report it.
     */
    data class Server(
        val id: String,
        var enable: Boolean,
        var master: Boolean?,
        val mode: Int,
        var server: ServerConfig,
        var sips: List<Sip>,
        var dtmf: Dtmf? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field order here must match createFromParcel, because Parcel stores no field names.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            // enable goes in as an int 1 or 0, and createFromParcel treats any nonzero value as
            // true.
            dest.writeInt(if (enable) 1 else 0)
            // master is a nullable Boolean, so writeValue is used. It records a type tag, which
            // lets null, true and false all come back intact through readValue.
            dest.writeValue(master)
            dest.writeInt(mode)
            // The nested config is written inline with no presence marker, because server is
            // non-null. The reader calls ServerConfig.CREATOR at the same point.
            server.writeToParcel(dest, flags)
            // The size comes first so the reader knows how many Sip records follow. With two sips,
            // the stream holds 2 and then two name, account and ip triples.
            dest.writeInt(sips.size)
            for (sip in sips) {
                sip.writeToParcel(dest, flags)
            }
            // A null Dtmf writes nothing beyond this 0, so the marker tells the reader whether
            // Dtmf fields follow.
            if (dtmf == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // dtmf is a var, so Kotlin cannot smart-cast it after the null check, and the !!
                // is needed.
                dtmf!!.writeToParcel(dest, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Server> {
            override fun createFromParcel(parcel: Parcel): Server {
                // readString is typed as nullable, so a null read falls back to an empty string to
                // fit the non-null id.
                val id = parcel.readString() ?: ""
                val enable = parcel.readInt() != 0
                // The cast restores the nullable Boolean written by writeValue, and a written null
                // reads back as null.
                val master = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
                val mode = parcel.readInt()
                val server = ServerConfig.CREATOR.createFromParcel(parcel)
                val sipSize = parcel.readInt()
                // The list is presized with the count read just before.
                val sips: MutableList<Sip> = ArrayList(sipSize)
                for (i in 0 until sipSize) {
                    sips.add(Sip.CREATOR.createFromParcel(parcel))
                }
                // Reads the marker written after the sips. A 0 means no Dtmf fields follow and
                // dtmf stays null.
                val dtmf = if (parcel.readInt() == 0) null else Dtmf.CREATOR.createFromParcel(parcel)
                return Server(id, enable, master, mode, server, sips, dtmf)
            }

            /**
             * arrayOfNulls matches the Array<Server?> return type that Parcelable.Creator requires
             * here.
             */
            override fun newArray(size: Int): Array<Server?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Server address and account. In P2P mode only the remark is set.
         */
        data class ServerConfig(
            val remark: String? = null,
            val ip: String? = null,
            val port: Int? = null,
            val protocol: Int? = null,
            val account: String? = null,
            val password: String? = null
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(remark)
                dest.writeString(ip)
                // port and protocol are nullable Int, so writeValue keeps null distinct from 0,
                // which writeInt could not.
                dest.writeValue(port)
                dest.writeValue(protocol)
                dest.writeString(account)
                dest.writeString(password)
            }

            companion object CREATOR : Parcelable.Creator<ServerConfig> {
                override fun createFromParcel(parcel: Parcel): ServerConfig {
                    // Arguments are read by position in the write order: remark, ip, port,
                    // protocol, account, password. Swapping two string reads would swap those
                    // fields with no error.
                    return ServerConfig(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readValue(Int::class.java.classLoader) as Int?,
                        parcel.readValue(Int::class.java.classLoader) as Int?,
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ServerConfig?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * One SIP account: the call name, the account (server mode) or the address (P2P mode).
         */
        data class Sip(
            val name: String? = null,
            val account: String? = null,
            val ip: String? = null
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
                dest.writeString(account)
                dest.writeString(ip)
            }

            companion object CREATOR : Parcelable.Creator<Sip> {
                override fun createFromParcel(parcel: Parcel): Sip {
                    // Kotlin evaluates the three readString calls left to right, matching the
                    // name, account, ip write order.
                    return Sip(parcel.readString(), parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<Sip?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * DTMF codes that open lock 1 and lock 2.
         */
        data class Dtmf(
            val lock1: String? = null,
            val lock2: String? = null
        ) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(lock1)
                dest.writeString(lock2)
            }

            companion object CREATOR : Parcelable.Creator<Dtmf> {
                override fun createFromParcel(parcel: Parcel): Dtmf {
                    // Reads lock1 and then lock2, the order writeToParcel writes them.
                    return Dtmf(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<Dtmf?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
