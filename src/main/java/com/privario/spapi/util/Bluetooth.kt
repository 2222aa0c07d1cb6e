/*
 * Builds a lookup from known BLE characteristic UUIDs, drawn from the transport's SPAPI, device
 * information and ASHA definitions, to short readable labels, and adds a UUID extension that
 * returns the label or falls back to the UUID text.
 */
package com.privario.spapi.util

import com.privario.spapi.transport.ble.SpapiOverBle
import com.privario.spapi.transport.kble.AshaService
import com.privario.spapi.transport.kble.DeviceInformationService
import com.privario.spapi.transport.kble.SpapiService
import java.util.UUID

/**
 * If two entries share a UUID, mapOf keeps the later label.
 */
val CHARACTERISTIC_DESCRIPTIONS = mapOf(
    SpapiOverBle.singleAttributeRead().characteristic to "READ",
    SpapiOverBle.singleAttributeWrite().characteristic to "WRITE",
    SpapiOverBle.operation().characteristic to "OPERATION",
    SpapiOverBle.notification().characteristic to "NOTIFICATION",
    DeviceInformationService.firmwareRevision.characteristicUuid to "FIRMWARE_REVISION",
    SpapiService.advertisingData.characteristicUuid to "ADVERTISING_DATA",
    SpapiService.advertisingScanResponse.characteristicUuid to "ADVERTISING_SCAN_RESPONSE",
    AshaService.readOnlyProperties.characteristicUuid to "ASHA_READ_ONLY_PROPERTIES"
)

fun UUID.asCharacteristicDescription(): String {
    // Unlisted UUIDs give their standard string form instead of null.
    return CHARACTERISTIC_DESCRIPTIONS[this] ?: this.toString()
}
