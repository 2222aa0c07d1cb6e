package com.privario.spapi.`val`.combined

import com.privario.spapi.SpapiClient
import com.privario.spapi.attr.ReadableAttribute
import com.privario.spapi.attr.SmartImplantImplantFirmwareBuild1Attr
import com.privario.spapi.attr.SmartImplantImplantFirmwareBuild2Attr
import com.privario.spapi.attr.SpapiAttribute
import com.privario.spapi.exceptions.CapabilitiesNotSupportedException
import com.privario.spapi.`val`.SmartImplantImplantFirmwareBuild2Val
import io.reactivex.Single

/**
 * Combined entity for the API, which includes SPAPI IDs: #17450 and #17451.
 * The combined entity is responsible for choosing which SPAPI to use.
 */
class CombinedSmartImplantFirmwareBuildAttr(
    val spapiClient: SpapiClient
) : SpapiAttribute(),
    ReadableAttribute<SmartImplantImplantFirmwareBuild2Val> {

    /**
     * spapiIds must list exactly the IDs handled in read(). If the client chooses an ID with no
     * matching branch, the throw inside flatMap reaches subscribers as a
     * CapabilitiesNotSupportedException error.
     */
    companion object {
        /**
         * This ID names the combined entity itself and is distinct from both SPAPI IDs it
         * dispatches to.
         */
        const val ENTITY_ID = 1000490

        /**
         * The Implant Firmware Build (1) SPAPI ID.
         */
        private const val FIRMWARE_BUILD_1_SPAPI_ID = 17450

        /**
         * The Implant Firmware Build (2) SPAPI ID.
         */
        private const val FIRMWARE_BUILD_2_SPAPI_ID = 17451

        /**
         * The SPAPI IDs that are currently used.
         */
        val spapiIds = listOf(FIRMWARE_BUILD_1_SPAPI_ID, FIRMWARE_BUILD_2_SPAPI_ID)
    }

    override val entityId: Int get() = ENTITY_ID

    /**
     * Reads this combined entity.
     */
    override fun read(): Single<SmartImplantImplantFirmwareBuild2Val> =
        // Choose the capability using the SPAPI IDs
        spapiClient.chooseCapability(spapiIds)
            .flatMap { spapiId ->
                // Perform a read operation for the corresponding SPAPI ID
                when (spapiId) {
                    // The Build1 value is rewrapped so read() yields
                    // SmartImplantImplantFirmwareBuild2Val whichever ID the device supports, and
                    // callers never see the Build1 type.
                    FIRMWARE_BUILD_1_SPAPI_ID -> SmartImplantImplantFirmwareBuild1Attr(spapiClient)
                        .read()
                        // Wrap SmartImplantImplantFirmwareBuild1Val with SmartImplantImplantFirmwareBuild2Val
                        .map { SmartImplantImplantFirmwareBuild2Val(it.get()) }
                    // Build2 needs no conversion, since it already matches the declared return
                    // type.
                    FIRMWARE_BUILD_2_SPAPI_ID -> SmartImplantImplantFirmwareBuild2Attr(spapiClient)
                        .read()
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
