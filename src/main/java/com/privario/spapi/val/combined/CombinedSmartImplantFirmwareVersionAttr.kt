package com.privario.spapi.`val`.combined

import com.privario.spapi.SpapiClient
import com.privario.spapi.attr.ReadableAttribute
import com.privario.spapi.attr.SmartImplantImplantFirmwareVersion1Attr
import com.privario.spapi.attr.SmartImplantImplantFirmwareVersion2Attr
import com.privario.spapi.attr.SpapiAttribute
import com.privario.spapi.exceptions.CapabilitiesNotSupportedException
import com.privario.spapi.`val`.FirmwareVersionVal
import io.reactivex.Single

/**
 * Combined entity for the API, which includes SPAPI IDs: #17258 and #17259.
 * The combined entity is responsible for choosing which SPAPI to use.
 */
class CombinedSmartImplantFirmwareVersionAttr(
    val spapiClient: SpapiClient
) : SpapiAttribute(),
    ReadableAttribute<FirmwareVersionVal> {

    /**
     * spapiIds must stay in step with the branches in read(). A chosen ID outside them is thrown
     * inside flatMap, so it arrives as an error of the Single rather than escaping read().
     */
    companion object {
        const val ENTITY_ID = 1000298

        /**
         * The Implant Firmware Version (1) SPAPI ID.
         */
        private const val FIRMWARE_VERSION_1_SPAPI_ID = 17258

        /**
         * The Implant Firmware Version (2) SPAPI ID.
         */
        private const val FIRMWARE_VERSION_2_SPAPI_ID = 17259

        /**
         * The SPAPI IDs that are currently used.
         */
        val spapiIds = listOf(FIRMWARE_VERSION_1_SPAPI_ID, FIRMWARE_VERSION_2_SPAPI_ID)
    }

    /**
     * ENTITY_ID identifies the combined entity, not either of the SPAPI IDs it reads through.
     */
    override val entityId: Int get() = ENTITY_ID

    /**
     * Reads this combined entity.
     */
    override fun read(): Single<FirmwareVersionVal> =
        // Choose the capability using the SPAPI IDs
        spapiClient.chooseCapability(spapiIds)
            .flatMap { spapiId ->
                // Perform a read operation for the corresponding SPAPI ID
                when (spapiId) {
                    // Both attributes already read as FirmwareVersionVal, so either branch is
                    // returned as is with no conversion.
                    FIRMWARE_VERSION_1_SPAPI_ID -> SmartImplantImplantFirmwareVersion1Attr(spapiClient).read()
                    FIRMWARE_VERSION_2_SPAPI_ID -> SmartImplantImplantFirmwareVersion2Attr(spapiClient).read()
                    else -> throw CapabilitiesNotSupportedException(spapiIds)
                }
            }

    /**
     * Gets a single boolean indicating if this combined entity is implemented by the connected,
     * remote device.
     */
    fun isImplemented(): Single<Boolean> =
        // Check the SPAPI ID that is currently used
        spapiClient.filterByCapabilities(spapiIds)
            // If the list is empty, then it's not implemented
            .map { it.isNotEmpty() }
}
