package com.privario.spapi.transport.ble.scan

import com.privario.spapi.SpapiClientRecord
import java.util.UUID
import no.nordicsemi.android.kotlin.ble.core.ServerDevice
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

/**
 * Represents information about [SpapiClientRecord].
 *
 * @property record Bluetooth specific record.
 * @property rssi Received signal strength.
 */
data class BleSpapiScanResult(
    val device: ServerDevice,
    val record: SpapiClientRecord,
    val rssi: Int = 0
) {
    /** True if this ([record]) is compatible with the current application. */
    val isCompatible = record.isCompatible()

    /** Create using a [device][ServerDevice] and its [record]. */
    internal constructor(
        result: BleScanResult,
        record: SpapiClientRecord
    ) : this(result.device, record, result.data?.rssi ?: 0)

    /** Create using a [device][ServerDevice] only. */
    internal constructor(
        result: BleScanResult
    ) : this(
        result.device,
        BleSpapiScanResultParser(result).createRecord(),
        result.data?.rssi ?: 0
    )

    /**
     * Create using the service UUIDs and service data from a device.
     *
     * @param device [ServerDevice].
     * @param serviceUuids A Set of UUIDs for advertising profiles.
     * @param manufacturerData [ByteArray] data provided by a device.
     */
    constructor(
        device: ServerDevice,
        serviceUuids: Set<UUID>,
        manufacturerData: ByteArray
    ) : this(
        device,
        BleSpapiScanResultParser(
            device,
            serviceUuids,
            manufacturerData
        ).createRecord()
    )

    /**
     * Replaces the generated data-class string with the address, RSSI and record only.
     * isCompatible is left out.
     */
    override fun toString(): String {
        return "${device.address}  @ $rssi -> $record"
    }

    /**
     * Compatibility is plain set membership on the record's kind, so the order here does not
     * matter. Every BleSpapiScanResult fixes its isCompatible from this set when it is
     * constructed.
     */
    companion object {
        /** Compatible stack implementations. */
        val compatibleKinds = setOf(
            1,
            6,
            2,
            3,
        )
    }
}
