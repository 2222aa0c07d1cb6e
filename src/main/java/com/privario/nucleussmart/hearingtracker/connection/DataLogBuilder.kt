/*
 * Turns one raw implant log entry into a DataLog record by combining it with schema bytes and
 * firmware, user and implant identifiers fixed at construction. Each call stamps the record with
 * the current time and the default time zone's offset at that instant. Each call also derives the
 * device and firmware UUIDs. If either UUID cannot be derived, the call throws
 * NullPointerException instead of producing a record.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.cdm.CDMPerson
import com.privario.cds.HashedIdentifier
import com.privario.cds.getCdmIdentifier
import com.privario.nucleussmart.core.util.toFormattedString
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.privario.nucleussmart.hearingtracker.model.persist.DataLogType
import com.privario.nucleussmart.hearingtracker.model.persist.TimeZoneOffset
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.SmartImplantImplantFirmwareBuild2Val

import java.util.Date
import java.util.TimeZone
import java.util.UUID

internal class DataLogBuilder(
    private val provider: SmartImplantDataLogProvider,
    private val implantFirmwareBuild: SmartImplantImplantFirmwareBuild2Val,
    private val implantFirmwareVersion: FirmwareVersionVal,
    private val belongsTo: HashedIdentifier<CDMPerson>,
    private val versionName: String,
    private val refUser: UUID,
    private val hashedRefImplant: UUID,
    private val logSchema: ByteArray
) : (ByteArray) -> DataLog {

    override fun invoke(rawLogEntry: ByteArray): DataLog {
        val readDate = Date()
        // The offset is taken for this exact instant, so daylight-saving shifts apply per record;
        // for example, a zone at UTC+1 during summer time gives 7200000 ms.
        val timeOffset = TimeZone.getDefault().getOffset(readDate.time)
        val offsetDate = TimeZoneOffset(timeOffset)

        // The device number is read from the provider's configuration at call time, not at
        // construction. A missing configuration, implant or device number, or a failed conversion,
        // all end in this exception.
        val cdmIdentifier = provider.deviceConfiguration.value?.implant
            ?.deviceNumber?.getCdmIdentifier() ?: throw NullPointerException(
            "Device number could not be converted to UUID")

        // The second conversion step can also fail, and it raises the same message so both cases
        // look alike in logs.
        val refImplant = cdmIdentifier.toUUID() ?: throw NullPointerException(
            "Device number could not be converted to UUID")

        // refFirmware is derived from build and version together, while firmwareVersion below
        // stores only the version as formatted text.
        val implantFirmwareIdentifier = DataLogConnector.createFirmwareIdentifier(
            implantFirmwareBuild,
            implantFirmwareVersion
        )

        val hashedRefFirmware = implantFirmwareIdentifier.toUUID() ?: throw NullPointerException(
            "Firmware identifier could not be converted to UUID")

        // id is random on every call, so mapping the same entry twice yields two distinct records.
        // refDevice takes the UUID from the device number, while refImplant takes the hashed UUID
        // passed in. A versionName of "abc" gives appVersion "Android_abc".
        return DataLog(
            id = UUID.randomUUID(),
            belongsTo = with(DataLogConnector) { belongsTo.toUUID() },
            refUser = refUser,
            locus = provider.locus,
            firmwareVersion = implantFirmwareVersion.toFormattedString(),
            refFirmware = hashedRefFirmware,
            refDevice = refImplant,
            refImplant = hashedRefImplant,
            timestamp = readDate,
            timestampTimeZoneOffset = offsetDate,
            rawLogSchema = logSchema,
            rawLogEntry = rawLogEntry,
            appVersion = "Android_$versionName",
            logType = DataLogType.IMPLANT,
            // Implant logs carry no device configuration ids.
            deviceConfigurationIdOwner = null,
            deviceConfigurationIdOwned = null
        )
    }
}
