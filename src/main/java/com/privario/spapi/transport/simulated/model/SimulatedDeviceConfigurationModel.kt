/*
 * Simulates a device configuration record that ties together the processor settings, programs,
 * recipient and implant held by four child models. Each child is built with the shared spapiCore
 * and passed to addModel as it is created. Any id this class does not handle falls through to the
 * base class lookup. The configuration value is assembled on demand from the children's current
 * identifiers, so a change in a child shows up in the next read with no extra bookkeeping.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.DeviceConfigurationUuidVal
import com.privario.spapi.`val`.DeviceConfigurationUuidValArray
import com.privario.spapi.`val`.DeviceConfigurationVersion1ClazzVal
import com.privario.spapi.`val`.LocusVal
import com.privario.spapi.`val`.ProgramUuidVal
import com.privario.spapi.`val`.ProgramUuidValArray

import java.io.ByteArrayInputStream
import java.util.UUID

class SimulatedDeviceConfigurationModel(
        spapiCore: SimulatedSpapiCore,
        locus: LocusVal = LocusVal(LocusVal.Enum.LEFT),
        bluetoothDeviceName: String = "Simulated SP"
) : BaseSimulatedModel(spapiCore) {

    /**
     * Random for each instance. It is both the only entry the list operation returns and the only
     * key the fetch operation can match.
     */
    var deviceConfigurationUuid = DeviceConfigurationUuidVal(UUID.randomUUID())

    var processorSettingsModel = SimulatedProcessorSettingsModel(spapiCore, bluetoothDeviceName).also { addModel(it) }

    var programsAndMapsModel = SimulatedProgramsAndMapsModel(spapiCore).also { addModel(it) }

    var recipientModel = SimulatedRecipientModel(spapiCore).also { addModel(it) }

    var implantModel = SimulatedImplantModel(spapiCore, locus).also { addModel(it) }

    /**
     * Built afresh on every fetch rather than cached, so a replaced implant, recipient or program
     * shows up at once. The programs array always has four entries, in slot order PROG_1 to
     * PROG_4.
     */
    private fun buildDeviceConfiguration(): DeviceConfigurationVersion1ClazzVal =
            DeviceConfigurationVersion1ClazzVal().apply {
                uniqueIdentifier = deviceConfigurationUuid
                processorSettingsId = processorSettingsModel.processorSettings.uniqueIdentifier
                recipientId = recipientModel.recipient.uniqueIdentifier
                implantId = implantModel.implant.uniqueIdentifier
                // Empty program slots are reported with a nil UUID
                programs = ProgramUuidValArray(listOf(
                        programsAndMapsModel.programsBySlot.get(ControlActiveProgramVal.Enum.PROG_1.value())?.uniqueIdentifier ?: ProgramUuidVal(UUID(0, 0)),
                        programsAndMapsModel.programsBySlot.get(ControlActiveProgramVal.Enum.PROG_2.value())?.uniqueIdentifier ?: ProgramUuidVal(UUID(0, 0)),
                        programsAndMapsModel.programsBySlot.get(ControlActiveProgramVal.Enum.PROG_3.value())?.uniqueIdentifier ?: ProgramUuidVal(UUID(0, 0)),
                        programsAndMapsModel.programsBySlot.get(ControlActiveProgramVal.Enum.PROG_4.value())?.uniqueIdentifier ?: ProgramUuidVal(UUID(0, 0))
                ))
            }

    override fun findOperation(spapiId: Int): ((ByteArrayInputStream) -> ByteArray)? {
        return when (spapiId) {
            52224 -> {
                { _ ->
                    DeviceConfigurationUuidValArray(listOf(deviceConfigurationUuid)).asByteArray()
                }
            }

            // Decodes one DeviceConfigurationUuidVal from the request stream and passes it to
            // fetchAsByteArray on a one-entry map keyed by deviceConfigurationUuid.
            52225 -> {
                { valueStream ->
                    mapOf(deviceConfigurationUuid to buildDeviceConfiguration())
                            .fetchAsByteArray(DeviceConfigurationUuidVal.fromByteArray(valueStream))
                }
            }

            else -> {
                super.findOperation(spapiId)
            }
        }
    }

    /**
     * Only the programs-and-maps child is reset. The other children and deviceConfigurationUuid
     * keep their current state.
     */
    override fun resetToFitted() {
        programsAndMapsModel.resetToFitted()
    }
}
