/*
 * Decides, for each advertising packet, whether it comes from a supported SPAPI device, and caches
 * each decision so repeated packets skip parsing. Three caches work together: records keyed by
 * address plus raw advertising bytes, records keyed by address alone, and a set of
 * address-plus-bytes keys judged incompatible. A packet is checked against the incompatible set
 * first, then the per-packet cache, then the per-address cache, and only after that is it parsed.
 * resetCache clears the address cache and the incompatible set but keeps the per-packet records.
 */
package com.privario.spapi.transport.ble

import com.privario.common.util.SLog
import com.privario.lego.compattooth.bluetooth.DeviceTypeMatcher
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.transport.ble.scan.BleSpapiScanResult
import com.privario.spapi.transport.ble.scan.parseAsAshaServiceData
import com.privario.spapi.transport.ble.scan.parseAsMinimalScanPayloadToScanResult

import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

/**
 * [DeviceTypeMatcher] implementation for matching SPAPI Privario devices.
 */
class SpapiDeviceTypeMatcher : DeviceTypeMatcher {

    /**
     * Records for exact advertisements, keyed by device address and raw advertising bytes; a hit
     * answers without parsing.
     */
    private val scannedDevicesByAdvertisingDataKey = HashMap<AdvertisingDataKey, SpapiClientRecord>()
    /**
     * Latest record for each device address, so a new advertisement from a known device is not
     * parsed again.
     */
    private val classifiedSpapiClientRecordsByAddress = HashMap<String, SpapiClientRecord>()
    /**
     * Keys of advertisements found incompatible; the same key is rejected at once until resetCache
     * runs.
     */
    private val incompatibleAdvertisingDataKeys = HashSet<AdvertisingDataKey>()

    /*
     * Invoked for every advertising packet received from the Bluetooth adapter. The job of this
     * function is to match the scan result with the list of supported devices.
     */
    override fun match(scanResult: BleScanResult): Boolean {
        // A packet with no scan data, no scan record or no raw bytes skips this block and ends in
        // the final return false.
        scanResult.data
            ?.scanRecord?.apply {
                bytes?.value?.let { advertisingRawBytes ->
                    val serviceData = serviceData
                    val deviceAddress = scanResult.device.address
                    val lookupKey = AdvertisingDataKey(deviceAddress, advertisingRawBytes)

                    // Advertising data already classified as incompatible.
                    if (incompatibleAdvertisingDataKeys.contains(lookupKey)) {
                        return false
                    }

                    // Advertising data already matched to a compatible device.
                    val existingRecord = scannedDevicesByAdvertisingDataKey[lookupKey]
                    if (existingRecord != null) {
                        var matchedRecord = existingRecord
                        /*
                         * A bilateral record without ids: try to fill in `ownId` and `otherId` from the
                         * ASHA service data.
                         */
                        if (existingRecord.isBilateral && existingRecord.ownId == -1L && existingRecord.otherId == -1L) {
                            // If the ASHA service data parses, the record takes its ids; otherwise
                            // it stays as it was. Both caches are rewritten in either case, so the
                            // address cache agrees with the per-packet cache.
                            val record = serviceData[ashaServiceParcelUuid]
                                ?.value?.let { it.parseAsAshaServiceData() }
                                ?.let { ashaServiceData ->
                                    existingRecord.copy(
                                        ownId = ashaServiceData.ownId,
                                        otherId = ashaServiceData.otherId
                                    )
                                }

                            matchedRecord = record ?: existingRecord
                            scannedDevicesByAdvertisingDataKey[lookupKey] = matchedRecord
                            classifiedSpapiClientRecordsByAddress[lookupKey.address] = matchedRecord
                        }

                        // A cached record matches only when its kind is nonzero.
                        return matchedRecord.kind != 0
                    }

                    val spapiClientRecord = classifiedSpapiClientRecordsByAddress[lookupKey.address]
                    val matchedRecord = if (spapiClientRecord == null) {
                        // Falls back to a plain scan result when the minimal payload can't be
                        // parsed; its compatibility decides the outcome.
                        val record = scanResult.parseAsMinimalScanPayloadToScanResult()
                            ?: BleSpapiScanResult(scanResult)
                        if (record.isCompatible) {
                            SLog.d("Found compatible device: %s %s", record.device.bondState, record)
                            val copy = record.record
                            // Caches under both keys, so later packets, whether repeated or new,
                            // skip parsing.
                            classifiedSpapiClientRecordsByAddress[lookupKey.address] = copy
                            scannedDevicesByAdvertisingDataKey[lookupKey] = copy

                            return true
                        } else {
                            SLog.d("Found incompatible device (%s): %s", serviceData[ashaServiceParcelUuid], record)
                            // Only this exact advertisement is marked; the address stays
                            // unclassified, so other advertisements from the same device are still
                            // parsed.
                            incompatibleAdvertisingDataKeys += lookupKey
                        }

                        // An incompatible result becomes null, so the final check returns false.
                        null
                    } else {
                        val copy = BleSpapiScanResult(scanResult, spapiClientRecord)

                        // The device has been classified as compatible, but this advertising data is new.
                        when (scanResult.hasAshaServiceData) {
                            true -> {
                                // ASHA advertisement from an existing compatible device: cache it with the record.
                                SLog.d("Found ASHA advertisement from an existing compatible device. Matched scan result: %s.", copy)
                                // Flags the record as ASHA-capable but caches it only for this
                                // packet; the address cache keeps the record without the flag.
                                val record = spapiClientRecord.copy(supportsAsha = true)
                                scannedDevicesByAdvertisingDataKey[lookupKey] = record
                                record
                            }

                            false -> {
                                // The general discoverable flag (0x02) is not set.
                                val isLimitedDiscoverableOrGeneralDiscoverableMode = advertiseFlag and 0x02 == 0x00
                                if (isLimitedDiscoverableOrGeneralDiscoverableMode) {
                                    SLog.d("Found private advertising packet from an existing compatible device. Scan record: %s.", this)
                                }
                                // Non-ASHA packets from a known device reuse the address record
                                // but are not cached per packet, so each such packet takes this
                                // path again.
                                spapiClientRecord
                            }
                        }
                    }

                    return matchedRecord != null && matchedRecord.kind != 0
                }
            }

        return false
    }

    /**
     * The per-packet cache survives, so exact repeats of earlier compatible advertisements still
     * match after a reset.
     */
    override fun resetCache() {
        classifiedSpapiClientRecordsByAddress.clear()
        incompatibleAdvertisingDataKeys.clear()
    }
}
