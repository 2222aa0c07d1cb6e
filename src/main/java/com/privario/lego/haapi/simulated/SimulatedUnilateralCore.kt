package com.privario.lego.haapi.simulated

import com.privario.common.util.SLog
import com.privario.lego.haapi.HaAccessoryType
import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaApiState
import com.privario.lego.haapi.HaBatteryLevel
import com.privario.lego.haapi.HaBatteryState
import com.privario.lego.haapi.HaBatteryType
import com.privario.lego.haapi.HaBrand
import com.privario.lego.haapi.HaEnvironment
import com.privario.lego.haapi.HaLevel
import com.privario.lego.haapi.HaMelody
import com.privario.lego.haapi.HaMixInState
import com.privario.lego.haapi.HaNoiseReductionState
import com.privario.lego.haapi.HaPhoneClipPairingState
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.HaProgramCategory
import com.privario.lego.haapi.HaQuickAction
import com.privario.lego.haapi.HaSide
import com.privario.lego.haapi.HaSpeechFocusState
import com.privario.lego.haapi.HaState
import com.privario.lego.haapi.HaWindNoiseReductionState
import com.privario.lego.haapi.simulated.util.ApiEventTriggeringProperty
import io.reactivex.Completable
import java.util.UUID

/**
 * Simulated representation of a Unilateral Hearing Aid.
 *
 */
public data class SimulatedUnilateralCore(
    var identifier: UUID = UUID.randomUUID(),

    val name: String,

    private val manager: SimulatedHearingManager? = null

) : SimulatedHearingAidCore() {

    /**
     * Alarms set on the device.
     */
    public var alarms: Set<HaAlarm> by ApiEventTriggeringProperty(setOf())

    /**
     * Current state.
     */
    public var state: HaState by ApiEventTriggeringProperty(HaState.Paired)

    /**
     * Connection progress.
     */
    public var connectionProgress: Double by ApiEventTriggeringProperty(0.0)

    /**
     * Plain property: writes to it do not pass through an ApiEventTriggeringProperty delegate.
     */
    public var isCompatible: Boolean = true

    /**
     * Model.
     */
    public var model: String = "RE961-DWRC"

    /**
     * Brand.
     */
    public var brand: HaBrand = HaBrand.ReSound

    /**
     * Serial number.
     */
    public var serialNumber: String = "1230193098"

    /**
     * Firmware version string.
     */
    public var firmwareVersion: String by ApiEventTriggeringProperty("1.20.1.0")

    /**
     * Side.
     */
    public var side: HaSide = HaSide.Left

    /**
     * Programs that have been fitted currently.
     */
    public var fittedPrograms: List<HaProgram> by ApiEventTriggeringProperty(
        listOf(
            HaProgram(
                name = "Auto",
                programIndex = 0,
                environment = HaEnvironment.AllAround,
                isAutoProgram = true,
                isStreamingProgram = false,
                accessoryType = HaAccessoryType.NoAccessory,
                speechFocus = HaSpeechFocusState.Disabled,
                defaultSpeechFocus = HaSpeechFocusState.Disabled,
                windNoiseReduction = HaWindNoiseReductionState.Disabled,
                defaultWindNoiseReduction = HaWindNoiseReductionState.Disabled,
                noiseReduction = HaNoiseReductionState.Disabled,
                defaultNoiseReduction = HaNoiseReductionState.Disabled,
                category = HaProgramCategory.NoDevice,
                isAccessory = false,
                isMixInStream = false
            )
        )
    )

    /**
     * Holds a programIndex value, not a position in fittedPrograms. selectedProgram matches on
     * HaProgram.programIndex, so reordering the list does not change the selection.
     */
    private var _selectedProgramIndex: Int by ApiEventTriggeringProperty(0)

    /**
     * Retrieves the currently selected program from the fitted programs list.
     */
    public val selectedProgram: HaProgram?
        get() = fittedPrograms.firstOrNull { it.programIndex == _selectedProgramIndex }

    /**
     * The simulated aid reports no LE program, no accessories, and never reports cached data.
     */
    public val selectedLeProgram: HaProgram?
        get() = null

    /**
     * Returns fittedPrograms unfiltered, including programs with isSelectable false or isHidden
     * true.
     */
    public val availablePrograms: List<HaProgram>
        get() = fittedPrograms

    public val availableAccessories: List<HaProgram>
        get() = listOf()

    public val selectedAccessory: HaProgram?
        get() = null

    public val fromCache: Boolean
        get() = false

    /**
     * Current mic mix-in state.
     */
    public var mixInState: HaMixInState by ApiEventTriggeringProperty(HaMixInState.NoMixIn)

    /**
     * Microphone Volume.
     */
    public var microphoneVolume: HaLevel by ApiEventTriggeringProperty(HaLevel(0.5f, false, 0.0f, 1.0f, 0.5f, true, true, true))

    /**
     * Device Volume.
     */
    public var deviceVolume: HaLevel by ApiEventTriggeringProperty(HaLevel(0.5f, false, 0.0f, 1.0f, 0.5f, true, true, true))

    /**
     * Bass.
     */
    public var bass: HaLevel by ApiEventTriggeringProperty(0.0f.floatBMTToHaLevel())

    /**
     * Middle.
     */
    public var middle: HaLevel by ApiEventTriggeringProperty(0.0f.floatBMTToHaLevel())

    /**
     * Treble.
     */
    public var treble: HaLevel by ApiEventTriggeringProperty(0.0f.floatBMTToHaLevel())

    /**
     * Always empty, as is findQuickActionsForProgram, so there is nothing for applyQuickAction or
     * undoQuickAction to act on.
     */
    public val quickActions: List<HaQuickAction>
        get() = listOf()

    /**
     * Whether we are charging rechargeable battery.
     */
    public var batteryState: HaBatteryState by ApiEventTriggeringProperty(HaBatteryState.NotCharging)

    /**
     * Battery type in use.
     */
    public var batteryType: HaBatteryType = HaBatteryType.Rechargeable

    /**
     * Battery Level.
     */
    public var batteryLevel: HaBatteryLevel by ApiEventTriggeringProperty(HaBatteryLevel.Level9)

    /**
     * Current Phone Clip pairing state.
     */
    public var phoneClipPairingState: HaPhoneClipPairingState by ApiEventTriggeringProperty(HaPhoneClipPairingState.NotPaired)

    /**
     * These setters and actions change no state and send no event.
     */
    public fun applyQuickAction(quickAction: HaQuickAction) = Unit

    public fun findQuickActionsForProgram(index: Int): List<HaQuickAction> = listOf()

    public fun setNoiseReduction(value: HaNoiseReductionState) = Unit

    /**
     * The index is stored only when the returned Completable is subscribed to, and it is not
     * checked. An index that no fitted program carries makes selectedProgram null.
     */
    public fun setProgram(programIndex: Int): Completable {
        return Completable.fromAction {
            _selectedProgramIndex = programIndex
        }
    }

    public fun setSpeechFocusState(value: HaSpeechFocusState) = Unit

    public fun setWindNoiseReduction(value: HaWindNoiseReductionState) = Unit

    public fun undoQuickAction(quickAction: HaQuickAction) = Unit

    /**
     * Sets the bass.
     *
     * @param value Value to set the bass.
     */
    fun setBass(value: Float) {
        SLog.i("setBass called: %s", value)
        // Unlike the volume and mute setters, the bass, middle and treble setters do not call
        // triggerEvent themselves.
        bass = bass.copy(value = value)
    }

    /**
     * Set the volume.
     *
     * @param volume New volume.
     */
    fun setDeviceVolume(volume: Float) {
        SLog.i("setDeviceVolume called: %s", volume)
        deviceVolume = deviceVolume.copy(value = volume)
        // Runs after the assignment so the manager is notified once deviceVolume already holds the
        // new level.
        triggerEvent()
    }

    /**
     * Sets the device mute state.
     *
     * @param mute New mute setting.
     */
    fun setDeviceMute(mute: Boolean) {
        SLog.i("setDeviceMute called: %s", mute)
        // copy keeps the current rawLevel and changes only mute.
        deviceVolume = deviceVolume.copy(isMuted = mute)
        triggerEvent()
    }

    /**
     * Sets the microphone volume and unmutes the microphone.
     *
     * @param volume New volume.
     */
    fun setMicrophoneVolume(volume: Float) {
        SLog.i("setMicrophoneVolume called: %s", volume)
        // Setting a level also clears mute, so a muted microphone becomes audible at the new
        // volume.
        microphoneVolume = microphoneVolume.copy(value = volume, isMuted = false)
        triggerEvent()
    }

    /**
     * Sets the microphone mute state.
     *
     * @param mute New mute setting.
     */
    fun setMicrophoneMute(mute: Boolean) {
        SLog.i("setMicrophoneMute called: %s", mute)
        // Only mute changes and rawLevel is kept, so unmuting returns to the previous level.
        microphoneVolume = microphoneVolume.copy(isMuted = mute)
        triggerEvent()
    }

    /**
     * Sets the mid.
     *
     * @param value Value to set the mid.
     */
    fun setMiddle(value: Float) {
        SLog.i("setMiddle called: %s", value)
        middle = middle.copy(value = value)
    }

    /**
     * Sets the treble.
     *
     * @param value Value to set the treble.
     */
    fun setTreble(value: Float) {
        SLog.i("setTreble called: %s", value)
        treble = treble.copy(value = value)
    }

    public fun playMelody(value: HaMelody) = Unit

    /**
     * Flag that something changed and an event should be triggered.
     */
    public fun triggerEvent() {
        // With no manager nothing is signalled. The reported API state is always TrustedConnected,
        // whatever the state property holds.
        manager?.triggerEvent(HaApiState.State.TrustedConnected)
    }
}
