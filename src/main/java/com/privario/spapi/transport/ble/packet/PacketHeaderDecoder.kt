/*
 * Every query here decodes the whole header again and reads one field from it, so a caller asking
 * several questions of one packet, as PacketAssembler does, decodes it once per question, and each
 * question throws on a packet shorter than the header.
 */
package com.privario.spapi.transport.ble.packet

import com.privario.spapi.SpapiException
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.transport.ble.`val`.BlePacketHeaderEncryptedVal
import com.privario.spapi.transport.ble.`val`.BlePacketHeaderErrorVal
import com.privario.spapi.transport.ble.`val`.BlePacketHeaderFirstPacketVal
import com.privario.spapi.transport.ble.`val`.BlePacketHeaderLastPacketVal
import com.privario.spapi.transport.ble.`val`.BlePacketHeaderPaddingCountVal
import com.privario.spapi.transport.ble.`val`.BlePacketHeaderSeqNumVal
import com.privario.spapi.transport.ble.`val`.BlePacketHeaderSlotVal
import com.privario.spapi.transport.ble.`val`.BlePacketHeaderVal
import java.io.ByteArrayInputStream

/**
 * Reads the two-byte header at the front of a BLE packet (the header itself is never encrypted).
 * A packet shorter than the header is rejected with PAYLOAD_INVALID_LENGTH.
 */
object PacketHeaderDecoder {

    @JvmStatic
    fun decode(packet: ByteArray): BlePacketHeaderVal {
        if (packet.size < BlePacketHeaderVal.BYTES) {
            throw SpapiException(SpapiErr.PAYLOAD_INVALID_LENGTH)
        }
        // Only the header bytes are fed to fromByteArray; the payload after them is never read
        // here.
        return BlePacketHeaderVal.fromByteArray(ByteArrayInputStream(packet, 0, BlePacketHeaderVal.BYTES))
    }

    /**
     * This and the next three flag checks read a field that may be null; the safe call then gives
     * null, which never equals the constant, so the flag counts as unset.
     */
    @JvmStatic
    fun isEncrypted(packet: ByteArray): Boolean =
        decode(packet).encrypted?.get() == BlePacketHeaderEncryptedVal.Enum.ENCRYPTED

    @JvmStatic
    fun isFirstPacket(packet: ByteArray): Boolean =
        decode(packet).firstPacket?.get() == BlePacketHeaderFirstPacketVal.Enum.FIRST

    @JvmStatic
    fun isLastPacket(packet: ByteArray): Boolean =
        decode(packet).lastPacket?.get() == BlePacketHeaderLastPacketVal.Enum.LAST

    @JvmStatic
    fun isError(packet: ByteArray): Boolean =
        decode(packet).error?.get() == BlePacketHeaderErrorVal.Enum.ERROR

    /**
     * The sequence number is read as a short, with a zero value passed in as the default, and
     * widened to Int.
     */
    @JvmStatic
    fun sequenceNumber(packet: ByteArray): Int =
        decode(packet).getSeqNum(BlePacketHeaderSeqNumVal(0.toShort())).get().toInt()

    /**
     * The slot picks the crypto slot PacketAssembler passes to decryptBlock.
     */
    @JvmStatic
    fun cryptoSlot(packet: ByteArray): Int =
        decode(packet).getSlot(BlePacketHeaderSlotVal(0.toShort())).get().toInt()

    /**
     * The number of padding bytes at the end of the packet's payload.
     */
    @JvmStatic
    fun paddingByteCount(packet: ByteArray): Int =
        decode(packet).getPaddingCount(BlePacketHeaderPaddingCountVal(0.toShort())).get().toInt()
}
