/*
 * Gathers the three Core attribute objects, each built from the given SpapiClient at construction;
 * spDeviceNumber uses the type from the corrected attribute package.
 */
package com.privario.sabretooth.model

import com.privario.spapi.SpapiClient
import com.privario.spapi.attr.CoreFirmwareBuildAttr
import com.privario.spapi.attr.CoreFirmwareVersionAttr
import com.privario.spapi.attr.corrected.CorrectedCoreSpDeviceNumberAttr

/**
 * Container class with Core attribute fields.
 */
class SpapiCore(client: SpapiClient) {
    val firmwareBuild = CoreFirmwareBuildAttr(client)
    val spDeviceNumber = CorrectedCoreSpDeviceNumberAttr(client)
    val firmwareVersion = CoreFirmwareVersionAttr(client)
}
