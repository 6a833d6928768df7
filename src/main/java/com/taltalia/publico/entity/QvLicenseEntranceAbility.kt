/*
 * Turns a Base64 ability string into a three-byte bit mask and answers whether a numbered
 * capability bit is set. Construction first zeroes the mask and then fills it from the decoded
 * text, so empty or malformed input leaves every capability reading as unset.
 */
package com.taltalia.publico.entity

import android.text.TextUtils
import com.taltalia.publico.utils.Base64
import com.taltalia.publico.utils.LogUtil
import com.taltalia.qvweb.publico.utils.DataUtil
import java.util.Arrays

class QvLicenseEntranceAbility (val entranceDeviceId: String, ability: String?) {
    val ability: ByteArray

    init {
        this.ability = ByteArray(3)
        initData(ability)
    }

    private fun initData(ability: String?) {
        if (!TextUtils.isEmpty(ability)) {
            var b64Buffer: ByteArray? = null
            try {
                b64Buffer = Base64.decode(ability)
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
            // A buffer shorter than three bytes is rejected whole and the mask stays zero; the
            // loop below drops any bytes past the third.
            if (b64Buffer == null || b64Buffer.size < 3) {
                LogUtil.e("format error")
                return
            }
            try {
                for (i in b64Buffer.indices) {
                    if (i >= this.ability.size) {
                        break
                    }
                    this.ability[i] = b64Buffer[i]
                }
            } catch (e: Exception) {
                LogUtil.printStackTrace(e)
            }
        }
    }

    fun getSupportStatus(capability: Int) : Boolean {
        // Capability n lives in byte n / 8 at bit n % 8, so capability 9 reads byte 1 at offset 1;
        // values of 24 and up fall outside the three-byte array.
        val index = capability / 8
        val offset = capability % 8
        return DataUtil.getByteState(ability[index], offset)
    }

    fun showInfo() {
        val s1 = Arrays.toString(DataUtil.getBooleanArray(ability[0]))
        val s2 = Arrays.toString(DataUtil.getBooleanArray(ability[1]))
        val s3 = Arrays.toString(DataUtil.getBooleanArray(ability[2]))
        LogUtil.i("EntranceAbility: " + entranceDeviceId + " 1: " + s1 + " 2: " + s2 + " 3: " + s3)
    }

    companion object {
        /**
         * These constants are bit positions to pass to getSupportStatus.
         */
        const val LICENSE_ENTRANCE_TEMP_UNLOCK = 4
        const val LICENSE_ENTRANCE_FACE_UNLOCK = 5
        const val LICENSE_ENTRANCE_QRCODE_UNLOCK = 6
        const val LICENSE_ENTRANCE_IC_CARD_UNLOCK = 7
        const val LICENSE_ENTRANCE_BLUETOOTH_UNLOCK = 9
    }
}
