/*
 * Turns one BLE scan result, or an already-split device, service UUID set and manufacturer
 * payload, into an SpapiClientRecord. Each constructor stores the address, name and service UUIDs,
 * and decodes the advertisement payload once into `advertisement`. When the scan record has no
 * manufacturer data under company id 1175, the advertised name is split on the ">" delimiter: the
 * first part is base64-decoded as the payload and the second part is kept as vspName. The private
 * getters derive each record field on demand from this state, most falling back to -1, 0, false or
 * INVALID_ID when no advertisement decoded, and createRecord passes them positionally to
 * SpapiClientRecord.
 */
package com.privario.spapi.transport.ble.scan

import android.annotation.SuppressLint
import android.util.Base64
import com.privario.common.util.Checks
import com.privario.common.util.SLog
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.transport.ble.SpapiOverBle
import com.privario.spapi.transport.ble.scan.platform.ExtScanRecord
import com.privario.spapi.transport.ble.`val`.BleAdvertisementBondingOptionalVal
import com.privario.spapi.transport.ble.`val`.BleAdvertisementLateralityVal
import com.privario.spapi.transport.ble.`val`.BleAdvertisementLocusVal
import com.privario.spapi.transport.ble.`val`.BleAdvertisementSupportsAshaVal
import com.privario.spapi.transport.ble.`val`.BleAdvertisementVal
import com.privario.spapi.transport.kble.MfiService
import com.privario.spapi.util.Converters
import com.privario.spapi.`val`.PackedStructValue
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Locale
import java.util.UUID
import no.nordicsemi.android.kotlin.ble.core.ServerDevice
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

internal class BleSpapiScanResultParser {

    private val record: ExtScanRecord?
    private val identifier: String
    private val deviceName: String?
    private val serviceUuids: Set<UUID?>
    private val advertisement: BleAdvertisementVal?

    private var vspName: String? = null

    @SuppressLint("MissingPermission")
    constructor(result: BleScanResult) {
        record = ExtScanRecord.parse(result.data?.scanRecord)
        identifier = result.device.address
        deviceName = result.device.name
        // Copies the record's UUIDs into a new set; with no parsable scan record the set is empty,
        // so kind can only come from deviceType.
        serviceUuids = HashSet(record?.serviceUuids ?: emptyList())
        advertisement = ExtScanRecord.parse(result.data?.scanRecord)?.let { scanRecord ->
            val manufacturerData = scanRecord.getManufacturerSpecificData(CLTD_COMPANY_ID)

            if (manufacturerData != null) {
                // Joins every chunk stored under the company id into one buffer before the version
                // check.
                val advbuf = Converters.concatListOfArrays(manufacturerData)

                parseAdvertisementData(advbuf)
            } else {
                val name = scanRecord.deviceName

                // The name carries base64 advertisement data followed by the actual device name
                val parts = name?.split(Regex(ScanParsingUtils.vspDeviceNameDelimiter))?.dropLastWhile { it.isEmpty() }

                if (parts != null && parts.size > 1) {
                    val base64 = parts[0]

                    try {
                        // A malformed base64 string throws here and ends in the catch below,
                        // leaving vspName null.
                        val advbuf = Base64.decode(base64, 0)
                        val adv = parseAdvertisementData(advbuf)

                        // Set after parseAdvertisementData returns, which yields null instead of
                        // throwing for a non-zero version, so vspName can be set while the
                        // advertisement is null.
                        vspName = parts[1]

                        adv
                    } catch (t: Throwable) {
                        SLog.i("Unable to parse base64 advertisement data", t)
                        null
                    }
                } else {
                    null
                }
            }
        }
    }

    constructor(device: ServerDevice, serviceUUIDs: Set<UUID?>, manufacturerData: ByteArray) {
        record = null
        identifier = device.address
        deviceName = device.name
        serviceUuids = HashSet(serviceUUIDs)
        advertisement = parseAdvertisementData(manufacturerData)
    }

    private val deviceModel: Int
        get() = advertisement?.deviceModel?.get() ?: -1

    private val deviceType: Int
        get() = if (vspName == null) {
            advertisement?.deviceType?.get()?.toInt() ?: -1
        } else {
            2
        }

    private val kind: Int
        get() {
            // Kind is 1 for a processor type, 2 when the SPAPI service is advertised, 3 for an MFi
            // device whose address starts with the company OUI and whose trimmed name is exactly
            // "SP", and 0 otherwise; the checks run in that order.
            val isCLD = deviceType == DEVICE_TYPE_PROCESSOR

            return if (isCLD) {
                1
            } else {
                if (Checks.contains(serviceUuids, false, SpapiOverBle.SERVICE)) {
                    2
                } else if (Checks.contains(
                        serviceUuids,
                        false,
                        MfiService.uuid
                    ) && identifier.uppercase(Locale.US).startsWith(CLTD_COMPANY_MAC_OUI) && name == OUTDATED_NAME
                ) {
                    3
                } else {
                    0
                }
            }
        }

    private val locus: Int
        get() {
            // No advertisement or no locus gives 0; the when covers both enum values without an
            // else.
            val locus = advertisement?.locus ?: return 0

            return when (locus.get()) {
                BleAdvertisementLocusVal.Enum.LEFT -> -1
                BleAdvertisementLocusVal.Enum.RIGHT -> 1
            }
        }

    /**
     * Strips leading and trailing characters with code 32 or below, e.g. "  Ab\n" becomes "Ab".
     * For an all-blank name, start passes end, startDone stays false and subSequence(length,
     * length) returns ""; an empty name skips the loop and also returns "".
     */
    private fun trimName(name: CharSequence): String {
        var start = 0
        var end = name.length - 1
        var startDone = false

        while (start <= end) {
            val startCheck = name[if (!startDone) start else end].code <= 32

            if (!startDone) {
                if (!startCheck) {
                    startDone = true
                } else {
                    start++
                }
            } else {
                if (startCheck) {
                    end--
                } else {
                    break
                }
            }
        }

        return name.subSequence(start, end + 1).toString()
    }

    private val name: String
        get() = if (record == null) {
            deviceName?.let(::trimName) ?: ""
        } else {
            val recordName = vspName ?: record.deviceName ?: deviceName

            recordName?.let(::trimName) ?: ""
        }

    private val ownId: Long
        get() {
            return advertisement?.ownId?.get() ?: INVALID_ID
        }

    private val otherId: Long
        get() {
            return advertisement?.otherId?.get() ?: INVALID_ID
        }

    private val isBilateral: Boolean
        get() = advertisement?.laterality?.`is`(BleAdvertisementLateralityVal.Enum.BILATERAL) ?: false

    private val isBondingOptional: Boolean
        get() {
            // True only when the read value is exactly 1; a missing advertisement gives null,
            // which is not 1, so false.
            return advertisement?.getBondingOptional(BleAdvertisementBondingOptionalVal(0L))?.get()?.toInt() == 1
        }

    private val isNameTruncated: Boolean
        get() {
            return try {
                // Counts UTF-8 bytes, not characters: ten two-byte characters give 20 bytes and
                // count as truncated, the same as twenty ASCII letters.
                val nameLength = name.toByteArray(Charset.forName("UTF-8")).size

                nameLength >= RECORD_NAME_MAX_LENGTH
            } catch (e: UnsupportedEncodingException) {
                false
            }
        }

    private val isSupportsAsha: Boolean
        get() {
            return advertisement?.getSupportsAsha(BleAdvertisementSupportsAshaVal(0L))?.get()?.toInt() == 1
        }

    /**
     * Arguments are positional, so their order must follow the SpapiClientRecord constructor; each
     * getter is evaluated anew on every call.
     */
    fun createRecord(): SpapiClientRecord {
        return SpapiClientRecord(
            "BLE",
            identifier,
            name,
            isNameTruncated,
            locus,
            isBilateral,
            ownId,
            otherId,
            deviceModel,
            kind,
            isBondingOptional,
            null,
            false,
            isSupportsAsha,
            null
        )
    }

    override fun toString(): String {
        return "BleSpapiScanResultParser [name=$name, kind=$kind, locus=$locus, bilateral=$isBilateral, deviceType=$deviceType, deviceModel=$deviceModel, bondingOptional=$isBondingOptional, supportsAsha=$isSupportsAsha, ownId=$ownId, otherId=$otherId]"
    }

    companion object {
        const val INVALID_ID: Long = -1

        private const val OUTDATED_NAME = "SP"

        const val CLTD_COMPANY_MAC_OUI: String = "84:77:78"

        private const val DEVICE_TYPE_PROCESSOR: Int = 1

        private const val RECORD_NAME_MAX_LENGTH = 20

        private const val CLTD_COMPANY_ID = 1175
        private fun parseAdvertisementVersion(value: ByteArray): Byte {
            // Reads the version field from the start of the buffer; an empty result maps to -1,
            // which parseAdvertisementData rejects.
            val version = PackedStructValue.read(value, 0, 4, 8, false)

            return if (version.isNotEmpty()) {
                version[0]
            } else {
                (-1).toByte()
            }
        }

        /**
         * Any Throwable from reading the version or decoding the payload is logged and turned into
         * null, so neither constructor fails on a bad payload.
         */
        private fun parseAdvertisementData(value: ByteArray): BleAdvertisementVal? {
            try {
                // Only version 0 advertisements are parsed; any other version yields null
                val version = parseAdvertisementVersion(value)

                if (version == 0.toByte()) {
                    // The whole buffer, version field included, is handed to the decoder.
                    val adv2 = BleAdvertisementVal.fromByteArray(Converters.byteIn(value))

                    return adv2
                }
            } catch (t: Throwable) {
                SLog.i("Advertisement parsing failed", t)
            }

            return null
        }
    }
}
