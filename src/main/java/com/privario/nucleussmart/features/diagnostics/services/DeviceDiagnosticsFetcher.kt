/*
 * Builds a diagnostics snapshot of one paired device, combining the connector's live readings with
 * its stored device configuration. Invoking it with an address emits one DiagnosticsDevice, or
 * completes empty when the connector is not paired or has no configuration. All values are read
 * synchronously at call time.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.privario.nucleussmart.device.abstraction.spapi.model.id
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Maybe
import io.reactivex.MaybeSource

/**
 * Fetch the diagnostics data for the given [connector]
 *
 * @property connector The [SpapiConnector] to extract the data from
 */
internal class DeviceDiagnosticsFetcher(private val connector: SpapiConnector) : (String) -> MaybeSource<out DiagnosticsDevice> {
    /**
     * The address is only copied into the result and is not used to select a device.
     */
    override fun invoke(address: String): MaybeSource<out DiagnosticsDevice> {
        // Read once into a local so the null check below smart-casts and every later section uses
        // the same configuration object.
        val paired = connector.deviceConfiguration.value

        // Both conditions are required: a paired connector whose configuration value is still null
        // also yields an empty result.
        return if (connector.isPaired && paired != null) {

            val core = connector.run {
                DiagnosticsDeviceCore(
                    deviceNumber.value,
                    firmwareVersion.value,
                    firmwareBuild.value
                )
            }

            // The alarm is converted only when present; the other readings pass through and may be
            // null.
            val status = connector.run {
                DiagnosticsDeviceStatus(
                    alarm.value?.let { with(DiagnosticsUtils) { it.convert() } },
                    battery.value,
                    audioInputs.value,
                    spatialNrEnabled.value,
                    spatialNrActive.value
                )
            }

            // These identifiers come from the stored configuration, not from live connector
            // values; here the unique identifier is unwrapped with get().
            val config = paired.run {
                DiagnosticsDeviceConfiguration(
                    this.configuration.id,
                    processorSettings.uniqueIdentifier.get(),
                    recipient.id,
                    implant.id
                )
            }

            val combImpl = paired.implant

            // The resistor id is built only when both resistorId and its type are non-null,
            // otherwise it stays null.
            val implant = combImpl.run {
                DiagnosticsImplant(
                    this.id,
                    with(DiagnosticsUtils) { this@run.locus.convert() },
                    this.resistorId?.type?.let { DiagnosticsResistorId(it.get()) },
                    this.deviceNumber,
                    this.flaggingState.get()
                )
            }

            val recipient = paired.recipient.run {
                DiagnosticsRecipient(
                    this.id,
                    this.privarioId,
                    this.firstName,
                    this.lastName,
                    this.dateOfBirth
                )
            }

            // Each optional setting is unwrapped with get() when present and becomes null
            // otherwise.
            val processorSettings = paired.processorSettings.run {
                DiagnosticsProcessorSettings(
                    this.uniqueIdentifier,
                    this.bluetoothDeviceName,
                    this.autoOff?.get(),
                    this.clinicallyAllowedFeatures,
                    this.processorBeeps?.get(),
                    this.processorButtons?.get(),
                    this.processorLights?.get(),
                    this.loudnessPriority?.get(),
                    this.masterVolumeLimit?.get(),
                    this.ownId?.get(),
                    this.otherId?.get()
                )
            }

            val programs = paired.programsData.map { program ->
                program.run {
                    // The third argument is always null.
                    DiagnosticsProgram(
                        program.activeProgram,
                        program.icon,
                        null,
                        program.clinicalLevels,
                        program.automaticClassifierConfiguration,
                        program.outputState
                    )
                }
            }

            // Programs without a map are dropped, so with 4 programs of which 3 have maps this
            // holds 3 entries.
            val maps = paired.programs.mapNotNull { it.map?.toV2() }

            // This stays null rather than empty when audioInputs has no value; every entry takes
            // the connector's locus.
            val devices = connector.audioInputs.value?.map {
                DiagnosticsOnboardedDevice(
                    it.identifier?.get(),
                    it.audioInputType?.get(),
                    connector.locus,
                    it.deviceModel?.get()
                )
            }

            // The single implant and recipient are each wrapped in a one-element list.
            Maybe.just(
                DiagnosticsDevice(
                    address,
                    core,
                    status,
                    config,
                    listOf(implant),
                    listOf(recipient),
                    processorSettings,
                    programs,
                    maps,
                    devices
                )
            )
        } else {
            Maybe.empty()
        }
    }
}
