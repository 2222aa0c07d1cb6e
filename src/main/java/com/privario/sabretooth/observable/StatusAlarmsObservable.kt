/*
 * Keeps one current list of status alarms for the sound processors, implants and hearing aid, and
 * exposes it as an RxJava Subject backed by a BehaviorSubject. Construction subscribes to service
 * state, hearing aid API and instrument state, laterality, and each connector's alarm, charging,
 * sync and implant streams. Any of these emitting calls updateAlarms, which rebuilds the list
 * through combineNewAlarms and emits it only when it differs from the current list.
 * combineNewAlarms picks a connection alarm by laterality, then gathers per-side processor,
 * implant and hearing aid alarms, leaving out those on the side the connection alarm covers. A
 * separate subscription diffs successive lists to log raised and resolved alerts, and each
 * observer receives the list throttled to one emission per 500 ms.
 */
package com.privario.sabretooth.observable

import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaApiState
import com.privario.lego.haapi.HaBatteryType
import com.privario.lego.haapi.HaInstrumentState
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaState
import com.privario.sabretooth.util.model
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger
import com.privario.sabretooth.alarms.model.AlarmType
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.DeviceModel
import com.privario.sabretooth.util.deviceModel
import com.privario.sabretooth.util.toDeviceModel
import com.privario.sabretooth.util.hearingaid.bimodalApiStateObservable
import com.privario.sabretooth.util.hearingaid.bimodalInstrumentStateObservable
import com.privario.sabretooth.util.hearingaid.locus
import com.privario.sabretooth.util.isUpdateable
import com.privario.spapi.SpapiManager
import com.privario.spapi.SpapiServiceState
import com.privario.spapi.`val`.ChargingStatusVal
import com.privario.spapi.`val`.ImplantAlarmsFlagVal
import com.privario.spapi.`val`.StatusAlarm2Val
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

/**
 * Acts as a Subject by forwarding every Subject method to alarmsInternal; its upstream
 * subscriptions stay active until onComplete clears them.
 */
class StatusAlarmsObservable(
    private val connectors: SpapiConnectors,
    spapiManager: SpapiManager,
    private val haManager: HaManager,
    private val alertsAnalyticsLogger: AlertsAnalyticsLogger
) : Subject<List<StatusAlarm>>() {

    companion object {
        /**
         * Alarms throttling interval in milliseconds.
         */
        @VisibleForTesting
        const val ALARMS_THROTTLING_MILLISECONDS = 500L

        /**
         * filterBatteryAlarms drops BATTERY_LOW only when both of these entries are present.
         */
        private val SP_BATTERY_ALARMS =
            listOf(AlarmType.SoundProcessor.BATTERY_FLAT, AlarmType.SoundProcessor.BATTERY_LOW)

        /**
         * Shared alarm templates with a null model number and a null locus; the connection getters
         * copy them with the real side's model and locus, except that the bimodal getter returns
         * MULTI_DEVICES_ALL_DISCONNECTED_ALARM unchanged.
         */
        private val MULTI_DEVICES_ALL_DISCONNECTED_ALARM =
            StatusAlarm.Common(type = AlarmType.Common.MULTI_DEVICES_ALL_DISCONNECTED)
        private val MULTI_DEVICES_SP_DISCONNECTED_ALARM =
            StatusAlarm.SoundProcessor(
                AlarmType.SoundProcessor.MULTI_DEVICES_ONE_SP_DISCONNECTED,
                DeviceModel.Processor(null),
                null
            )
        private val BILATERAL_ONE_SP_UNKNOWN_CONFIGURATION_ALARM =
            StatusAlarm.SoundProcessor(
                AlarmType.SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_CONFIGURATION,
                DeviceModel.Processor(null),
                null
            )
        private val BILATERAL_ONE_SP_UNKNOWN_ERROR_ALARM =
            StatusAlarm.SoundProcessor(
                AlarmType.SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_ERROR,
                DeviceModel.Processor(null),
                null
            )
    }

    /**
     * Holds the laterality, per-connector and analytics subscriptions; onComplete clears it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the service, hearing aid API and instrument state subscriptions; onComplete also
     * clears it.
     */
    private val serviceStateDisposable = CompositeDisposable()
    /**
     * Starts true, so alarms are computed normally until the service state stream reports
     * otherwise; while it is false, combineNewAlarms returns only a Bluetooth-off alarm.
     */
    private var serviceAvailable = true
    /**
     * The default empty list lets updateAlarms read the value with !! from the first call until
     * the subject terminates.
     */
    private val alarmsInternal: BehaviorSubject<List<StatusAlarm>> = BehaviorSubject.createDefault(listOf())

    init {
        // Every state other than AVAILABLE counts as unavailable, and every emission triggers a
        // recompute, even a repeat of the same state.
        serviceStateDisposable += spapiManager.serviceStateObservable.subscribe { spapiServiceState ->
            serviceAvailable = when (spapiServiceState) {
                SpapiServiceState.AVAILABLE -> true
                else -> false
            }
            updateAlarms()
        }

        // Only the two filtered states matter, and distinctUntilChanged passes just the switches
        // between them; for example, TrustedConnected, TrustedConnected, FailedHIsDisconnected
        // triggers two recomputes.
        serviceStateDisposable += haManager.bimodalApiStateObservable
            .map { it.state }
            .filter { it == HaApiState.State.FailedHIsDisconnected || it == HaApiState.State.TrustedConnected }
            .distinctUntilChanged()
            .subscribe { updateAlarms() }

        // The comparer returns true, which suppresses the emission, only when both states have a
        // hearing aid whose updateability and alarm list match. If either state has no hearing
        // aid, the emission passes and triggers a recompute.
        serviceStateDisposable += haManager.bimodalInstrumentStateObservable
            .distinctUntilChanged { previousState: HaInstrumentState, currentState: HaInstrumentState ->
                val previousHA = previousState.hearingAid
                val currentHA = currentState.hearingAid
                previousHA != null && currentHA != null &&
                        previousHA.isUpdateable() == currentHA.isUpdateable() &&
                        previousHA.alarms.contains(HaAlarm.HaRestartRequired) == currentHA.alarms.contains(HaAlarm.HaRestartRequired) &&
                        previousHA.alarms == currentHA.alarms
            }
            .subscribe { updateAlarms() }

        disposables.clear()
        // A laterality change switches which connection alarm getter runs, so it recomputes the
        // whole list.
        disposables += connectors.laterality.subscribe { updateAlarms() }

        for (connector in connectors) {
            // Every value change on any connector triggers a full recompute rather than a partial
            // update.
            disposables += connector.alarm.distinctUntilChanged().subscribe { updateAlarms() }
            disposables += connector.acknowledgeableAlarms.distinctUntilChanged()
                .subscribe { updateAlarms() }
            disposables += connector.batteryChargingStatus.distinctUntilChanged().subscribe { updateAlarms() }
            disposables += connector.syncState.subscribe { updateAlarms() }
            disposables += connector.implantAlarms.distinctUntilChanged().subscribe { updateAlarms() }
        }

        // The collect accumulator runs for every distinct list and does the logging as a side
        // effect; the collected set is emitted only when alarmsInternal completes, and it is
        // ignored. Example: with a cache of {A, B} and a new list [B, C], C is logged as raised
        // and A as resolved, leaving the cache as {B, C}.
        disposables += alarmsInternal.subscribeOn(Schedulers.io()).distinctUntilChanged().collect({
            LinkedHashSet<StatusAlarm>()
        }, { cachedAlarms, alarms ->
            val addedAlarms = alarms.filter { !cachedAlarms.contains(it) }
            val removedAlarms = cachedAlarms.filter { !alarms.contains(it) }
            addedAlarms.forEach { alertsAnalyticsLogger.logAlertRaised(it) }
            removedAlarms.forEach { alertsAnalyticsLogger.logAlertResolved(it) }
            cachedAlarms.removeAll(removedAlarms.toSet())
            cachedAlarms.addAll(addedAlarms)
        }).subscribe({ }, {
            SLog.w("An error occurred while logging alarms: $it")
        })
    }

    /**
     * Combines the alarms of all usable devices, the connection status alarm and the hearing aid alarms
     * into one list sorted by the alarms' sort index.
     */
    private fun combineNewAlarms(): List<StatusAlarm> {
        val allDevicesNotUsable = connectors.none { it.isUsable }
        // Outside bimodal laterality this is always true, so having no usable connector is enough
        // to empty the list. In bimodal laterality, a paired and connected hearing aid keeps
        // alarms coming.
        val isHearingAidDisconnected = laterality.let { laterality ->
            when (laterality) {
                is Laterality.Bimodal -> {
                    // Counts as connected only when a hearing aid exists, pairing is complete and
                    // its state is Connected; a null at any step fails the != true check and
                    // yields disconnected.
                    haManager.instrumentState.hearingAid
                        ?.takeIf { haManager.apiState.pairingState == HaPairingState.PairingComplete }
                        ?.let { it.state == HaState.Connected } != true
                }
                else -> true
            }
        }

        if (allDevicesNotUsable && isHearingAidDisconnected) {
            // Short circuit all alarms when no device is usable
            return listOf()
        }

        // This check comes after the no-usable-device case, so with nothing usable the list stays
        // empty even while the service is down.
        if (!serviceAvailable) {
            // If Bluetooth is not available, this is the only alarm that is important to the user
            return laterality.let { laterality ->
                listOf(
                    when (laterality) {
                        is Laterality.Bilateral, is Laterality.Bimodal -> StatusAlarm.Common(
                            type = AlarmType.Common.BILATERAL_BLUETOOTH_OFF
                        )
                        else -> StatusAlarm.Common(type = AlarmType.Common.UNILATERAL_BLUETOOTH_OFF)
                    }
                )
            }
        }

        // The restart-needed alarm takes precedence over a connection alarm on the same side. For
        // example, if both are at RIGHT the connection alarm is dropped, while a connection alarm
        // with a null locus is always kept.
        val haAlarmNotification = getHearingAidNotVerifiedAlarm()
        val connectionStatusAlarm = getConnectionStatusAlarm()
            ?.takeIf {
                haAlarmNotification == null ||
                        haAlarmNotification.locus != it.locus ||
                        it.locus == null
            }

        val connectionAlarmType = connectionStatusAlarm?.type

        // These connection states replace every other alarm. A single processor disconnected in a
        // multi-device setup returns the pair only when a restart-needed alarm exists; otherwise
        // it falls through to the full list.
        if (connectionStatusAlarm != null && connectionAlarmType != null) {
            when (connectionAlarmType) {
                AlarmType.SoundProcessor.UNILATERAL_SP_DISCONNECTED -> {
                    return listOf(connectionStatusAlarm)
                }
                AlarmType.Common.MULTI_DEVICES_ALL_DISCONNECTED -> {
                    return listOf(connectionStatusAlarm)
                }
                AlarmType.SoundProcessor.MULTI_DEVICES_ONE_SP_DISCONNECTED -> {
                    if (haAlarmNotification != null) {
                        return listOf(connectionStatusAlarm, haAlarmNotification)
                    }
                }
                else -> {
                }
            }
        }

        // Alarms are added side by side first, but sortedBy reorders them by sort index; because
        // it is stable, insertion order only decides ties.
        return mutableListOf<StatusAlarm>().apply {
            addAll(extractAlarms(connectionStatusAlarm, Locus.LEFT))
            addAll(extractAlarms(connectionStatusAlarm, Locus.RIGHT))
            connectionStatusAlarm?.let { add(it) }
            haAlarmNotification?.let { add(it) }
            addAll(extractHaAlarms(isHearingAidDisconnected, connectionStatusAlarm))
        }
            .sortedBy { it.getSortIndex() }
    }

    /**
     * Returns processor and implant alarms for one side, or nothing when that side's connector is
     * unusable or the connection alarm already covers that side.
     */
    private fun extractAlarms(
        connectionStatusAlarm: StatusAlarm?,
        locus: Locus
    ): List<StatusAlarm> {
        val connector = connectors[locus]
        if (!connector.isUsable || connectionStatusAlarm?.locus == locus) {
            return listOf()
        }

        // A usable connector must already hold alarm, charging status and implant values; a
        // missing value throws at these !! reads.
        val alarm: StatusAlarm2Val = connector.alarm.value!!
        val batteryChargingStatus: ChargingStatusVal = connector.batteryChargingStatus.value!!

        // Example: a processor reporting both BATTERY_FLAT and BATTERY_LOW yields a single
        // BATTERY_FLAT alarm, tagged with the connector's model and this locus.
        val spAlarms = filterBatteryAlarms(
            AlarmType.valuesOf(
                alarm,
                batteryChargingStatus
            )
        )
            .map { StatusAlarm.SoundProcessor(it, connector.model.toDeviceModel(), locus) }

        val implantAlarms: ImplantAlarmsFlagVal = connector.implantAlarms.value!!
        val impAlarms =
            AlarmType.valuesOf(implantAlarms)
                .map { StatusAlarm.Implant(it, DeviceModel.SmartImplant, locus) }

        return spAlarms + impAlarms
    }

    /**
     * Returns the hearing aid's own alarms only when it is paired and connected, and only when the
     * connection alarm does not cover its side.
     */
    private fun extractHaAlarms(
        isHearingAidDisconnected: Boolean,
        connectionStatusAlarm: StatusAlarm?
    ): List<StatusAlarm> {
        val hearingAid = haManager.instrumentState.hearingAid
            ?.takeIf { haManager.apiState.pairingState == HaPairingState.PairingComplete }

        if (hearingAid == null) {
            return listOf()
        }

        val locus = hearingAid.side.locus
        // The caller's flag is true outside bimodal laterality, so hearing aid alarms only appear
        // in bimodal setups.
        if (isHearingAidDisconnected) {
            return listOf()
        }

        return if (connectionStatusAlarm?.locus != locus) {
            AlarmType.valuesOf(hearingAid)
                .map { StatusAlarm.HearingAid(type = it, model = hearingAid.deviceModel, locus = locus) }
        } else {
            listOf()
        }
    }


    /**
     * Returns the alarm collection without the low battery alarm if the flat battery alarm is raised as well.
     *
     * @param alarms Collection of sound processor alarms
     * @return [alarms] without the redundant low battery alarm
     */
    private fun filterBatteryAlarms(alarms: Collection<AlarmType.SoundProcessor>): Collection<AlarmType.SoundProcessor> {
        // No work to be done unless both the low and the flat battery alarms are present
        if (!alarms.containsAll(SP_BATTERY_ALARMS)) {
            return alarms
        }

        // Example: [BATTERY_FLAT, BATTERY_LOW, X] becomes [BATTERY_FLAT, X].
        return alarms.filter { it != AlarmType.SoundProcessor.BATTERY_LOW }
    }

    /**
     * Priority runs unknown configuration, then unknown error, then not synced. At each level both
     * sides outrank one side, and left is checked before right, so an unknown configuration on the
     * left hides an unknown error on the right.
     */
    private val connectionAlarmBilateralItem: StatusAlarm?
        get() {
            val isLeftUnsupported =
                connectors.left.isSyncedWithNoMapLoaded
            val isRightUnsupported =
                connectors.right.isSyncedWithNoMapLoaded
            val isLeftUnknownError = connectors.left.isSyncedWithUnknownError
            val isRightUnknownError = connectors.right.isSyncedWithUnknownError
            val isLeftSynced =
                connectors.left.isSynced
            val isRightSynced =
                connectors.right.isSynced
            
            return when {
                isLeftUnsupported && isRightUnsupported -> {
                    val type = AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_CONFIGURATION
                    // An alarm covering both sides gets a null locus and the model of the
                    // connector with the highest model number; the !! throws if connectors is
                    // empty.
                    val connector = connectors.maxByOrNull { it.model.modelNumber }!!
                    StatusAlarm.SoundProcessor(
                        type = type,
                        model = connector.model.toDeviceModel(),
                        locus = null
                    )
                }
                isLeftUnsupported -> BILATERAL_ONE_SP_UNKNOWN_CONFIGURATION_ALARM.copy(
                    model = connectors.left.model.toDeviceModel(),
                    locus = Locus.LEFT
                )
                isRightUnsupported -> BILATERAL_ONE_SP_UNKNOWN_CONFIGURATION_ALARM.copy(
                    model = connectors.right.model.toDeviceModel(),
                    locus = Locus.RIGHT
                )
                isLeftUnknownError && isRightUnknownError -> {
                    val type = AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_ERROR
                    val connector = connectors.maxByOrNull { it.model.modelNumber }!!
                    StatusAlarm.SoundProcessor(
                        type = type,
                        model = connector.model.toDeviceModel(),
                        locus = null
                    )
                }
                isLeftUnknownError -> BILATERAL_ONE_SP_UNKNOWN_ERROR_ALARM.copy(
                    model = connectors.left.model.toDeviceModel(),
                    locus = Locus.LEFT
                )
                isRightUnknownError -> BILATERAL_ONE_SP_UNKNOWN_ERROR_ALARM.copy(
                    model = connectors.right.model.toDeviceModel(),
                    locus = Locus.RIGHT
                )
                // Only the model is replaced here; the locus stays whatever the template carries.
                !isLeftSynced && !isRightSynced -> MULTI_DEVICES_ALL_DISCONNECTED_ALARM.copy(
                    model = connectors.maxByOrNull { it.model.modelNumber }!!
                        .model
                        .toDeviceModel()
                )
                !isLeftSynced -> MULTI_DEVICES_SP_DISCONNECTED_ALARM.copy(
                    model = connectors.left.model.toDeviceModel(),
                    locus = Locus.LEFT
                )
                !isRightSynced -> MULTI_DEVICES_SP_DISCONNECTED_ALARM.copy(
                    model = connectors.right.model.toDeviceModel(),
                    locus = Locus.RIGHT
                )
                else -> null
            }
        }

    private val connectionAlarmBimodalItem: StatusAlarm?
        get() {
            // The processor side is left when the left connector is paired and right otherwise;
            // the hearing aid is taken to be on the opposite side.
            val locus = if (connectors.left.isPaired) Locus.LEFT else Locus.RIGHT
            // Without a hearing aid whose pairing is complete, this yields disconnected with
            // HaBatteryType.Unknown.
            val (isDisconnected, hearAidModel) = haManager.instrumentState.hearingAid
                ?.takeIf { haManager.apiState.pairingState == HaPairingState.PairingComplete }
                ?.let {
                    val isConnected = it.state == HaState.Connected
                    !isConnected to it.batteryType
                } ?: true to HaBatteryType.Unknown

            val connector = connectors[locus]
            val isUnknownConfig = connector.isSyncedWithNoMapLoaded
            val isUnknownError = connector.isSyncedWithUnknownError
            val isSpSynced = connector.isSynced

            // Processor configuration and error states outrank hearing aid state. The shared
            // all-disconnected alarm is used only when both devices are down.
            return when {
                isUnknownConfig -> BILATERAL_ONE_SP_UNKNOWN_CONFIGURATION_ALARM.copy(
                    model = connector.model.toDeviceModel(),
                    locus = locus
                )
                isUnknownError -> BILATERAL_ONE_SP_UNKNOWN_ERROR_ALARM.copy(
                    model = connector.model.toDeviceModel(),
                    locus = locus
                )
                isDisconnected && !isSpSynced -> MULTI_DEVICES_ALL_DISCONNECTED_ALARM
                // Placed on locus.opposite, the hearing aid's assumed side.
                isDisconnected -> StatusAlarm.HearingAid(
                    type = AlarmType.HearingAid.HA_DISCONNECTED,
                    model = DeviceModel.HearingAid(batteryType = hearAidModel),
                    locus = locus.opposite
                )
                !isSpSynced -> MULTI_DEVICES_SP_DISCONNECTED_ALARM.copy(
                    model = connector.model.toDeviceModel(),
                    locus = locus
                )
                else -> null
            }
        }

    private val connectionAlarmUnilateralItem: StatusAlarm?
        get() {
            // Uses the first usable connector; with none, there is no connection alarm.
            val connector = connectors.firstOrNull { it.isUsable } ?: return null

            return when {
                connector.isSyncedWithNoMapLoaded -> StatusAlarm.SoundProcessor(
                    type = AlarmType.SoundProcessor.UNILATERAL_SP_UNKNOWN_CONFIGURATION,
                    model = connector.model.toDeviceModel(),
                    locus = connector.locus
                )
                connector.isSyncedWithUnknownError -> StatusAlarm.SoundProcessor(
                    type = AlarmType.SoundProcessor.UNILATERAL_SP_UNKNOWN_ERROR,
                    model = connector.model.toDeviceModel(),
                    locus = connector.locus
                )
                !connector.isSynced -> StatusAlarm.SoundProcessor(
                    type = AlarmType.SoundProcessor.UNILATERAL_SP_DISCONNECTED,
                    model = connector.model.toDeviceModel(),
                    locus = connector.locus
                )
                else -> null
            }
        }

    private fun getConnectionStatusAlarm(): StatusAlarm? {
        return when (val laterality = laterality) {
            is Laterality.Bilateral -> connectionAlarmBilateralItem
            is Laterality.Bimodal -> connectionAlarmBimodalItem
            else -> connectionAlarmUnilateralItem
        }
    }

    /**
     * Returns an HA_RESTART_NEEDED alarm on the hearing aid's side when a hearing aid with
     * complete pairing lists HaRestartRequired, and null otherwise.
     */
    private fun getHearingAidNotVerifiedAlarm(): StatusAlarm? {
        val hearingAid = haManager.instrumentState.hearingAid
            ?.takeIf { haManager.apiState.pairingState == HaPairingState.PairingComplete }
        return if (hearingAid != null) {
            val locus = hearingAid.side.locus
            return if (hearingAid.alarms.contains(HaAlarm.HaRestartRequired)) {
                StatusAlarm.HearingAid(
                    type = AlarmType.HearingAid.HA_RESTART_NEEDED,
                    model = DeviceModel.HearingAid(hearingAid.batteryType),
                    locus = locus
                )
            } else null
        } else null
    }

    /**
     * Requires connectors.laterality to hold a value, because every recompute reads it through
     * this getter.
     */
    private val laterality: Laterality
        get() = connectors.laterality.value!!

    /**
     * Synchronized because the triggering streams may emit on different threads; it keeps reading
     * the current list, recomputing and emitting together as one step.
     */
    @Synchronized
    private fun updateAlarms() {
        val current = alarmsInternal.value!!

        // Combine new alarms
        val newAlarms = combineNewAlarms()

        // Acknowledge new alarms whose current counterpart with the same sort index has already been handled
        newAlarms.forEach { settingsAlarmItem ->
            if (current.firstOrNull { it.getSortIndex() == settingsAlarmItem.getSortIndex() }?.handled == true) {
                settingsAlarmItem.acknowledge()
            }
        }

        // Trigger a change in the alarm stream if new alarms are different from current
        if (newAlarms != current) alarmsInternal.onNext(newAlarms)
    }

    override fun getThrowable(): Throwable? {
        return alarmsInternal.throwable
    }

    /**
     * Not throttled: returns the latest list at once, or null after the subject has terminated.
     */
    fun getValue(): List<StatusAlarm>? {
        return alarmsInternal.value
    }

    override fun hasComplete(): Boolean {
        return alarmsInternal.hasComplete()
    }

    override fun hasObservers(): Boolean {
        return alarmsInternal.hasObservers()
    }

    override fun hasThrowable(): Boolean {
        return alarmsInternal.hasThrowable()
    }

    /**
     * Completing also disposes every upstream subscription, so no further recomputes happen.
     */
    override fun onComplete() {
        alarmsInternal.onComplete()
        disposables.clear()
        serviceStateDisposable.clear()
    }

    override fun onError(e: Throwable) {
        alarmsInternal.onError(e)
    }

    override fun onSubscribe(d: Disposable) {
        alarmsInternal.onSubscribe(d)
    }

    override fun subscribeActual(observer: Observer<in List<StatusAlarm>>) {
        // Each observer gets its own throttled view: the first list at once, then at most one list
        // per 500 ms window carrying the latest value, delivered on RxJava's computation
        // scheduler.
        alarmsInternal.throttleLatest(ALARMS_THROTTLING_MILLISECONDS, TimeUnit.MILLISECONDS).subscribe(observer)
    }

    override fun onNext(t: List<StatusAlarm>) {
        // Pushes a list directly, bypassing combineNewAlarms; the next triggered recompute
        // replaces it if the recomputed list differs.
        alarmsInternal.onNext(t)
    }

}
