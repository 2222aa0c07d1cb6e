package com.privario.spapi.transport.ble.scan

import java.util.UUID
import com.privario.lego.compattooth.utils.fromBase64
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.transport.ble.scan.platform.ExtScanRecord
import com.privario.spapi.transport.ble.`val`.BleAdvertisementLateralityVal
import com.privario.spapi.transport.ble.`val`.BleAdvertisementLocusVal
import com.privario.spapi.transport.ble.`val`.BleAdvertisementVal
import java.io.ByteArrayInputStream
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

object ScanParsingUtils {
    const val cltdCompanyId: Int = 1175
    const val gnCompanyId: Int = 0x89

    val ashaServiceUuid: UUID = UUID.fromString("0000FDF0-0000-1000-8000-00805F9B34FB")

    /**
     * Used as a regex by split; ">" has no special meaning there, but a metacharacter would need
     * escaping.
     */
    const val vspDeviceNameDelimiter: String = ">"
}

/**
 * Parse an `SpapiClientRecord` from the given [BleScanResult] when it is flagged as
 * supporting an ASHA connection.
 *
 * @param ashaServiceData The ASHA format (service data) payload
 *
 * @return A parsed [SpapiClientRecord] or null when the payload is unparseable.
 */
fun BleScanResult.parseAsAshaScanPayload(ashaServiceData: ByteArray): SpapiClientRecord? = try {
    // Throwable is caught, so any parse failure gives null.
    val asha = ashaServiceData.parseAsAshaServiceData()
    SpapiClientRecord(
        serviceType = "BLE",
        identifier = device.address,
        name = device.name ?: "?",
        false,
        locus = when (asha.locus) {
            AshaLocus.LEFT -> -1
            AshaLocus.RIGHT -> 1
        },
        isBilateral = asha.bilateral,
        ownId = asha.ownId,
        otherId = asha.otherId,
        model = -1,
        supportsAsha = true,
    )
} catch (e: Throwable) {
    null
}

/**
 * Parse an `SpapiClientRecord` from the given [BleScanResult] and its payload
 * type.
 *
 * @param cltdManufacturerData The CLTD format (manufacturer specific data) payload
 * @param kind The registered payload format identifier of the payload.
 * @param deviceName Optional device name to use for the resulting SpapiClientRecord
 *
 * @return A parsed [SpapiClientRecord]; throws when the payload is unparseable.
 */
fun BleScanResult.parseAsFullScanPayload(
        cltdManufacturerData: ByteArray,
        kind: Int,
        deviceName: String? = null
): SpapiClientRecord {
    val advertisement = ByteArrayInputStream(cltdManufacturerData).use { BleAdvertisementVal.fromByteArray(it) }
    // A missing field throws here; only the no-argument and VSP wrappers turn that into null.
    val bilateral = advertisement.laterality!!.`is`(BleAdvertisementLateralityVal.Enum.BILATERAL)
    val ownId = advertisement.ownId!!.get()
    // otherId is only read when bilateral; otherwise it is -1.
    val otherId = if (bilateral) advertisement.otherId!!.get() else -1L

    return SpapiClientRecord(
        serviceType = "BLE",
        identifier = device.address,
        name = deviceName ?: device.name ?: "?",
        false,
        locus = if (advertisement.locus!!.`is`(BleAdvertisementLocusVal.Enum.LEFT)) -1 else 1,
        isBilateral = bilateral,
        ownId = ownId,
        otherId = otherId,
        kind = kind,
        supportsAsha = advertisement.supportsAsha!!.get().toInt() != 0,
        model = advertisement.deviceModel!!.get(),
        bondingOptional = advertisement.bondingOptional!!.get().toInt() != 0,
        isBonded = device.isBonded
    )
}

/**
 * Parse an `SpapiClientRecord` from the given [BleScanResult] and its payload
 * type. A partial implementation exists to ensure the available information
 * can be utilized when a full implementation is not provided.
 *
 * @param cltdManufacturerData The CLTD format (manufacturer specific data) payload
 * @param ashaServiceData The ASHA format (service data) payload
 *
 * @return A parsed [SpapiClientRecord] or null when the payload is unparseable.
 */
fun BleScanResult.parseAsMinimalScanPayload(
        cltdManufacturerData: ByteArray,
        ashaServiceData: ByteArray
): SpapiClientRecord? = try {
    // These `!!` make either failed parse throw, which the catch below turns into null.
    val supplementary = cltdManufacturerData.asSupplementaryData()!!
    parseAsAshaScanPayload(ashaServiceData)!!.let {
        it.copy(
            model = supplementary.model,
            // The kind depends on the address prefix of the record
            kind = if (it.identifier.startsWith("84:77:78")) 1 else 6
        )
    }
} catch (e: Throwable) {
    null
}

fun BleScanResult.parseAsMinimalScanPayloadToScanResult(
): BleSpapiScanResult? = parseAsMinimalScanPayload()?.let {
    BleSpapiScanResult(
        device = device,
        record = it,
        rssi = data?.rssi ?: 0
    )
}

/**
 * The name is split on ">": the first part is decoded as base64 CLTD data and the optional second
 * part becomes the name. With no ">", the whole raw name is kept as the name.
 */
fun BleScanResult.parseAsVspPayload(): SpapiClientRecord? = device.name?.split(">")?.let {
    try {
        parseAsFullScanPayload(
                cltdManufacturerData = it[0].fromBase64(),
                kind = 2,
                deviceName = it.getOrNull(1)
        )
    } catch(e: Throwable) {
        null
    }
}

fun BleScanResult.parseAsMinimalScanPayload(): SpapiClientRecord? {
    // Both payloads must be present, or null is returned without parsing.
    val extScanRecord = ExtScanRecord.parse(data?.scanRecord)
    val ashaServiceData = extScanRecord?.serviceData?.get(ScanParsingUtils.ashaServiceUuid)
    // 1175 is the manufacturer id of the CLTD manufacturer specific data
    val cltdManufacturerData = extScanRecord?.readManufacturerSpecificData(1175)
    return if (cltdManufacturerData != null && ashaServiceData != null)
         parseAsMinimalScanPayload(cltdManufacturerData, ashaServiceData) else null
}

/**
 * Missing manufacturer data throws at `!!` and becomes null. Kind is 1 here and 2 for VSP names.
 */
fun BleScanResult.parseAsFullScanPayload(): SpapiClientRecord? = try {
    parseAsFullScanPayload(
            cltdManufacturerData = ExtScanRecord.parse(data?.scanRecord)?.readManufacturerSpecificData(1175)!!,
            kind = 1,
            deviceName = device.name
    )
} catch (e: Throwable) {
    null
}
