/*
 * Presents one side of a hearing aid as a snapshot built at construction from a live SDK
 * instrument, an earlier cached state and optional battery and alarm overrides. Each property
 * picks its source through the whenConnected helpers: the cached or default value when the aid is
 * not connected, a charging value while charging, and otherwise the instrument's value. Program
 * lists also pass through two mutable maps owned by the caller, which carry accessory types and
 * categories across snapshots. Commands look up the side's current instrument when they run, on
 * the given scheduler.
 */
package com.privario.lego.haapi.gn

import com.privario.common.util.SLog
import com.privario.lego.haapi.HaAccessoryType
import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaAlarm.HaRestartRequired
import com.privario.lego.haapi.HaBatteryLevel
import com.privario.lego.haapi.HaBatteryState
import com.privario.lego.haapi.HaBatteryType
import com.privario.lego.haapi.HaBrand
import com.privario.lego.haapi.HaCachedState
import com.privario.lego.haapi.HaCachedState.Companion.DEFAULT
import com.privario.lego.haapi.HaEnvironment.AutoPhone
import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaLevel
import com.privario.lego.haapi.HaMelody
import com.privario.lego.haapi.HaMixInState
import com.privario.lego.haapi.HaNoiseReductionState
import com.privario.lego.haapi.HaPhoneClipPairingState
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.HaProgramCategory
import com.privario.lego.haapi.HaQuickAction
import com.privario.lego.haapi.HaSide
import com.privario.lego.haapi.HaSide.Left
import com.privario.lego.haapi.HaSide.Right
import com.privario.lego.haapi.HaSpeechFocusState
import com.privario.lego.haapi.HaState
import com.privario.lego.haapi.HaTrustedBondState
import com.privario.lego.haapi.HaWindNoiseReductionState
import com.privario.lego.haapi.utils.getBatteryAlarm
import com.privario.lego.haapi.utils.haLevelUnknownBMT
import com.privario.lego.haapi.utils.haLevelUnknownVolume
import com.privario.lego.haapi.utils.programIndices
import com.privario.lego.haapi.utils.toHaBatteryLevel
import com.privario.lego.haapi.utils.toHaBatteryState
import com.privario.lego.haapi.utils.toHaBatteryType
import com.privario.lego.haapi.utils.toHaBrand
import com.privario.lego.haapi.utils.toHaState
import welledex.sdk.APILayer
import welledex.sdk.Instrument
import welledex.sdk.QuickAction
import welledex.sdk.State
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.logging.Level

internal class GnHaHearingAid(
    private val scheduler: Scheduler,
    internal val api: APILayer,
    override val side: HaSide,
    private val batteryTypeOverride: HaBatteryType?,
    private val batteryStateOverride: HaBatteryState?,
    private val batteryLevelOverride: HaBatteryLevel?,
    private val alarmsOverride: Set<HaAlarm>?,
    cachedState: HaCachedState?,
    instrument: Instrument?,
    trustedBondState: HaTrustedBondState,
    private val programIndexToAccessoryTypeMap: MutableMap<Int, HaAccessoryType>,
    private val programIndexToCategoryMap: MutableMap<Int, HaProgramCategory>,
    internal val shouldIncludeAccessory: (HaProgram) -> Boolean = GnHaManager.noAccessoryFilter,
) : HaHearingAid {
    /**
     * The when branches below compare against this state, so it has to be declared before any
     * property that uses the helpers.
     */
    override val state: HaState = instrument?.state?.toHaState() ?: HaState.Unknown

    /**
     * Only the right side exposes a name, so a pair yields one name and not two.
     */
    override val name: String? = if (side == Right) instrument?.name else null

    /**
     * A null instrument means every value comes from cachedState or DEFAULT.
     */
    override val fromCache: Boolean = instrument == null

    private val _alarms: MutableSet<HaAlarm> = mutableSetOf()

    /**
     * If the aid is connected, the override wins over the instrument's reading. When both are
     * null, whenConnected falls back to NotCharging.
     */
    override val batteryState: HaBatteryState = instrument.whenConnected(HaBatteryState.NotCharging) {
        (batteryStateOverride ?: batteryState?.toHaBatteryState()).also { batteryState ->
            SLog.logWelleDex(Level.INFO, "GnHaHearingAid: side $side, batteryState $batteryState")
        }
    }

    /**
     * Read by every charging branch in this class, including the command helpers, so it reflects
     * charging as it was at construction and is not re-read later.
     */
    private val isCharging = batteryState == HaBatteryState.Charging

    override val connectionProgress: Double = instrument?.connectionProgress ?: 0.0

    /**
     * Model information is read only when connected, so model, serial number and firmware version
     * fall back to cachedState, then DEFAULT, otherwise.
     */
    private val info = if (state == HaState.Connected) instrument?.modelInformation else null

    override val model: String = info?.model ?: cachedState?.model ?: DEFAULT.model

    override val brand: HaBrand = instrument.whenConnected(cachedState?.brand ?: DEFAULT.brand) {
        info?.brand?.toHaBrand()
    }

    override val serialNumber: String = info?.serialNumber ?: cachedState?.serialNumber ?: DEFAULT.serialNumber

    override val firmwareVersion: String = info?.firmwareVersion ?: cachedState?.firmwareVersion ?: DEFAULT.firmwareVersion

    /**
     * Lazy because only fittedPrograms needs it. A NotUsed aid never counts as telecoil, even when
     * a stream program is selected.
     */
    private val isTelecoilSelectedLazy = lazy {
        if (state != HaState.NotUsed) {
            instrument?.selectedStreamProgram?.name == "Telecoil Loop"
        } else false
    }

    /**
     * Both program lists are built eagerly when connected, though fittedPrograms returns only one
     * of them.
     */
    private val fittedProgramsWhenTelecoilSelected: List<HaProgram> =
        instrument.whenConnected(emptyList()) { fittedProgramsWhenTelecoilSelectedAction(this) }

    private val defaultFittedPrograms: List<HaProgram> = instrument.whenConnected(emptyList()) {
        defaultFittedProgramsAction(instrument, this)
    }

    internal val fittedPrograms: List<HaProgram> by lazy {
        if (isTelecoilSelected()) {
            fittedProgramsWhenTelecoilSelected
        } else {
            defaultFittedPrograms
        }
    }

    /**
     * Lazy, so the shared maps are read and written the first time availablePrograms is accessed,
     * not at construction.
     */
    private val availableProgramsLazy = lazy {
        val fromCache = cachedState?.availablePrograms ?: emptyList()

        // While charging, the cached programs are reused without AutoPhone environments. With no
        // cache, the result is an empty list.
        val fromCachedWhenCharging = whenCharging(cachedState?.availablePrograms)

        val haPrograms = whenConnectedAndNotCharging(
            fromCache = fromCache,
            fromCachedWhenCharging = fromCachedWhenCharging
        ) { availableProgramsAction(this, cachedState) }

        haPrograms.map {
            it.toHaProgramWithCachedAccessoryType().toHaProgramWithCachedCategory()
        }
    }
    override val availablePrograms by availableProgramsLazy

    /**
     * The result passes through both cache mappings, so a program with no accessory type or
     * category picks up the one last recorded for its index.
     */
    override val selectedProgram: HaProgram? = whenConnectedAndNotChargingNullable(
        fromCache = cachedState?.selectedProgram,
        fromCachedWhenCharging = null // Nothing is selected while charging
    ) {
        selectedProgramAction(instrument)
    }?.toHaProgramWithCachedAccessoryType()?.toHaProgramWithCachedCategory()
    override val mixInState: HaMixInState = instrument.whenConnected(HaMixInState.Unknown) { mixInStateAction(this) }

    private val availableAccessoriesLazy = lazy {
        // Follows the same source rules as availablePrograms, including dropping AutoPhone entries
        // while charging.
        val fromCache = cachedState?.availableAccessories ?: emptyList()

        val fromCachedWhenCharging = whenCharging(cachedState?.availableAccessories)

        val iterable = whenConnectedAndNotCharging(fromCache = fromCache, fromCachedWhenCharging = fromCachedWhenCharging) {
            availableAccessoriesAction(this, cachedState)
        }

        val map = iterable.map {
            it.toHaProgramWithCachedAccessoryType().toHaProgramWithCachedCategory()
        }
        map
    }

    override val availableAccessories by availableAccessoriesLazy

    override val selectedAccessory = whenConnectedAndNotChargingNullable(
        fromCache = cachedState?.selectedAccessory,
        fromCachedWhenCharging = null // Nothing is selected while charging
    ) {
        selectedAccessoryAction(instrument, this)
    }?.toHaProgramWithCachedAccessoryType()?.toHaProgramWithCachedCategory()

    override val mixInSupported: Boolean = instrument.whenConnected(false) {
        mixInSupportedAction(this)
    }

    /**
     * The unknown level is copied so that each snapshot gets its own instance.
     */
    override val microphoneVolume: HaLevel = instrument.whenConnected(
        cachedState?.microphoneVolume
            ?: haLevelUnknownVolume.copy()
    ) {
        microphoneVolumeAction(this)
    }

    override val deviceVolume: HaLevel = instrument.whenConnected(
        cachedState?.deviceVolume
            ?: haLevelUnknownVolume.copy()
    ) {
        deviceVolumeAction(this)
    }

    override val bass: HaLevel = instrument.whenConnected(haLevelUnknownBMT) { bassAction(this) }

    override val middle: HaLevel = instrument.whenConnected(haLevelUnknownBMT) { middleAction(this) }

    override val treble: HaLevel = instrument.whenConnected(haLevelUnknownBMT) { trebleAction(this) }

    /**
     * Without a cache, the type falls back to DEFAULT's battery type. A connected aid still uses
     * this fallback when neither the override nor the instrument supplies a type.
     */
    private val _batteryType = instrument.whenConnected((cachedState ?: DEFAULT).batteryType) {
        (batteryTypeOverride ?: batteryType?.toHaBatteryType())
    }

    override val batteryType: HaBatteryType
        get() = _batteryType

    private val _batteryLevel = instrument.whenConnected(HaBatteryLevel.Unknown) {
        (batteryLevelOverride ?: batteryLevel?.toHaBatteryLevel())
    }

    override val batteryLevel: HaBatteryLevel
        get() = _batteryLevel

    /**
     * While charging, no quick actions are offered, unlike the programs, which fall back to the
     * cache.
     */
    override val quickActions = whenConnectedAndNotCharging(
        fromCache = cachedState?.quickActions ?: DEFAULT.quickActions,
        fromCachedWhenCharging = emptyList()
    ) {
        quickActionsAction(instrument, this)
    }

    /**
     * A non-null override replaces the computed alarms entirely. Otherwise a copy of the set is
     * returned, so callers cannot change it.
     */
    override val alarms: Set<HaAlarm>
        get() = alarmsOverride ?: _alarms.toSet()

    override val phoneClipPairingState: HaPhoneClipPairingState = instrument.whenConnected(
        cachedState?.phoneClipPairingState
            ?: DEFAULT.phoneClipPairingState
    ) { phoneClipPairingStateAction(this) }

    /**
     * This block runs after every property above it has been set, so the battery state, type and
     * level it reads are final.
     */
    init {
        getBatteryAlarm(batteryState, batteryType, batteryLevel)?.let {
            _alarms += it
        }
        // A hearing aid that is waiting for boot needs a restart, which is reported as an alarm.
        if (trustedBondState == HaTrustedBondState.WaitingForBoot) {
            _alarms += HaRestartRequired
        }
    }

    override fun playMelody(value: HaMelody): Completable = withInstrument { playMelodyAction(value, it) }

    override fun setBass(value: Float): Completable = withInstrument { setBassAction(value, it) }

    override fun setDeviceMute(mute: Boolean): Completable = withInstrument { setDeviceMuteAction(mute, it) }

    override fun setDeviceVolume(volume: Float) = withInstrument { setDeviceVolumeAction(volume, it) }

    override fun setMicrophoneMute(mute: Boolean): Completable = withInstrumentWhenNotCharging { setMicrophoneMuteAction(mute, it) }

    override fun setMicrophoneVolume(volume: Float): Completable = withInstrumentWhenNotCharging { setMicrophoneVolumeAction(volume, it) }

    override fun setMiddle(value: Float): Completable = withInstrument { setMiddleAction(value, it) }

    override fun setNoiseReduction(value: HaNoiseReductionState): Completable = withInstrument { setNoiseReductionAction(value, it) }

    override fun setProgram(programIndex: Int): Completable = withInstrument { setProgramAction(programIndex, it) }

    override fun setSpeechFocusState(value: HaSpeechFocusState): Completable = withInstrument { setSpeechFocusStateAction(value, it) }

    override fun setTreble(value: Float): Completable = withInstrument { setTrebleAction(value, it) }

    override fun setWindNoiseReduction(value: HaWindNoiseReductionState): Completable =
        withInstrument { setWindNoiseReductionAction(value, it) }

    /**
     * The quick action's selected flag is copied onto the SDK action first, and that flag then
     * decides which hearing API call is made. An unknown key completes without doing anything.
     */
    override fun applyQuickAction(quickAction: HaQuickAction): Completable = withInstrument { instrument ->
        val gnQuickAction = findQuickAction(instrument, quickAction) ?: return@withInstrument
        gnQuickAction.setSelected(quickAction.isSelected)
        if (quickAction.isSelected) {
            api.hearing.applyUndoQuickAction(gnQuickAction)
        } else {
            api.hearing.applyQuickAction(gnQuickAction)
        }
    }

    /**
     * Unlike applyQuickAction, this leaves the SDK action's selected flag unchanged.
     */
    override fun undoQuickAction(quickAction: HaQuickAction): Completable = withInstrument { instrument ->
        val gnQuickAction = findQuickAction(instrument, quickAction) ?: return@withInstrument
        api.hearing.applyUndoQuickAction(gnQuickAction)
    }

    /**
     * If the side is not connected when subscribed, the Single emits an empty list.
     */
    override fun findQuickActionsForProgram(index: Int): Single<List<HaQuickAction>> = withInstrument(emptyList()) {
        api.hearing.getActionsForProgram(index).mapNotNull { it.toHaQuickAction() }
    }

    /**
     * Uses the accessory captured in this snapshot. With none selected, the call completes without
     * doing anything. A mix-in stream is stopped directly; any other accessory is left by
     * switching back to the default program.
     */
    override fun stopStream(): Completable = withInstrument {
        selectedAccessory?.let { selectedAccessory ->
            if (selectedAccessory.isMixInStream) {
                it.stopStream()
            } else {
                setDefaultProgram(it)
            }
        }
    }

    override fun startStream(program: HaProgram): Completable = withInstrument { startStreamAction(program, this, it) }

    /**
     * Reads the instrument from api at call time rather than keeping the one passed to the
     * constructor, so commands act on whatever instrument is current for this side.
     */
    private fun findInstrument(): Instrument? {
        return when (side) {
            Left -> api.hearing.left
            Right -> api.hearing.right
        }
    }

    /**
     * Only actions of the instrument's currently selected program are searched, matched by key.
     * The first match wins.
     */
    private fun findQuickAction(instrument: Instrument, quickAction: HaQuickAction): QuickAction? {
        val actionsForProgram = api.hearing.getActionsForProgram(instrument.selectedProgram.programIndex)
        return actionsForProgram.find { gnQuickAction ->
            quickAction.key == gnQuickAction.key
        }
    }

    /**
     * True only for the two mix-in states named here.
     */
    internal fun isStreamingWithAshaPhoneOrPhoneClip(): Boolean =
        mixInState == HaMixInState.LEConnected || mixInState == HaMixInState.BluetoothBridge

    private fun isTelecoilSelected(): Boolean {
        return isTelecoilSelectedLazy.value
    }

    /**
     * Picks the fitted program with the lowest index and keeps it only if that index lies inside
     * programIndices. For example, indices 2 and 5 give 2, provided 2 is in range; otherwise
     * setProgram receives null.
     */
    internal fun setDefaultProgram(instrument: Instrument) {
        instrument.setProgram(instrument.fittedPrograms.minByOrNull { it.programIndex }
            ?.takeIf {
                programIndices.first <= it.programIndex && it.programIndex <= programIndices.last
            })
    }

    /**
     * Works in both directions on the shared map. A program with a real accessory type records it
     * under its index, and a later NoAccessory report for that index is copied with the recorded
     * type. For example, index 3 seen with a type T is later restored to T.
     */
    private fun HaProgram.toHaProgramWithCachedAccessoryType(): HaProgram =
        if (accessoryType == HaAccessoryType.NoAccessory && programIndexToAccessoryTypeMap.containsKey(programIndex)) {
            copy(accessoryType = programIndexToAccessoryTypeMap[programIndex]!!)
        } else {
            if (this.accessoryType != HaAccessoryType.NoAccessory) {
                programIndexToAccessoryTypeMap[this.programIndex] = this.accessoryType
            }
            this
        }

    /**
     * Uses the same record-and-restore scheme as the accessory type, with NoDevice as the empty
     * category.
     */
    private fun HaProgram.toHaProgramWithCachedCategory(): HaProgram =
        if (category == HaProgramCategory.NoDevice && programIndexToCategoryMap.containsKey(programIndex)) {
            copy(category = programIndexToCategoryMap[programIndex]!!)
        } else {
            if (category != HaProgramCategory.NoDevice) {
                programIndexToCategoryMap[this.programIndex] = this.category
            }
            this
        }

    private fun whenCharging(programs: List<HaProgram>?): List<HaProgram> =
        programs?.filterNot { it.environment == AutoPhone } ?: emptyList()

    /**
     * Returns fromCache unless state is Connected and the instrument is non-null. A null result
     * from the block also falls back to fromCache.
     */
    private fun <T : Any?> Instrument?.whenConnected(
        fromCache: T,
        whenConnected: Instrument.() -> T?
    ): T {
        return if (state == HaState.Connected && this != null) {
            whenConnected() ?: fromCache
        } else {
            fromCache
        }
    }

    /**
     * Uses the cached value when not connected, the charging value while charging and otherwise the
     * connected value, falling back to the cached value when the chosen one is null.
     */
    private fun <T> whenConnectedAndNotCharging(
        fromCache: T,
        fromCachedWhenCharging: T,
        whenConnectedAndNotCharging: () -> T?
    ): T {
        val alternative = when {
            state != HaState.Connected -> fromCache
            isCharging -> fromCachedWhenCharging
            else -> whenConnectedAndNotCharging()
        }

        return alternative ?: fromCache
    }

    /**
     * Unlike the method above, a null result is returned as is, which lets a selection be empty
     * even when connected. This overload evaluates the charging value lazily.
     */
    private fun <T> whenConnectedAndNotChargingNullable(
        fromCache: T,
        fromCachedWhenCharging: () -> T,
        whenConnectedAndNotCharging: () -> T,
    ): T {
        return when {
            state != HaState.Connected -> fromCache
            isCharging -> fromCachedWhenCharging()
            else -> whenConnectedAndNotCharging()
        }
    }

    /**
     * Takes the charging value directly. The selectedProgram and selectedAccessory properties pass
     * null here to mean that nothing is selected.
     */
    private fun <T> whenConnectedAndNotChargingNullable(
        fromCache: T,
        fromCachedWhenCharging: T,
        whenConnectedAndNotCharging: () -> T,
    ): T {
        return when {
            state != HaState.Connected -> fromCache
            isCharging -> fromCachedWhenCharging
            else -> whenConnectedAndNotCharging()
        }
    }

    /**
     * Completes whether or not the action ran, so callers cannot tell a disconnected side from
     * success. An exception thrown by the action becomes an error.
     */
    private fun withInstrument(performWhenConnected: (Instrument) -> Unit): Completable =
        withInstrumentMaybe(performWhenConnected).ignoreElement()

    /**
     * When charging, the Completable still completes, but the action is skipped.
     */
    private fun withInstrumentWhenNotCharging(performWhenConnectedAndNotCharging: (Instrument) -> Unit): Completable =
        withInstrumentMaybe { instrument: Instrument ->
            if (!isCharging) {
                performWhenConnectedAndNotCharging(instrument)
            }
        }.ignoreElement()

    /**
     * An empty Maybe, which means the instrument is missing or disconnected, becomes defaultValue.
     */
    private fun <T> withInstrument(defaultValue: T, performWhenConnected: (Instrument) -> T): Single<T> =
        withInstrumentMaybe(performWhenConnected).toSingle(defaultValue)

    /**
     * The lookup and the connection check run on each subscription, on the scheduler. A null
     * result, from no instrument, a disconnected one or an action returning null, completes the
     * Maybe empty.
     */
    private fun <T> withInstrumentMaybe(performWhenConnected: (Instrument) -> T?): Maybe<T> = Maybe.fromCallable<T?> {
        findInstrument()
            ?.takeIf { it.state == State.Connected }
            ?.let(performWhenConnected)
    }.subscribeOn(scheduler)
}
