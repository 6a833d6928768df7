package com.taltalia.bluetooth.helper

/**
 * Builds the request packets in the frame layout that BleHelper.parseBleData reads back. The
 * first packet is a 20-byte header followed by payload: byte 0 is 0 (first packet), bytes 1-2
 * the main and sub command, byte 3 the number of packets that follow, bytes 4-5 the payload
 * length little-endian, byte 6 the result (0 in a request), bytes 7-19 zero. Each further packet
 * starts with its index (1, 2, ...) and carries the next payload bytes. No packet is longer than
 * packetSize, but the header always fits whole.
 */
object BluetoothUtils {
    private const val HEADER_SIZE = 20

    /**
     * data is the encrypted payload as hex text, which is sent as the bytes it spells; "0a1b"
     * sends 0x0A, 0x1B.
     */
    fun createBleData(mainCmd: Int, subCmd: Int, data: String, packetSize: Int): List<ByteArray> {
        val payload = ByteArray(data.length / 2) { i ->
            ((Character.digit(data[2 * i], 16) shl 4) or Character.digit(data[2 * i + 1], 16)).toByte()
        }
        val size = maxOf(packetSize, HEADER_SIZE)
        val firstChunk = minOf(payload.size, size - HEADER_SIZE)
        val restChunk = size - 1
        val restCount = (payload.size - firstChunk + restChunk - 1) / restChunk

        val packets = ArrayList<ByteArray>()
        val first = ByteArray(HEADER_SIZE + firstChunk)
        first[0] = 0
        first[1] = mainCmd.toByte()
        first[2] = subCmd.toByte()
        first[3] = restCount.toByte()
        first[4] = (payload.size and 0xFF).toByte()
        first[5] = ((payload.size shr 8) and 0xFF).toByte()
        System.arraycopy(payload, 0, first, HEADER_SIZE, firstChunk)
        packets.add(first)

        var offset = firstChunk
        var index = 1
        while (offset < payload.size) {
            val length = minOf(restChunk, payload.size - offset)
            val packet = ByteArray(length + 1)
            packet[0] = index.toByte()
            System.arraycopy(payload, offset, packet, 1, length)
            packets.add(packet)
            offset += length
            index++
        }
        return packets
    }
}
