/*
 * Simulated hearing aid that holds a fixed snapshot of device properties and forwards most control
 * calls to the manager's currently selected SimulatedUnilateralCore. Each call runs on the given
 * scheduler when subscribed, and only acts if that core reports Connected. Commands complete
 * silently when there is no core or it is disconnected, while queries fall back to a default.
 * Stream start and stop complete at once without touching any core.
 */
package com.privario.lego.haapi.simulated

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaBatteryLevel
import com.privario.lego.haapi.HaBatteryState
import com.privario.lego.haapi.HaBatteryType
import com.privario.lego.haapi.HaBrand
import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaLevel
import com.privario.lego.haapi.HaMelody
import com.privario.lego.haapi.HaMixInState
import com.privario.lego.haapi.HaNoiseReductionState
import com.privario.lego.haapi.HaPhoneClipPairingState
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.HaQuickAction
import com.privario.lego.haapi.HaSide
import com.privario.lego.haapi.HaSpeechFocusState
import com.privario.lego.haapi.HaState
import com.privario.lego.haapi.HaWindNoiseReductionState
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * As a data class, equality and copy cover every constructor field, including the scheduler, the
 * manager and the accessory filter lambda, which compares by reference.
 */
data class SimulatedHearingAid(
    private val scheduler: Scheduler,
    private val manager: SimulatedHearingManager,
    override val name: String,
    override val fromCache: Boolean,
    override val state: HaState,
    override val connectionProgress: Double,
    override val model: String,
    override val brand: HaBrand,
    override val serialNumber: String,
    override val firmwareVersion: String,
    override val side: HaSide,
    private val fittedPrograms: List<HaProgram>,
    override val availablePrograms: List<HaProgram>,
    override val availableAccessories: List<HaProgram>,
    override val selectedProgram: HaProgram?,
    override val selectedAccessory: HaProgram?,
    override val mixInState: HaMixInState,
    override val mixInSupported: Boolean,
    override val microphoneVolume: HaLevel,
    override val deviceVolume: HaLevel,
    override val bass: HaLevel,
    override val middle: HaLevel,
    override val treble: HaLevel,
    override val batteryState: HaBatteryState,
    override val batteryType: HaBatteryType,
    override val batteryLevel: HaBatteryLevel,
    override val alarms: Set<HaAlarm>,
    override val quickActions: List<HaQuickAction>,
    override val phoneClipPairingState: HaPhoneClipPairingState,
    private val shouldIncludeAccessory: (HaProgram) -> Boolean = { true }
) : HaHearingAid {
    // Read again on each call, so a change of selection in the manager between subscriptions is
    // picked up instead of being fixed at construction.
    private fun findCore(): SimulatedUnilateralCore? = manager.selectedHearingAidCore

    // Runs the action on the selected core only while it is connected; otherwise does nothing.
    private fun withCore(performWhenConnected: SimulatedUnilateralCore.() -> Any?): Completable =
        Completable
            .fromAction {
                findCore()?.let {
                    // The action's return value is discarded. An exception it throws surfaces as
                    // the Completable's error.
                    if (it.state == HaState.Connected) it.performWhenConnected()
                }
            }
            .subscribeOn(scheduler)

    // Returns the action's result on a connected core, or the default value when there is none.
    private fun <T> withCore(
        defaultValue: T,
        performWhenConnected: SimulatedUnilateralCore.() -> T
    ): Single<T> = Single
        .fromCallable {
            findCore()?.let {
                // The null branch makes the elvis below return the default. A connected core whose
                // action itself returns null also yields the default.
                if (it.state == HaState.Connected) {
                    it.performWhenConnected()
                } else {
                    null
                }
            } ?: defaultValue
        }
        .subscribeOn(scheduler)

    override fun applyQuickAction(quickAction: HaQuickAction): Completable =
        withCore { applyQuickAction(quickAction) }

    // Returns an empty list when no core is connected. The map builds a new list from the core's
    // result.
    override fun findQuickActionsForProgram(index: Int): Single<List<HaQuickAction>> =
        withCore(emptyList()) { findQuickActionsForProgram(index).map { it } }

    override fun playMelody(value: HaMelody): Completable =
        withCore { playMelody(value) }

    override fun setBass(value: Float): Completable =
        withCore { setBass(value) }

    override fun setDeviceMute(mute: Boolean): Completable =
        withCore { setDeviceMute(mute) }

    override fun setDeviceVolume(volume: Float): Completable =
        withCore { setDeviceVolume(volume) }

    override fun setMicrophoneMute(mute: Boolean): Completable =
        withCore { setMicrophoneMute(mute) }

    override fun setMicrophoneVolume(volume: Float): Completable =
        withCore { setMicrophoneVolume(volume) }

    override fun setMiddle(value: Float): Completable =
        withCore { setMiddle(value) }

    override fun setNoiseReduction(value: HaNoiseReductionState): Completable =
        withCore { setNoiseReduction(value) }

    // The core returns a Completable here, so it is awaited inside the action on the scheduler
    // thread. The outer Completable then finishes only after the program change does, and the
    // change's error is rethrown as this one's.
    override fun setProgram(programIndex: Int): Completable =
        withCore { setProgram(programIndex).blockingAwait() }

    override fun setSpeechFocusState(value: HaSpeechFocusState): Completable =
        withCore { setSpeechFocusState(value) }

    override fun setTreble(value: Float): Completable =
        withCore { setTreble(value) }

    override fun setWindNoiseReduction(value: HaWindNoiseReductionState): Completable =
        withCore { setWindNoiseReduction(value) }

    // Completes immediately whatever the connection state, and the program argument is ignored.
    override fun startStream(program: HaProgram): Completable = Completable.complete()

    override fun stopStream(): Completable = Completable.complete()

    // Like the other commands, undoing is skipped without error when the core is missing or not
    // connected.
    override fun undoQuickAction(quickAction: HaQuickAction): Completable =
        withCore { undoQuickAction(quickAction) }
}
