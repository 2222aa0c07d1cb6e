/*
 * Parses raw BLE advertising bytes into a record of service UUIDs, manufacturer data, service
 * data, flags, TX power and local name. The bytes come either directly or from a Nordic
 * BleScanRecord. parseFromBytes walks the bytes as length, type and data structures, sends each
 * known type to a branch that fills local lists and maps, and then builds the record. The raw
 * bytes are kept in bytes on both the success and the failure path. Any exception during the walk
 * yields a record holding only the raw bytes and sentinel values, and the instance getters then
 * look up the parsed maps by manufacturer id or service UUID.
 */
package com.privario.spapi.transport.ble.scan.platform

import com.privario.common.util.SLog
import com.privario.lego.compattooth.utils.toPositiveInt
import java.io.ByteArrayOutputStream
import java.util.UUID
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanRecord

/**
 * The constructor is private, so instances come only from the companion parse functions.
 * advertiseFlags is -1 and txPowerLevel is Int.MIN_VALUE when the field was absent or parsing
 * failed. serviceUuids is null when no UUIDs were found, while the two maps are empty rather than
 * null after a successful parse and are null only after a failure.
 */
class ExtScanRecord private constructor(
    val serviceUuids: List<UUID>?,
    val manufacturerSpecificData: Map<Int, List<ByteArray>>?,
    val serviceData: Map<UUID, ByteArray>?,
    val advertiseFlags: Int,
    val txPowerLevel: Int,
    val deviceName: String?,
    val bytes: ByteArray,
) {

    fun getManufacturerSpecificData(manufacturerId: Int): List<ByteArray>? {
        // Returns null both when parsing failed, because the map itself is null, and when the id
        // never appeared in the record.
        return manufacturerSpecificData?.get(manufacturerId)
    }

    /**
     * Returns all ScanRecord data for a specified manufacturerId concatenated together in list order.
     */
    fun readManufacturerSpecificData(manufacturerId: Int): ByteArray? {
        // Joins the blocks in arrival order, so blocks [01 02] and [03] for one id give [01 02
        // 03]; an absent id gives null rather than an empty array.
        return getManufacturerSpecificData(manufacturerId)?.let {
            // use closes the stream only after toByteArray has copied the contents, and closing a
            // ByteArrayOutputStream has no effect on that copy.
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                for (data in it) {
                    byteArrayOutputStream.write(data)
                }
                byteArrayOutputStream.toByteArray()
            }
        }
    }

    fun getServiceData(serviceDataUuid: UUID?): ByteArray? {
        // Returns null when parsing failed or when no service data structure carried this UUID.
        return serviceData?.get(serviceDataUuid)
    }

    override fun toString(): String {
        return "ExtScanRecord [mAdvertiseFlags=$advertiseFlags, mServiceUuids=$serviceUuids, "+
            "mManufacturerSpecificData=$manufacturerSpecificData, mServiceData=$serviceData, "+
            "mTxPowerLevel=$txPowerLevel, mDeviceName=$deviceName]"
    }

    companion object {
        /**
         * These are the Bluetooth advertising data type codes; any other type matches no branch of
         * the when below and is skipped by its length.
         */
        private const val DATA_TYPE_FLAGS = 0x01
        private const val DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL = 0x02
        private const val DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE = 0x03
        private const val DATA_TYPE_SERVICE_UUIDS_32_BIT_PARTIAL = 0x04
        private const val DATA_TYPE_SERVICE_UUIDS_32_BIT_COMPLETE = 0x05
        private const val DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL = 0x06
        private const val DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE = 0x07
        private const val DATA_TYPE_LOCAL_NAME_SHORT = 0x08
        private const val DATA_TYPE_LOCAL_NAME_COMPLETE = 0x09
        private const val DATA_TYPE_TX_POWER_LEVEL = 0x0A
        private const val DATA_TYPE_SERVICE_DATA = 0x16
        private const val DATA_TYPE_MANUFACTURER_SPECIFIC_DATA: Int = 0xFF

        /**
         * A range running past the end of scanRecord throws, which parseFromBytes catches and
         * turns into the fallback record.
         */
        private fun extractBytes(scanRecord: ByteArray, start: Int, length: Int): ByteArray {
            val bytes = ByteArray(length)
            System.arraycopy(scanRecord, start, bytes, 0, length)
            return bytes
        }

        /**
         * Parse service UUIDs.
         */
        private fun parseServiceUuid(
            scanRecord: ByteArray,
            currentPos: Int,
            dataLength: Int,
            uuidLength: Int,
            serviceUuids: MutableList<UUID>,
        ): Int {
            // Reads successive UUIDs of uuidLength bytes until dataLength is used up, so
            // dataLength 4 with uuidLength 2 reads two 16-bit UUIDs at currentPos and currentPos +
            // 2. The caller advances its own position by dataLength.
            var uuidPos = currentPos
            var length = dataLength
            while (length > 0) {
                val uuid = BluetoothUuid.parseUuidFrom(extractBytes(scanRecord, uuidPos, uuidLength))
                serviceUuids.add(uuid)
                length -= uuidLength
                uuidPos += uuidLength
            }
            return uuidPos
        }

        fun parse(scanRecord: BleScanRecord?): ExtScanRecord? {
            if (scanRecord == null) return null

            // A scan record whose bytes are null passes null on, and parseFromBytes returns null
            // for it.
            return parseFromBytes(scanRecord.bytes?.value)
        }

        fun parseFromBytes(scanRecord: ByteArray?): ExtScanRecord? {
            if (scanRecord == null) {
                return null
            }

            var currentPos = 0
            // These starting values match the sentinels of the failure record, so an absent field
            // looks the same as in a failed parse.
            var advertiseFlag = -1
            val serviceUuids = ArrayList<UUID>()
            var localName: String? = null
            var txPowerLevel = Int.MIN_VALUE

            val manufacturerData = HashMap<Int, MutableList<ByteArray>>()
            val serviceData = HashMap<UUID, ByteArray>()

            try {
                // ensure enough bytes
                while (currentPos < scanRecord.size) {
                    // length is unsigned int.
                    val length = scanRecord[currentPos++].toPositiveInt()
                    // A zero length byte ends the walk, so trailing zero padding is not read as
                    // further structures.
                    if (length == 0) {
                        break
                    }
                    // Note the length includes the length of the field type itself.
                    val dataLength = length - 1
                    // fieldType is unsigned int.
                    val fieldType = scanRecord[currentPos++].toPositiveInt()

                    // Example: bytes 02 01 06 give length 2, dataLength 1 and fieldType 0x01, so
                    // advertiseFlag becomes 6 and currentPos moves from 2 to 3.
                    when (fieldType) {
                        DATA_TYPE_FLAGS -> advertiseFlag = scanRecord[currentPos].toPositiveInt()

                        DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL,
                        DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE,
                        -> parseServiceUuid(
                            scanRecord, currentPos,
                            dataLength, 2, serviceUuids
                        )

                        DATA_TYPE_SERVICE_UUIDS_32_BIT_PARTIAL,
                        DATA_TYPE_SERVICE_UUIDS_32_BIT_COMPLETE,
                        -> parseServiceUuid(
                            scanRecord, currentPos,
                            dataLength, 4, serviceUuids
                        )

                        DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL,
                        DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE,
                        -> parseServiceUuid(
                            scanRecord, currentPos, dataLength,
                            16, serviceUuids
                        )

                        DATA_TYPE_LOCAL_NAME_SHORT,
                        DATA_TYPE_LOCAL_NAME_COMPLETE,
                        -> localName = String(extractBytes(scanRecord, currentPos, dataLength))

                        // The TX power byte is signed, so toInt keeps negative values: 0xF4
                        // becomes -12.
                        DATA_TYPE_TX_POWER_LEVEL -> txPowerLevel = scanRecord[currentPos].toInt()

                        DATA_TYPE_SERVICE_DATA -> {
                            // The first two bytes of the service data are service data UUID in little
                            // endian. The rest bytes are service data.
                            val serviceUuid = BluetoothUuid.parseUuidFrom(extractBytes(scanRecord, currentPos, 2))
                            // Example: data 0A 18 01 gives a UUID from bytes 0A 18 with payload
                            // [01]. A later structure with the same UUID replaces the earlier
                            // payload, unlike manufacturer data.
                            serviceData[serviceUuid] = extractBytes(scanRecord,
                                currentPos + 2, dataLength - 2)
                        }

                        // If the manufacturer has multiple blocks of data, each block is kept as a
                        // separate byte array in the list.
                        DATA_TYPE_MANUFACTURER_SPECIFIC_DATA -> {
                            // The first two bytes of the manufacturer specific data are
                            // manufacturer ids in little endian.
                            val manufacturerId = (scanRecord[currentPos + 1].toPositiveInt() shl 8) +
                                scanRecord[currentPos].toPositiveInt()
                            // Appending to the existing list keeps repeated blocks for one id in
                            // arrival order, and readManufacturerSpecificData joins them in that
                            // order.
                            manufacturerData[manufacturerId]?.let {
                                it.add(extractBytes(scanRecord, currentPos + 2, dataLength - 2))
                            } ?: run {
                                manufacturerData[manufacturerId] = arrayListOf(extractBytes(scanRecord, currentPos + 2, dataLength - 2))
                            }
                        }
                    }
                    // The branches read from currentPos without moving it, so this single step
                    // carries the walk to the next length byte.
                    currentPos += dataLength
                }

                // An empty UUID list becomes null, while the maps are passed on even when empty.
                return ExtScanRecord(
                    serviceUuids = if (serviceUuids.isEmpty()) null else serviceUuids,
                    manufacturerSpecificData = manufacturerData,
                    serviceData = serviceData,
                    advertiseFlags = advertiseFlag,
                    txPowerLevel = txPowerLevel,
                    deviceName = localName,
                    bytes = scanRecord
                )
            } catch (e: Exception) {
                // Index errors from truncated structures land here. Everything parsed so far is
                // dropped, so callers never see a partly filled record.
                SLog.e("Unable to parse scan record: ${scanRecord.contentToString()}")
                // As the record is invalid, ignore all the parsed results for this packet
                // and return an empty record with raw scanRecord bytes in results
                return ExtScanRecord(
                    serviceUuids = null,
                    manufacturerSpecificData = null,
                    serviceData = null,
                    advertiseFlags = -1,
                    txPowerLevel = Int.MIN_VALUE,
                    deviceName = null,
                    bytes = scanRecord
                )
            }
        }
    }
}
