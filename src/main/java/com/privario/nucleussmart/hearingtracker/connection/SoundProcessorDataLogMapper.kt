package com.privario.nucleussmart.hearingtracker.connection

import com.privario.cdm.CDMPerson
import com.privario.cds.HashedIdentifier
import com.privario.cds.deviceconfiguration.DeviceConfigurationData
import com.privario.cds.getCdmIdentifier
import com.privario.nucleussmart.core.util.toFormattedString
import com.privario.nucleussmart.device.abstraction.spapi.model.id
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import java.util.UUID

/**
 * Maps the log data to a DataLog
 *
 * @property provider The provider for getting the required data for the data log.
 * @property belongsTo The hashed identifier of the CDM person that this data belongs to.
 * @property refUser The UUID of the user who should own this data.
 * @property hashedRefImplant The hashed UUID of the implant.
 * @property schema The schema byte array.
 * @property versionName The app version name.
 */
internal class SoundProcessorDataLogMapper(
        private val provider: SoundProcessorDataLogProvider,
        private val belongsTo: HashedIdentifier<CDMPerson>,
        private val refUser: UUID,
        private val hashedRefImplant: UUID,
        private val schema: ByteArray,
        private val versionName: String
) : (ByteArray) -> DataLog {

    /**
     * Every missing provider value or identifier that fails to convert throws
     * NullPointerException. When this runs inside Single.map, that throw becomes the Single's
     * error.
     */
    override fun invoke(data: ByteArray): DataLog {
        val deviceNumber = provider.deviceNumber.value
        // A null device number and one that cannot be converted both end in this same exception.
        val refImplantProcessor = deviceNumber?.getCdmIdentifier()?.toUUID() ?: throw NullPointerException("Device number could not be converted to UUID")

        val firmwareVersion = provider.firmwareVersion.value ?: throw NullPointerException("Firmware version was null")
        val firmwareBuild = provider.firmwareBuild.value ?: throw NullPointerException("Firmware build was null")

        // The firmware identifier combines the build and the version, so both must be present.
        val refFirmwareDetail = DataLogConnector.createFirmwareIdentifier(firmwareBuild, firmwareVersion).toUUID()
                ?: throw NullPointerException("Firmware identifier could not be converted to UUID")

        val belongsToUuid = with(DataLogConnector) { belongsTo.toUUID() }
        val refDeviceConfigurationContainer = provider.deviceConfiguration.value
        val deviceConfigurationId = refDeviceConfigurationContainer?.configuration?.id
                ?: throw NullPointerException("Device configuration id was null")
        // belongsTo is used both as the log's owner UUID and to scope the device configuration
        // identifier.
        val refDeviceConfiguration = DeviceConfigurationData.createDeviceConfigurationIdentifier(belongsTo, deviceConfigurationId)

        val deviceConfigurationOwner = refDeviceConfiguration.owner?.toUUID()
                ?: throw NullPointerException("Could not get deviceConfiguration owner id")
        val deviceConfigurationOwned = refDeviceConfiguration.owned?.toUUID()
                ?: throw NullPointerException("Could not get deviceConfiguration owned id")

        // The client string is the platform prefix followed by the app version name. The log's
        // firmware version is the formatted version only, while the build appears only in
        // refFirmwareDetail.
        return DataLog.newSoundProcessorLog(belongsToUuid, refUser, provider.locus, firmwareVersion.toFormattedString(),
                refFirmwareDetail, refImplantProcessor, hashedRefImplant, schema, data, "Android_$versionName",
                deviceConfigurationOwner, deviceConfigurationOwned)
    }
}
