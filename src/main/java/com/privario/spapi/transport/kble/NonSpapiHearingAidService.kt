/*
 * Reads and writes four single-byte settings (volume, active program, bass and treble) on a device
 * over a BluetoothConnection. Each characteristic is addressed by a reference under the one
 * service UUID defined in the companion. Reads fetch the raw bytes and keep only the first one.
 * Writes send one byte and suspend until the asynchronous write result arrives.
 */
package com.privario.spapi.transport.kble

import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference

import java.util.UUID

class NonSpapiHearingAidService(private val bluetoothConnection: BluetoothConnection) {
    companion object {
        val uuid: UUID = UUID.fromString("111c6c6b-c9bc-4704-bb14-2ffd32b5aa31")

        val volume = BluetoothCharacteristicReference(
            uuid,
            UUID.fromString("11191857-6a7e-4b77-8655-feb603498758")
        )

        val activeProgram = BluetoothCharacteristicReference(
            uuid,
            UUID.fromString("1112ca69-929b-44ad-9821-97078d06c362")
        )

        val bass = BluetoothCharacteristicReference(
            uuid,
            UUID.fromString("1113ca69-929b-44ad-9821-97078d06c362")
        )

        val treble = BluetoothCharacteristicReference(
            uuid,
            UUID.fromString("1114ca69-929b-44ad-9821-97078d06c362")
        )
    }

    val uuid: UUID
        get() = SpapiService.uuid

    /**
     * Only byte 0 is used, and it is signed, so a stored 0xFF comes back as -1. A null read gives
     * null, and an empty array makes get(0) throw.
     */
    suspend fun readVolume(): Int? = bluetoothConnection.readCharacteristicAsByteArray(volume)?.get(0)?.toInt()

    suspend fun readActiveProgram(): Int? = bluetoothConnection.readCharacteristicAsByteArray(activeProgram)?.get(0)?.toInt()

    suspend fun readBass(): Int? = bluetoothConnection.readCharacteristicAsByteArray(bass)?.get(0)?.toInt()

    suspend fun readTreble(): Int? = bluetoothConnection.readCharacteristicAsByteArray(treble)?.get(0)?.toInt()

    /**
     * toByte keeps the low 8 bits, so 300 is sent as 44 and 200 as -56.
     */
    suspend fun writeVolume(value: Int): CharacteristicWriteResponse? =
        bluetoothConnection.writeCharacteristicAsync(volume, byteArrayOf(value.toByte())).await()

    suspend fun writeActiveProgram(value: Int): CharacteristicWriteResponse? =
        bluetoothConnection.writeCharacteristicAsync(activeProgram, byteArrayOf(value.toByte())).await()

    suspend fun writeBass(value: Int): CharacteristicWriteResponse? =
        bluetoothConnection.writeCharacteristicAsync(bass, byteArrayOf(value.toByte())).await()

    suspend fun writeTreble(value: Int): CharacteristicWriteResponse? =
        bluetoothConnection.writeCharacteristicAsync(treble, byteArrayOf(value.toByte())).await()
}
