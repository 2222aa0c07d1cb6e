/*
 * Simulates the readable attributes of a device core for the simulated transport. The constructor
 * copies the protocol major and minor from the given discovery type and fills in fixed build and
 * radio version values. findAttributeRead then maps numeric attribute ids to lambdas that return
 * the current field values. Because the lambdas read the var fields each time they run, assigning
 * a new value to any field changes what later reads return.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.CoreFirmwareBuildVal
import com.privario.spapi.`val`.CoreVersionMajorVal
import com.privario.spapi.`val`.CoreVersionMinorVal
import com.privario.spapi.`val`.CoreVersionVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.RadioFirmwareVersionBuildVersionVal
import com.privario.spapi.`val`.RadioFirmwareVersionFirmwareIdentifierVal
import com.privario.spapi.`val`.RadioFirmwareVersionMajorVersionVal
import com.privario.spapi.`val`.RadioFirmwareVersionReleaseVersionVal
import com.privario.spapi.`val`.RadioFirmwareVersionVal

import java.util.UUID

class SimulatedCoreModel(
    spapiCore: SimulatedSpapiCore,
    spapiVersion: SpapiDiscoveryCollection.Type,
    var deviceNumber: DeviceNumberVal = createDeviceNumberVal(serialNumber = 1000),
    var firmwareVersion: FirmwareVersionVal = createFirmwareVersionVal()
) : BaseSimulatedModel(spapiCore) {

    /**
     * Built in init from spapiVersion, so its major and minor always match the discovery type
     * passed to the constructor.
     */
    var version: CoreVersionVal

    var firmwareBuild: CoreFirmwareBuildVal

    var radioBootloaderVersion: RadioFirmwareVersionVal

    var radioFirmwareVersion: RadioFirmwareVersionVal

    init {
        version = CoreVersionVal().also {
            it.major = CoreVersionMajorVal(spapiVersion.major)
            it.minor = CoreVersionMinorVal(spapiVersion.minor)
        }

        // Fixed build identifier: every instance reports this same value unless the field is
        // reassigned.
        firmwareBuild = CoreFirmwareBuildVal(UUID.fromString("23343239-3834-3220-0000-000000000000"))

        // The bootloader and radio firmware versions are two separate objects, each with all four
        // components set to 1, so changing one does not affect the other.
        radioBootloaderVersion = RadioFirmwareVersionVal().also { version ->
            version.firmwareIdentifier = RadioFirmwareVersionFirmwareIdentifierVal(1L)
            version.releaseVersion = RadioFirmwareVersionReleaseVersionVal(1L)
            version.majorVersion = RadioFirmwareVersionMajorVersionVal(1L)
            version.buildVersion = RadioFirmwareVersionBuildVersionVal(1L)
        }

        radioFirmwareVersion = RadioFirmwareVersionVal().also { version ->
            version.firmwareIdentifier = RadioFirmwareVersionFirmwareIdentifierVal(1L)
            version.releaseVersion = RadioFirmwareVersionReleaseVersionVal(1L)
            version.majorVersion = RadioFirmwareVersionMajorVersionVal(1L)
            version.buildVersion = RadioFirmwareVersionBuildVersionVal(1L)
        }
    }

    /**
     * Returns a getter rather than the value, so the field is read only when the caller invokes
     * it. Ids not listed here go to the base class, whose result may be null by its signature.
     */
    override fun findAttributeRead(spapiId: Int): (() -> Any)? {
        return when (spapiId) {
            52212 -> { -> version }
            17449 -> { -> firmwareBuild }
            20036 -> { -> radioBootloaderVersion }
            47209 -> { -> radioFirmwareVersion }

            // These two come from constructor parameters: by default the device number is built
            // with serial number 1000, and the firmware version comes from
            // createFirmwareVersionVal().
            39743 -> { -> deviceNumber }
            17257 -> { -> firmwareVersion }

            else -> super.findAttributeRead(spapiId)
        }
    }
}
