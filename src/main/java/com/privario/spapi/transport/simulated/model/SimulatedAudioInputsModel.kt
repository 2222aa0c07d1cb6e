/*
 * Simulates the device's audio inputs: the input list, the selected input type, whether that input
 * is active, a sound classifier and diagnostic audio levels. Changes cascade through the setters.
 * A new input list resets the type to MICS_ONLY, and a type change notifies listeners, calls
 * controlModel.updateSpatialNrActive and then derives the active status from the type. Values are
 * read by numeric id, and only the type (18970) can be written. tick is driven by a counter: every
 * 20th tick it may cycle the classifier, and every tick it replaces the diagnostic levels.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputStatusVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.AudioInputValArray
import com.privario.spapi.`val`.DiagnosticsAudioLevelsAccessoryVal
import com.privario.spapi.`val`.DiagnosticsAudioLevelsMicVal
import com.privario.spapi.`val`.DiagnosticsAudioLevelsTelecoilVal
import com.privario.spapi.`val`.DiagnosticsAudioLevelsVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.P2AddressVal
import com.privario.spapi.`val`.StatusClassifierVal
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal
import java.io.ByteArrayInputStream
import kotlin.random.Random

class SimulatedAudioInputsModel(spapiCore: SimulatedSpapiCore) : BaseSimulatedModel(spapiCore) {

    var audioInputs: AudioInputValArray = createAudioInputs()
        set(value) {
            val oldValue = field
            field = value
            // After the new list is announced, the type falls back to MICS_ONLY and the status to
            // STANDBY. The type setter does nothing if the type is already MICS_ONLY.
            if (oldValue != value) {
                notify(NotifiedValue(40607, field))
                currentAudioInputType = AudioInputTypeVal(AudioInputTypeVal.Enum.MICS_ONLY)
                currentActiveAudioInput = StatusCurrentAudioInputActiveVal(StatusCurrentAudioInputActiveVal.Enum.STANDBY)
            }
        }

    var statusClassifier: StatusClassifierVal by NotifiableSpapiValue(
        StatusClassifierVal(StatusClassifierVal.Enum.SPEECH),
        35086
    )

    var currentAudioInputType: AudioInputTypeVal = AudioInputTypeVal(AudioInputTypeVal.Enum.MICS_ONLY)
        set(newValue) {
            // The check comes before assignment, so writing the same type through id 18970
            // triggers no notification and no side effects.
            if (field != newValue) {
                field = newValue
                notify(NotifiedValue(18970, newValue))
                // The notification and the control model update run before currentActiveAudioInput
                // is recomputed below.
                spapiCore.controlModel.updateSpatialNrActive()
                // MICS_ONLY maps to STANDBY, and any other type, such as TELECOIL, maps to ACTIVE.
                if (field == AudioInputTypeVal.Enum.MICS_ONLY.value()) {
                    currentActiveAudioInput =
                        StatusCurrentAudioInputActiveVal.Enum.STANDBY.value()
                } else {
                    currentActiveAudioInput =
                        StatusCurrentAudioInputActiveVal.Enum.ACTIVE.value()
                }
            }
        }

    var currentActiveAudioInput: StatusCurrentAudioInputActiveVal by NotifiableSpapiValue(
        StatusCurrentAudioInputActiveVal(StatusCurrentAudioInputActiveVal.Enum.STANDBY),
        40513
    )


    /**
     * Starts at level 20 on all three channels until the first tick replaces it.
     */
    var diagnosticAudioLevels = DiagnosticsAudioLevelsVal().apply {
        accessory = DiagnosticsAudioLevelsAccessoryVal(20L)
        mic = DiagnosticsAudioLevelsMicVal(20L)
        telecoil = DiagnosticsAudioLevelsTelecoilVal(20L)
    }

    /**
     * Default list: a selectable telecoil input and an available Bluetooth LE audio input, both
     * with identifier P2AddressVal(0).
     */
    private fun createAudioInputs() = AudioInputValArray(
        mutableListOf(
            AudioInputVal().apply {
                this.audioInputType = AudioInputTypeVal(AudioInputTypeVal.Enum.TELECOIL)
                this.status = AudioInputStatusVal(AudioInputStatusVal.Enum.SELECTABLE)
                this.deviceModel = AudioInputDeviceModelVal(AudioInputDeviceModelVal.Enum.NOT_APPLICABLE)
                this.identifier = P2AddressVal(0)
            },
            AudioInputVal().apply {
                this.audioInputType = AudioInputTypeVal(AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO)
                this.status = AudioInputStatusVal(AudioInputStatusVal.Enum.AVAILABLE)
                this.deviceModel = AudioInputDeviceModelVal(AudioInputDeviceModelVal.Enum.NOT_APPLICABLE)
                this.identifier = P2AddressVal(0)
            }
        )
    )

    override fun findAttributeRead(spapiId: Int): (() -> Any)? {
        return when (spapiId) {
            40607 -> { -> audioInputs }
            35086 -> { -> statusClassifier }
            18970 -> { -> currentAudioInputType }
            40513 -> { -> currentActiveAudioInput }
            38681 -> { -> diagnosticAudioLevels }
            else -> super.findAttributeRead(spapiId)
        }
    }

    override fun findAttributeWrite(spapiId: Int): ((ByteArrayInputStream) -> Unit)? {
        return when (spapiId) {
            18970 -> { value ->
                currentAudioInputType = AudioInputTypeVal.fromByteArray(value)
            }
            else -> super.findAttributeWrite(spapiId)
        }
    }

    /**
     * True only for the AUTO or FF_IN_SCAN program icons.
     */
    fun Icon2Val.indicatesScan(): Boolean {
        return `is`(Icon2Val.Enum.AUTO) ||
            `is`(Icon2Val.Enum.FF_IN_SCAN)
    }

    override fun tick(tickCount: Long) {
        // Runs on ticks 0, 20, 40 and so on.
        if (tickCount % 20 == 0L) {
            val icon = spapiCore.configModel.programsAndMapsModel.activeProgram.icon
            // Cycle through classifier states while a scanning program is active
            if (icon != null && icon.indicatesScan()) {
                // Ids wrap modulo 5, so id 4 advances to 0.
                statusClassifier = StatusClassifierVal.fromId(
                    (statusClassifier.get().id + 1) % 5
                )
            }
        }
        // This is a plain property with no notify, so listeners learn new levels only by reading
        // id 38681.
        diagnosticAudioLevels = DiagnosticsAudioLevelsVal().apply {
            // Every 50th tick gives a level in 40..79, since nextInt(40) returns 0..39. Other
            // ticks give 58..61. All three channels share the same value.
            val level = if (tickCount % 50 == 0L) {
                40 + Random.nextInt(40)
            } else {
                58 + Random.nextInt(4)
            }.toLong()
            mic = DiagnosticsAudioLevelsMicVal(level)
            accessory = DiagnosticsAudioLevelsAccessoryVal(level)
            telecoil = DiagnosticsAudioLevelsTelecoilVal(level)
        }
    }
}
