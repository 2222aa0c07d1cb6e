/*
 * Builds, for each paired sound processor, a record that holds the recipient the processor reports
 * plus two device-and-role entries, one for the processor and one for its implant. fromConnected
 * reads the first device number and the first device configuration from every paired connector not
 * flagged bad. It feeds them to createSpRole and createImplantRole and gathers the records into
 * one list. getRecipientIdFromDeviceData then reduces those records to a single recipient id. The
 * serial-number helper turns device numbers into CDM serial numbers, or null when no string can be
 * resolved.
 */
package com.privario.cds.account

import com.privario.atlas.model.DeviceAndRelationshipRole
import com.privario.cdm.CDMPrivarioImplant
import com.privario.cdm.CDMConfiguredForRelationshipRole
import com.privario.cdm.CDMDevice
import com.privario.cdm.CDMImplantID
import com.privario.cdm.CDMImplantedDeviceRelationshipRole
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.CDMSerialNumber
import com.privario.cdm.CDMSoundProcessor
import com.privario.cdm.getAsCDMValue
import com.privario.cdm.asCDMValue
import com.privario.cds.DomainUpliftUtils
import com.privario.cds.toCdmLocus
import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.spapi.model.Recipient
import com.privario.nucleussmart.device.abstraction.spapi.model.id
import com.privario.nucleussmart.device.abstraction.spapi.model.toLegacy
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.util.FormatUtils
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.ImplantResistorId3Val
import com.privario.spapi.`val`.LocusVal
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import java.util.concurrent.TimeUnit

data class AccountUpliftDeviceData(
    val recipientFromSp: Recipient,
    val deviceAndRelationshipRoles: List<DeviceAndRelationshipRole>
) {

    companion object {

        internal fun createImplantRole(
            resistorId: ImplantResistorId3Val?,
            implantId: UUID,
            implantLocus: LocusVal,
            deviceNumber: DeviceNumberVal?
        ): DeviceAndRelationshipRole {
            // A null resistor id gives an implant ID built from an empty string rather than a
            // null.
            val implant = CDMPrivarioImplant(
                implantID = CDMImplantID(resistorId?.toCdmString().orEmpty())
            )

            // The helper is called with false, so an implant whose serial cannot be resolved
            // records no issue, although the helper still logs its warning.
            val implantDevice = CDMDevice(
                serialNumber = deviceNumber.getSerialNumber(false),
                null,
                deviceRoles = listOf(implant.getAsCDMValue()),
                id = CDMRootIdentifier(implantId)
            )

            // The relationship role carries the implant's locus after it is converted to the CDM
            // locus form.
            val implantRole =
                CDMImplantedDeviceRelationshipRole(implantLocus.get().toCdmLocus().asCDMValue)

            return DeviceAndRelationshipRole(implantDevice, implantRole)
        }

        internal fun createSpRole(
            spDeviceNumber: DeviceNumberVal
        ): DeviceAndRelationshipRole {
            // Here the helper is called with true, so a processor serial that cannot be resolved
            // is recorded as an issue. The root id is derived from the device number, not read
            // from the configuration.
            val spDevice = CDMDevice(
                serialNumber = spDeviceNumber.getSerialNumber(true),
                null,
                deviceRoles = listOf(CDMSoundProcessor().getAsCDMValue()),
                id = CDMRootIdentifier(DomainUpliftUtils.getCdmUuid(spDeviceNumber))
            )

            // The processor role carries no extra data, unlike the implant role, which holds a
            // locus.
            val spRole = CDMConfiguredForRelationshipRole()

            return DeviceAndRelationshipRole(spDevice, spRole)
        }

        /**
         * Returns a [CDMSerialNumber] containing the Serial Number from the [DeviceNumberVal], or null if the string value of a
         * serial number cannot be retrieved from the [DeviceNumberVal]
         *
         * @param logIssueIfNull When true (the default), a warning issue will be recorded if the serial number cannot be
         * resolved from the device number. Pass in false if it is acceptable to fail to resolve the serial number.
         */
        private fun DeviceNumberVal?.getSerialNumber(logIssueIfNull: Boolean = true): CDMSerialNumber? {
            // A null receiver short-circuits to null. The with block brings FormatUtils into scope
            // so that its getDeviceSerial extension can be called.
            val serialNumberString = this?.let { with(FormatUtils) { it.getDeviceSerial(logIssueIfNull) } }
            return if (serialNumberString != null) {
                CDMSerialNumber(serialNumberString)
            } else {
                // This warning is logged on every unresolved number, whatever logIssueIfNull is.
                SLog.w("Resolving device number to string failed")
                null
            }
        }

        /**
         * Generates [AccountUpliftDeviceData] based on currently connected Sound Processors
         */
        fun fromConnected(
            serviceConnector: BaseSpapiService.Connector<BaseSpapiService>
        ): Single<List<AccountUpliftDeviceData>> {
            // Each connector's take(1) calls limit it to one record and let its inner stream
            // complete, and merge runs all the connectors at once. The timeout fails the whole
            // stream with an error if 30 seconds pass without an emission. toList emits only after
            // the merged stream completes, so a list with no usable connectors yields an empty
            // list.
            return serviceConnector.service
                .flatMapObservable { service ->
                    service.pairedConnectors
                        .filter { !it.isBad }
                        .map { spapiConnector ->
                            spapiConnector.deviceNumber
                                .take(1)
                                .flatMap { spDeviceNumber ->
                                    spapiConnector.deviceConfiguration
                                        .take(1)
                                        .map { deviceConfiguration ->
                                            AccountUpliftDeviceData(
                                                recipientFromSp = deviceConfiguration
                                                    .recipient
                                                    .toLegacy(),
                                                deviceAndRelationshipRoles = listOf(
                                                    createSpRole(spDeviceNumber),
                                                    createImplantRole(
                                                        implantId = deviceConfiguration
                                                            .implant
                                                            .id,
                                                        implantLocus = deviceConfiguration
                                                            .implant
                                                            .locus,
                                                        resistorId = deviceConfiguration
                                                            .implant
                                                            .resistorId,
                                                        deviceNumber = deviceConfiguration
                                                            .implant
                                                            .deviceNumber
                                                    )
                                                )
                                            )
                                        }
                                }
                        }
                        .let { Observable.merge(it) }
                        .timeout(30, TimeUnit.SECONDS)
                }
                .toList()
        }

        /**
         * Given recipient ids [A, A, B], the distinct list is [A, B], an issue is logged, and A is
         * returned because distinct keeps first-seen order. An empty input returns null.
         */
        fun getRecipientIdFromDeviceData(deviceDataList: List<AccountUpliftDeviceData>): UUID? {
            val asDistinctIdList = deviceDataList
                .map { it.recipientFromSp.id }
                .distinct()

            if (asDistinctIdList.size > 1) {
                SLog.issue("Uplift", "Conflicting recipient IDs", "Sound Processors have different recipient IDs")
            }

            return asDistinctIdList
                .firstOrNull()
        }
    }
}
