/*
 * Reads a client record from a connected device over GATT, in one of two ways.
 * readSpapiClientRecord reads the advertising-data and scan-response characteristics, trims two
 * bytes from each and combines them with collectBytes. It then parses the result through the same
 * scan-result type used for real scans. readSpapiClientRecordShort reads the supplementary-data
 * characteristic for the model and takes locus, side and IDs from ASHA properties supplied by the
 * caller. Both return null when a read or parse step yields nothing. The companion holds the
 * service UUID and the characteristic references under it.
 */
package com.privario.spapi.transport.kble

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.annotation.RequiresPermission
import com.privario.lego.compattooth.bluetooth.BluetoothCharacteristicReference
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.lego.compattooth.bluetooth.readCharacteristicOrNull
import com.privario.lego.compattooth.bluetooth.android.readCharacteristicOrNull
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.transport.ble.scan.AshaServiceData
import com.privario.spapi.transport.ble.scan.BleSpapiScanResult
import com.privario.spapi.transport.ble.scan.asSupplementaryData
import com.privario.spapi.util.collectBytes
import no.nordicsemi.android.kotlin.ble.core.RealServerDevice
import java.util.UUID

internal class SpapiService(
    private val device: AbstractBluetoothDevice
) {

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    suspend fun readSpapiClientRecord(context: Context, serviceUuids: Set<UUID>): SpapiClientRecord? {
        // Each characteristic value is used without its first two bytes
        val bytes = collectBytes(
            { device.readCharacteristicOrNull(advertisingData)?.value?.drop(2) },
            { device.readCharacteristicOrNull(advertisingScanResponse)?.value?.drop(2) }
        ) ?: return null

        // The address becomes a platform remote device through the system BluetoothManager's
        // adapter, so the parser gets the device type a scan would give; the !! throws if that
        // service is unavailable.
        val scanResult = BleSpapiScanResult(
            RealServerDevice(
                context.getSystemService(BluetoothManager::class.java)!!.adapter
                    .getRemoteDevice(device.address.value)
            ),
            serviceUuids,
            bytes.toByteArray()
        )

        // The parser decides the outcome here, so a null record can still come back after both
        // reads succeed.
        return scanResult.record
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    suspend fun readSpapiClientRecordShort(
        fetchAshaReadOnlyProperties: suspend () -> AshaServiceData?
    ): SpapiClientRecord? {
        // The read runs inside executeGatt; a null characteristic or value returns null before any
        // parsing.
        val bytes = device.executeGatt { readCharacteristicOrNull(supplementaryData) }
            ?.value
            ?.drop(2)
            ?.toByteArray()
            ?: return null

        val spapiSupplementaryData = bytes.asSupplementaryData() ?: return null

        // The caller's lambda runs only after the supplementary data has parsed, so a failed parse
        // skips the ASHA read entirely.
        val ashaProperties = fetchAshaReadOnlyProperties() ?: return null

        // Bonding-optional, bonded and ASHA-support flags are fixed here, not read from the device.
        val record = SpapiClientRecord(
            serviceType = "BLE",
            identifier = device.address.value,
            locus = ashaProperties.locus.value,
            isBilateral = ashaProperties.bilateral,
            ownId = ashaProperties.ownId,
            otherId = ashaProperties.otherId,
            model = spapiSupplementaryData.model,
            bondingOptional = false,
            isBonded = true,
            supportsAsha = true,
        )

        return record
    }

    /**
     * Every instance reports the same companion UUID.
     */
    val uuid: UUID
        get() = Companion.uuid

    internal companion object {
        val uuid: UUID = UUID.fromString("3c3c6c6b-c9bc-4704-bb14-2ffd32b5aa31")

        /**
         * Each reference pairs the service UUID with its own characteristic UUID; of these, only
         * advertisingData, advertisingScanResponse and supplementaryData are read in this class.
         */
        val singleAttributeRead: BluetoothCharacteristicReference = BluetoothCharacteristicReference(uuid, UUID.fromString("31291857-6a7e-4b77-8655-feb603498758"))
        val singleAttributeWrite: BluetoothCharacteristicReference = BluetoothCharacteristicReference(uuid, UUID.fromString("0472ca69-929b-44ad-9821-97078d06c362"))
        val operation: BluetoothCharacteristicReference = BluetoothCharacteristicReference(uuid, UUID.fromString("962020af-7715-4f77-b8db-b2ea0e89415b"))
        val notification: BluetoothCharacteristicReference = BluetoothCharacteristicReference(uuid, UUID.fromString("47c7e464-7bb4-4c8b-9515-3a2141b65300"))
        val advertisingData: BluetoothCharacteristicReference = BluetoothCharacteristicReference(uuid, UUID.fromString("8e5abd16-d6e0-4efb-8881-4d9d257b017a"))
        val advertisingScanResponse: BluetoothCharacteristicReference = BluetoothCharacteristicReference(uuid, UUID.fromString("18e77d96-c2a2-4da9-a848-436a8aea81ba"))
        val supplementaryData: BluetoothCharacteristicReference = BluetoothCharacteristicReference(uuid, UUID.fromString("6c7a27cd-9eea-4d1c-9397-17688a58cbb3"))
    }
}
