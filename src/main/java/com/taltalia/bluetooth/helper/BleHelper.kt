/*
 * Rebuilds one Bluetooth reply from its packets: the first packet starts with a 20-byte header
 * holding the command bytes, a result byte and a little-endian payload length, and may carry the
 * start of the payload; each later packet adds one leading marker byte before more payload. The
 * joined payload is returned as a lowercase hex string inside a BleResponse. Malformed input or
 * any exception yields an all-zero response with an empty string instead of throwing.
 */
package com.taltalia.bluetooth.helper

import com.taltalia.bluetooth.response.BleResponse
import com.taltalia.publico.utils.LogUtil

object BleHelper {

    /**
     * 数据帧主体解析
     */
    fun parseBleData(dateByteArrayList: MutableList<ByteArray>): BleResponse {
        try {
            if (dateByteArrayList.isEmpty()) {
                // Zeroed result equals BleErrorCode.RET_FAIL, so an empty list looks like a failed
                // reply.
                return BleResponse(0, 0, 0, "", 0)
            }
            var offset = 0
            val dataHeader = dateByteArrayList[0]
            // A shorter header would make the fixed 20-byte payload offset read past the array.
            if (dataHeader.size < 20) {
                LogUtil.e("Header packet too short: " + dataHeader.size)
                return BleResponse(0, 0, 0, "", 0)
            }

            val cmdByte1 = dataHeader[1].toInt() and 0xFF
            val cmdByte2 = dataHeader[2].toInt() and 0xFF
            val errorByte = dataHeader[6].toInt() and 0xFF
            // 解析字节数组为整数
            val dataLength: Int = (dataHeader[4].toInt() and 0xFF) or
                    (((dataHeader[5].toInt()) and 0xFF) shl 8)
            LogUtil.i("data size:$dataLength")

            val arrData = ByteArray(dataLength)
            //提取数据
            // 提取第一个包（dataHeader）中的Data位，并更新offset
            var copyLength = minOf(dataLength, dataHeader.size - 20)
            // Example: length 30 with a 28-byte header copies min(30, 8) = 8 bytes; a 20-byte
            // header copies nothing.
            if (copyLength > 0) {
                System.arraycopy(dataHeader, 20, arrData, 0, copyLength)
                offset += copyLength
            }

            // 存储后续剩余的数据内容
            for (i in 1 until dateByteArrayList.size) {
                // Packets after the payload is full are skipped; if packets run short, the tail of
                // arrData stays zero.
                if (offset < dataLength) {
                    val remainingData = dateByteArrayList[i]
                    // 判断剩余数据是否有内容
                    //去除多余的的连接标记位（data每个包都会带一个标志位，最后除第一个包外需要移除）
                    if (remainingData.size > 1) {
                        // Example: length 30, offset 8 and a 20-byte packet copy min(19, 22) = 19
                        // bytes, leaving 3 for the next.
                        val remainingLength = dataLength - offset
                        LogUtil.i("remainingData data size:$remainingLength  ,data:${remainingData.size - 1}")
                        copyLength = minOf(remainingData.size - 1, remainingLength)
                        if (copyLength > 0) {
                            // 从剩余数据的第二个字节开始提取copyLength长度的字节到arrData中
                            System.arraycopy(remainingData, 1, arrData, offset, copyLength)
                            offset += copyLength
                        }
                    }
                }
            }
            // 将字节数组转为数据
            val data = bytesToHexString(arrData)
            return BleResponse(
                mainCmd = cmdByte1,
                subCmd = cmdByte2,
                result = errorByte,
                bleData = data,
                dataLength = dataLength
            )
        } catch (e: Exception) {
            LogUtil.printStackTrace(e)
            LogUtil.i("return empty info")
            return BleResponse(0, 0, 0, "", 0)
        }
    }


    /**
     * 将字节数组cmd转为16进制字符串
     */
    fun bytesToHexString(bs: ByteArray?): String {
        if (bs == null || bs.size == 0) {
            return ""
        }
        val sb = StringBuilder("")
        for (b in bs) {
            // Masking maps negative bytes to 0..255; example: -1 becomes ff, and 5 becomes 05
            // after padding.
            val hex = Integer.toHexString(b.toInt() and 0xFF)
            if (hex.length < 2) {
                sb.append(0)
            }
            sb.append(hex)
        }
        return sb.toString()
    }
}
