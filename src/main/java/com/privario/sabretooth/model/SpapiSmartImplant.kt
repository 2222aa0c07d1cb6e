/*
 * Gathers the SmartImplant attribute and operation wrappers into one object, each built eagerly
 * when the class is constructed and each given the same SpapiClient instance. The log schema and
 * the counter log are each exposed as a pair: a request operation and a separate chunk-read
 * operation.
 */
package com.privario.sabretooth.model

import com.privario.spapi.SpapiClient
import com.privario.spapi.attr.SmartImplantImplantAlarmsAttr
import com.privario.spapi.attr.SmartImplantImplantBatteryChargingStatusAttr
import com.privario.spapi.attr.SmartImplantImplantBatteryStateAttr
import com.privario.spapi.attr.SmartImplantImplantFastChargeToggleAttr
import com.privario.spapi.attr.SmartImplantImplantLogTimestampAttr
import com.privario.spapi.op.SmartImplantReadImplantCounterLogChunkOp
import com.privario.spapi.op.SmartImplantReadImplantLogSchemaChunkOp
import com.privario.spapi.op.SmartImplantRequestImplantCounterLogOp
import com.privario.spapi.op.SmartImplantRequestImplantLogSchemaOp
import com.privario.spapi.`val`.combined.CombinedSmartImplantFirmwareBuildAttr
import com.privario.spapi.`val`.combined.CombinedSmartImplantFirmwareVersionAttr
import com.privario.spapi.`val`.combined.CombinedSmartImplantImplantBatteryAttr

/**
 * This class models attributes and operations related to the SmartImplant plugin.
 */
class SpapiSmartImplant(val client: SpapiClient) {

    /**
     * A combined attribute wrapper, as are implantFirmwareBuild and implantBatteryLevel; the other
     * attributes here use single Attr types.
     */
    val implantFirmwareVersion = CombinedSmartImplantFirmwareVersionAttr(client)

    val implantFirmwareBuild = CombinedSmartImplantFirmwareBuildAttr(client)

    val implantAlarms = SmartImplantImplantAlarmsAttr(client)

    val implantFastChargerToggle = SmartImplantImplantFastChargeToggleAttr(client)

    /**
     * This operation is paired by name with readImplantLogSchemaChunk, a separate operation object
     * on the same client.
     */
    val requestImplantLogSchema = SmartImplantRequestImplantLogSchemaOp(client)

    val readImplantLogSchemaChunk = SmartImplantReadImplantLogSchemaChunkOp(client)

    /**
     * This operation is paired by name with readImplantCounterLogChunk below.
     */
    val requestImplantCounterLog = SmartImplantRequestImplantCounterLogOp(client)

    val readImplantCounterLogChunk = SmartImplantReadImplantCounterLogChunkOp(client)

    val implantBatteryLevel = CombinedSmartImplantImplantBatteryAttr(client)

    /**
     * A separate attribute type from implantBatteryLevel and implantBatteryChargingStatus.
     */
    val implantBatteryConnectionState = SmartImplantImplantBatteryStateAttr(client)

    val implantBatteryChargingStatus = SmartImplantImplantBatteryChargingStatusAttr(client)

    /**
     * Created at construction with the same client as every other field; no field here is lazy.
     */
    val implantLogTimestamp = SmartImplantImplantLogTimestampAttr(client)
}
