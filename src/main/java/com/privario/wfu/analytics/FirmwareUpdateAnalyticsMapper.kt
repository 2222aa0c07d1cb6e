/*
 * Builds the current and new firmware version analytics properties, which come from two different
 * version types and so are turned into text in two different ways.
 */
package com.privario.wfu.analytics

import com.privario.analytics.properties.CurrentFirmwareVersionProperty
import com.privario.analytics.properties.NewFirmwareVersionProperty
import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.spapi.toAnalytics
import com.privario.spapi.`val`.FirmwareVersionVal

import java.util.Locale

internal object FirmwareUpdateAnalyticsMapper {

    fun mapToCurrentFirmwareVersionProperty(
        firmwareVersion: FirmwareVersionVal
    ): CurrentFirmwareVersionProperty {
        val firmwareVersionString = firmwareVersion.toAnalytics()
        return CurrentFirmwareVersionProperty(firmwareVersionString)
    }

    fun mapToNewFirmwareVersionProperty(
        firmwareVersion: DeviceFirmwareVersion_1_0
    ): NewFirmwareVersionProperty {
        // Locale.US keeps the digits ASCII on any device; for productPlatform 2, revision 1,
        // majorRevision 5 and minorRevision 0 the text is 2.1.5.0.
        val firmwareVersionString =
            String.format(Locale.US, "%d.%d.%d.%d", firmwareVersion.productPlatform, firmwareVersion.revision, firmwareVersion.majorRevision, firmwareVersion.minorRevision)

        return NewFirmwareVersionProperty(firmwareVersionString)
    }
}
