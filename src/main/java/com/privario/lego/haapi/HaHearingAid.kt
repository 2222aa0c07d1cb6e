/*
 * Models one hearing aid as a snapshot of read-only properties covering battery, programs,
 * accessories, sound levels, alarms, identity and connection. Commands return RxJava Completables,
 * and looking up a program's quick actions returns a Single. Levels are read as HaLevel values but
 * set through bare Floats and separate mute calls.
 */
package com.privario.lego.haapi

import io.reactivex.Completable
import io.reactivex.Single

interface HaHearingAid {
    val batteryLevel: HaBatteryLevel
    val batteryType: HaBatteryType
    val batteryState: HaBatteryState
    /**
     * Null when nothing is selected, while availablePrograms is never null and may be empty.
     */
    val selectedProgram: HaProgram?
    val availablePrograms: List<HaProgram>
    val selectedAccessory: HaProgram?
    val availableAccessories: List<HaProgram>
    val microphoneVolume: HaLevel
    val deviceVolume: HaLevel
    val treble: HaLevel
    val middle: HaLevel
    val bass: HaLevel
    val alarms: Set<HaAlarm>
    val serialNumber: String
    val firmwareVersion: String
    val mixInSupported: Boolean
    val mixInState: HaMixInState
    val side: HaSide
    val state: HaState
    val connectionProgress: Double
    val name: String?
    val model: String
    val brand: HaBrand
    val phoneClipPairingState: HaPhoneClipPairingState
    val fromCache: Boolean
    val quickActions: List<HaQuickAction>

    fun applyQuickAction(quickAction: HaQuickAction): Completable
    fun undoQuickAction(quickAction: HaQuickAction): Completable
    /**
     * Selects by Int index, whereas startStream takes an HaProgram itself.
     */
    fun setProgram(programIndex: Int): Completable
    fun startStream(program: HaProgram): Completable
    fun stopStream(): Completable
    fun setMicrophoneMute(mute: Boolean): Completable
    fun setDeviceMute(mute: Boolean): Completable
    fun setSpeechFocusState(value: HaSpeechFocusState): Completable
    fun setNoiseReduction(value: HaNoiseReductionState): Completable
    fun setWindNoiseReduction(value: HaWindNoiseReductionState): Completable
    fun setMicrophoneVolume(volume: Float): Completable
    fun setTreble(value: Float): Completable
    fun setMiddle(value: Float): Completable
    fun setBass(value: Float): Completable
    fun setDeviceVolume(volume: Float): Completable
    fun playMelody(value: HaMelody): Completable
    fun findQuickActionsForProgram(index: Int): Single<List<HaQuickAction>>
}
