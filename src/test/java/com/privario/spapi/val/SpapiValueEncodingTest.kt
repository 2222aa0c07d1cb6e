/*
 * Round-trips SpapiValue types through their byte encoding and checks which inputs are refused.
 * The bytes helper writes a value into a fresh ByteArrayOutputStream and returns its contents, and
 * each fromByteArray reads back from a ByteArrayInputStream over those same bytes.
 */
package com.privario.spapi.`val`

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.UUID

class SpapiValueEncodingTest {

    private fun SpapiValue<*>.bytes(): ByteArray = toByteArray(ByteArrayOutputStream()).toByteArray()

    @Test
    fun integerUuidEnumAndArrayValuesRoundTrip() {
        val volume = VolumeVal(7L)
        // A volume of 7 encodes as the single byte 7.
        assertArrayEquals(byteArrayOf(7), volume.bytes())
        assertEquals(volume, VolumeVal.fromByteArray(ByteArrayInputStream(volume.bytes())))

        // Unsigned 32-bit, big endian: a value above Int.MAX_VALUE survives.
        val timestamp = SecTimestampVal(0xF0000001L)
        // 0xF0000001 is written most significant byte first: F0, 00, 00, 01.
        assertArrayEquals(byteArrayOf(0xF0.toByte(), 0, 0, 1), timestamp.bytes())
        assertEquals(timestamp, SecTimestampVal.fromByteArray(ByteArrayInputStream(timestamp.bytes())))

        val uuid = ProgramUuidVal(UUID.fromString("01234567-89ab-cdef-0123-456789abcdef"))
        val uuids = ProgramUuidValArray(listOf(uuid, ProgramUuidVal(UUID(0L, 42L))))
        val uuidBytes = uuids.bytes()
        // One count byte followed by 16 bytes per UUID: 1 + 2 × 16 = 33 bytes, with the first byte
        // holding the count 2.
        assertEquals(1 + 2 * 16, uuidBytes.size)
        assertEquals(2, uuidBytes[0].toInt())
        // The arrays are compared through get(), the lists of their elements.
        assertEquals(uuids.get(), ProgramUuidValArray.fromByteArray(ByteArrayInputStream(uuidBytes)).get())

        val program = ControlActiveProgramVal.Enum.PROG_3.value()
        assertEquals(ControlActiveProgramVal.Enum.PROG_3, ControlActiveProgramVal.fromByteArray(ByteArrayInputStream(program.bytes())).get())
    }

    @Test
    fun unknownIdOfAnOpenEnumIsKeptButOfAClosedEnumIsRefused() {
        val unknown = AudioInputTypeVal.fromByteArray(ByteArrayInputStream(byteArrayOf(0x42)))
        assertEquals(AudioInputTypeVal.Enum.UNSUPPORTED_VALUE, unknown.get())
        // The unknown id is kept, so re-encoding gives back the same byte 0x42.
        assertArrayEquals(byteArrayOf(0x42), unknown.bytes())

        assertThrows(RuntimeException::class.java) {
            // The same unknown byte makes this enum's decoder throw instead of falling back.
            ProcessorBeepsVal.fromByteArray(ByteArrayInputStream(byteArrayOf(0x42)))
        }
    }

    @Test
    fun valuesOfTheWrongLengthAreRejected() {
        // A 192-bit coordinate needs 24 bytes.
        assertThrows(AssertionError::class.java) { Ecc192CoordinateVal(ByteArray(23)) }
        // Too few bytes left for a UUID.
        assertThrows(AssertionError::class.java) { ImplantUuidVal.fromByteArray(ByteArrayInputStream(ByteArray(15))) }
        // Too few bytes left for a 32-bit timestamp.
        assertThrows(AssertionError::class.java) { SecTimestampVal.fromByteArray(ByteArrayInputStream(ByteArray(3))) }
        // A volume outside 1..10 does not fit the type.
        assertThrows(AssertionError::class.java) { VolumeVal(11L) }
    }
}
