/*
 * Builds a simulated processor core that starts up holding fixed demo content and reports a random
 * signal strength whenever it is asked. All setup happens in the init block, which pauses the
 * simulation and turns off notifications and checks before any model is written. It then fills in
 * the coil, recipient, firmware version, programs, allowed features, implant, battery,
 * configuration UUID and audio inputs. Only after the last write are notifications and checks
 * switched back on and the simulation restarted.
 */
package com.privario.sabretooth.demo

import com.privario.nucleussmart.device.abstraction.util.between
import com.privario.spapi.transport.simulated.model.createImplantVal
import com.privario.spapi.transport.simulated.model.createProgramVal
import com.privario.spapi.transport.simulated.model.SimulatedSpapiCore
import com.privario.spapi.transport.simulated.model.SpapiDiscoveryCollection
import com.privario.spapi.transport.simulated.model.createDeviceNumberVal
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputStatusVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.AudioInputValArray
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.BatteryType1Val
import com.privario.spapi.`val`.CoilType2Val
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.DeviceConfigurationUuidVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionMajorRevisionVal
import com.privario.spapi.`val`.FirmwareVersionMinorRevisionVal
import com.privario.spapi.`val`.FirmwareVersionProductPlatformVal
import com.privario.spapi.`val`.FirmwareVersionRevisionVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.ImplantModelVal
import com.privario.spapi.`val`.P2AddressVal
import com.privario.spapi.`val`.RecipientFirstNameVal
import com.privario.spapi.`val`.RecipientLastNameVal
import com.privario.spapi.`val`.SpatialNrActiveVal
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal
import java.util.Random
import java.util.UUID

/**
 * A simulated SPAPI core preloaded with fixed demo data and a CI632 implant.
 *
 * @constructor Creates a new demo SPAPI core
 *
 * @param deviceNumber the device number (serial address) for this simulated SPAPI core
 * @param capabilities the discovery capabilities of this simulated SPAPI core
 */
open class DemoSpapiCore(
    deviceNumber: DeviceNumberVal = createDeviceNumberVal(),
    capabilities: SpapiDiscoveryCollection.Type = SpapiDiscoveryCollection.Type.CP1000AndSpapiV23NoForwardFocus
) : SimulatedSpapiCore(
    deviceNumber,
    capabilities = capabilities
) {

    /**
     * One generator is shared by every RSSI read and seeded by the system, so the sequence of
     * values differs between runs.
     */
    private val random = Random()

    /**
     * Each call draws a fresh value from the between extension with the bounds -80 and -60.
     * Repeated reads therefore vary, for example -72 and then -65, and never form a fixed trace.
     */
    override fun readRemoteRssi(): Int {
        return random.between(MIN_RSSI, MAX_RSSI)
    }

    /**
     * The init block runs after the superclass constructor, so the models it writes already exist.
     * The flags and simulation are switched off here and switched back on only at the end, which
     * keeps the whole setup inside that window.
     */
    init {
        // stop the simulation
        stopSimulation()

        // set up the device
        notificationsEnabled = false
        checksEnabled = false

        // The coil type is fixed, so every instance reports the same coil regardless of the
        // constructor arguments.
        coilModel.coilStatus.coilType = CoilType2Val(CoilType2Val.Enum.CP1000)
        configModel.recipientModel.recipient.apply {
            firstName = RecipientFirstNameVal("John")
            lastName = RecipientLastNameVal("Smith")
        }

        // All four firmware version parts are set to zero, so the reported version is zero in
        // every component.
        coreModel.firmwareVersion.apply {
            productPlatform = FirmwareVersionProductPlatformVal(0L)
            majorRevision = FirmwareVersionMajorRevisionVal(0L)
            revision = FirmwareVersionRevisionVal(0L)
            minorRevision = FirmwareVersionMinorRevisionVal(0L)
        }

        // create configuration
        configModel.programsAndMapsModel.apply {
            // PROG_1 gets sensitivity 12 and volume 6, PROG_2 sensitivity 10 and volume 5; their
            // maps allow no bass/treble or master volume adjustment.
            replaceProgram(
                ControlActiveProgramVal.Enum.PROG_1.value(),
                createProgramVal(
                    sensitivity = 12,
                    volume = 6,
                    icon = Icon2Val.Enum.AUTO,
                    map = configModel.programsAndMapsModel.createMap(allowBassTreble = false, allowMasterVolume = false)
                )
            )

            // createMap is called again here instead of reusing the map built for the first
            // program.
            replaceProgram(
                ControlActiveProgramVal.Enum.PROG_2.value(),
                createProgramVal(
                    sensitivity = 10,
                    volume = 5,
                    icon = Icon2Val.Enum.ICON_2,
                    map = configModel.programsAndMapsModel.createMap(allowBassTreble = false, allowMasterVolume = false)
                )
            )

            // clear the other program slots
            replaceProgram(ControlActiveProgramVal.Enum.PROG_3.value(), null)
            // Passing null for the last two slots leaves exactly two programs configured.
            replaceProgram(ControlActiveProgramVal.Enum.PROG_4.value(), null)
        }

        // set up processor settings
        configModel.processorSettingsModel.processorSettings.clinicallyAllowedFeatures?.apply {
            // This whole block is skipped when clinicallyAllowedFeatures is null, because of the
            // ?. call above it. Every feature listed is allowed except spatial noise reduction.
            isAutoTelecoil = true
            isTelecoil = true
            isVolume = true
            isWiredAccessory = true
            isWirelessAccessory = true
            isSpatialNr = false
        }

        // add a CI632 implant
        configModel.implantModel.implant = createImplantVal(
            id = 380001,
            model = ImplantModelVal.Enum.CI632.value()
        )

        // battery status
        batteryModel.batteryStatus = BatteryStatusVal(BatteryStatusVal.Enum.FULL)

        // random device configuration uuid
        configModel.deviceConfigurationUuid = DeviceConfigurationUuidVal(UUID.randomUUID())

        // The assignment replaces the whole input list with four entries. Microphones and telecoil
        // both carry identifier 0, while the two broadcast stream slots carry identifiers 14 and
        // 13 and name a device model each. All four inputs are marked selectable.
        audioInputsModel.audioInputs = AudioInputValArray(
            mutableListOf(
                AudioInputVal().apply {
                    audioInputType = AudioInputTypeVal(AudioInputTypeVal.Enum.MICS_ONLY)
                    deviceModel = AudioInputDeviceModelVal(AudioInputDeviceModelVal.Enum.NOT_APPLICABLE)
                    status = AudioInputStatusVal(AudioInputStatusVal.Enum.SELECTABLE)
                    identifier = P2AddressVal(0)
                },
                AudioInputVal().apply {
                    audioInputType = AudioInputTypeVal(AudioInputTypeVal.Enum.TELECOIL)
                    deviceModel = AudioInputDeviceModelVal(AudioInputDeviceModelVal.Enum.NOT_APPLICABLE)
                    status = AudioInputStatusVal(AudioInputStatusVal.Enum.SELECTABLE)
                    identifier = P2AddressVal(0)
                },
                AudioInputVal().apply {
                    audioInputType = AudioInputTypeVal(AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_1)
                    deviceModel = AudioInputDeviceModelVal(AudioInputDeviceModelVal.Enum.TV_STREAMER_2)
                    status = AudioInputStatusVal(AudioInputStatusVal.Enum.SELECTABLE)
                    identifier = P2AddressVal(14)
                },
                AudioInputVal().apply {
                    audioInputType = AudioInputTypeVal(AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_2)
                    deviceModel = AudioInputDeviceModelVal(AudioInputDeviceModelVal.Enum.MINI_MIC_2)
                    status = AudioInputStatusVal(AudioInputStatusVal.Enum.SELECTABLE)
                    identifier = P2AddressVal(13)
                },
            )
        )
        // The active input starts as STANDBY rather than pointing at any of the four inputs listed
        // above.
        audioInputsModel.currentActiveAudioInput =
            StatusCurrentAudioInputActiveVal(StatusCurrentAudioInputActiveVal.Enum.STANDBY)

        // The three spatial noise-reduction writes are grouped in withoutChecks. This leaves the
        // allowed-feature flag, the enabled state and the active state all set to off together.
        withoutChecks {
            configModel.processorSettingsModel.processorSettings.clinicallyAllowedFeatures!!.isSpatialNr =
                false
            controlModel.spatialNrEnabled =
                SpatialNrEnabledVal.Enum.DISABLED.value()
            controlModel.spatialNrActive =
                SpatialNrActiveVal.Enum.INACTIVE.value()
        }

        // This runs only once both programs are installed and the spare slots are cleared.
        configModel.programsAndMapsModel.resetToFitted()

        // add a battery
        batteryModel.batteryType = BatteryType1Val.Enum.LI_ION_LARGE.value()

        // restart the simulation
        notificationsEnabled = true
        // Checks are re-enabled along with notifications before the simulation restarts.
        checksEnabled = true
        // This comes last, after both flags are back to true, so the simulation resumes with all
        // the demo data already in place.
        startSimulation()
    }

    /**
     * These are the bounds handed to between in readRemoteRssi. The lower bound is -80 and the
     * upper bound is -60.
     */
    private companion object {
        private const val MIN_RSSI = -80
        private const val MAX_RSSI = -60
    }
}
