/*
 * Tests the BLE packet layer. PacketSplitter cuts a payload into packets that each start with a
 * two-byte header, PacketHeaderDecoder reads that header's bits, and PacketAssembler rebuilds the
 * payload while checking order. Every splitter and assembler here gets null and an empty security
 * mask, so no packet is encrypted. The last test feeds an error packet to
 * WriteWithPossibleDelayOperation after its characteristic write has been acknowledged.
 */
package com.privario.spapi.transport.ble.packet

import com.privario.spapi.SpapiCryptoException
import com.privario.spapi.SpapiException
import com.privario.spapi.SpapiSecurityMask
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.transport.ble.BleOperationWorker
import com.privario.spapi.transport.ble.operation.WriteWithPossibleDelayOperation
import com.privario.spapi.`val`.SpapiId
import java.util.UUID
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.mockito.Mockito.mock

class PacketAssemblyTest {

    /**
     * Holds the bytes 0 to 39, so a reordered or dropped chunk shows up in the byte-by-byte
     * comparison.
     */
    private val payload = ByteArray(40) { it.toByte() }

    @Test
    fun splitPacketsCarryHeadersAndAssembleBackToThePayload() {
        // 20-byte packets leave 18 bytes of payload after the 2-byte header: 18 + 18 + 4.
        val packets = PacketSplitter(null, SpapiSecurityMask(), payload, 20).toList()
        // The last packet is its 2-byte header plus the 4 remaining payload bytes.
        assertEquals(listOf(20, 20, 6), packets.map { it.size })

        assertTrue(PacketHeaderDecoder.isFirstPacket(packets[0]))
        assertFalse(PacketHeaderDecoder.isLastPacket(packets[0]))
        assertFalse(PacketHeaderDecoder.isFirstPacket(packets[2]))
        assertTrue(PacketHeaderDecoder.isLastPacket(packets[2]))
        // Sequence numbers start at 0 and rise by one per packet.
        assertEquals(listOf(0, 1, 2), packets.map { PacketHeaderDecoder.sequenceNumber(it) })
        assertFalse(packets.any { PacketHeaderDecoder.isEncrypted(it) || PacketHeaderDecoder.isError(it) })

        val assembler = PacketAssembler(null)
        // isComplete must stay false until the packet flagged last has been added.
        packets.forEachIndexed { index, packet ->
            assertFalse(assembler.isComplete)
            assembler.add(packet)
            assertEquals(index == packets.lastIndex, assembler.isComplete)
        }
        assertArrayEquals(payload, assembler.buffer)
        assertFalse(assembler.isError)
    }

    @Test
    fun headerBitsDecodeFromTheMostSignificantBitDown() {
        // 0x70: first, last and error set; sequence 0; then slot 5 and a padding count of 2.
        val header = byteArrayOf(0x70, 0b101_10_000.toByte())
        assertTrue(PacketHeaderDecoder.isFirstPacket(header))
        assertTrue(PacketHeaderDecoder.isLastPacket(header))
        assertTrue(PacketHeaderDecoder.isError(header))
        assertFalse(PacketHeaderDecoder.isEncrypted(header))
        assertEquals(5, PacketHeaderDecoder.cryptoSlot(header))
        assertEquals(2, PacketHeaderDecoder.paddingByteCount(header))

        // A single error packet: the SPAPI error code after the id is read back as an error.
        val assembler = PacketAssembler(null)
        assembler.add(byteArrayOf(0x70, 0x00, 0x00, 0x00, 0x00, 0x06, 0x00, 0x00))
        assertTrue(assembler.isComplete && assembler.isError)
        // The buffer holds the packet minus its 2-byte header: 8 bytes in, 6 bytes kept.
        assertArrayEquals(byteArrayOf(0x00, 0x00, 0x00, 0x06, 0x00, 0x00), assembler.buffer)
    }

    @Test
    fun malformedOrOutOfSequencePacketsAreRejected() {
        // A one-byte packet is shorter than the two-byte header and is refused with
        // PAYLOAD_INVALID_LENGTH.
        val tooShort = assertThrows(SpapiException::class.java) { PacketAssembler(null).add(byteArrayOf(0x60)) }
        assertEquals(SpapiErr.PAYLOAD_INVALID_LENGTH, tooShort.spapiError)

        val packets = PacketSplitter(null, SpapiSecurityMask(), payload, 20).toList()
        // A continuation with no first packet before it.
        assertThrows(SpapiCryptoException::class.java) { PacketAssembler(null).add(packets[1]) }
        // The third packet straight after the first skips sequence number 1.
        val assembler = PacketAssembler(null).apply { add(packets[0]) }
        // Sequence 0 followed by sequence 2 is refused as a gap.
        assertThrows(SpapiCryptoException::class.java) { assembler.add(packets[2]) }
    }

    @Test
    fun anErrorPacketWithNoErrorCodeStillFailsADelayedWrite() {
        val characteristic = UUID.randomUUID()
        val write = WriteWithPossibleDelayOperation(null, UUID.randomUUID(), characteristic, SpapiId(0x1234), byteArrayOf(0), true, false)
        // The write is acknowledged with status 0 first, so the operation is waiting for a
        // response when the error packet arrives.
        write.onCharacteristicWrite(characteristic, 0, mock(BleOperationWorker::class.java))
        // First, last and error set; id 0 and both error codes 0.
        write.onCharacteristicChanged(characteristic, byteArrayOf(0x70, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00))
        assertEquals(6, write.state)
    }
}
