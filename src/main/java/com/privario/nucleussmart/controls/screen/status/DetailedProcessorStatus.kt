/*
 * Shows the live status of each sound processor, and of an optional paired hearing aid, on a
 * status screen. The presenter reads values from the processor connectors of each locus and from
 * the hearing-aid manager, turns them into view states, and sends them to View on the presenter's
 * handler thread. A screen calls attachView first. It then calls requestProcessorInitialState for
 * a one-off snapshot and setup or requestStatusWithNoIntro for live updates, and calls clear when
 * done. All subscriptions share one CompositeDisposable, and the processor streams depend on the
 * service connection opened by connectSpapi.
 */
package com.privario.nucleussmart.controls.screen.status

import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaInstrumentState
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaState
import com.privario.nucleussmart.controls.model.BatteryLevelState
import com.privario.nucleussmart.controls.model.DeviceFormFactor
import com.privario.nucleussmart.controls.model.HearingAidState
import com.privario.nucleussmart.controls.model.HearingDevicePartState
import com.privario.nucleussmart.controls.model.PercentageProcessorBatteryState
import com.privario.nucleussmart.controls.model.ProcessorState
import com.privario.nucleussmart.controls.model.SteppedImplantBatteryState
import com.privario.nucleussmart.controls.model.SteppedProcessorBatteryState
import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.nucleussmart.device.abstraction.spapi.model.isRechargeableBatteryAvailable
import com.privario.sabretooth.alarms.model.AlarmType
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.rx.spapiServiceConnected
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.haInstrumentStateWhenBimodal
import com.privario.sabretooth.util.hearingaid.locus
import com.privario.sabretooth.util.hearingaid.side
import com.privario.sabretooth.util.isCoilReadyForImplant
import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.DiagnosticsAudioLevelsVal
import com.privario.spapi.`val`.ImplantBatteryLevel2Val
import com.privario.spapi.`val`.ImplantChargingStatusVal
import com.privario.spapi.`val`.IntValue
import com.privario.spapi.`val`.SmartImplantImplantBatteryStateVal
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

object DetailedProcessorStatus {

    /**
     * Delay in milliseconds before every audio-level read in readAudioLevel. Because the read
     * repeats, it also sets the gap between two readings on a synced connector.
     */
    @VisibleForTesting
    const val READ_VOLUME_DELAY = 250L

    /**
     * Screen contract that gets every status update, each tagged with the locus it belongs to. The
     * init* methods and an isInit of true come from the attach and snapshot paths. The change*
     * methods and an isInit of false come from the live streams in setup.
     */
    interface View : Screen.View<Error> {
        fun changeProcessorState(state: ProcessorState, locus: Locus)
        fun changeAudioSource(input: AudioInputVal, locus: Locus)
        fun changeAudioLevel(level: Float, locus: Locus)
        fun changeBatteryState(state: BatteryLevelState, locus: Locus)
        fun changeHearingAidState(state: HearingAidState, locus: Locus)
        fun initProcessorModel(model: SoundProcessor.Model, locus: Locus)
        fun initProcessorState(state: ProcessorState, locus: Locus)
        fun initBatteryState(state: BatteryLevelState, locus: Locus)
        fun initHearingAidModel(locus: Locus)
        fun initHearingAidState(state: HearingAidState, locus: Locus)
        fun setSmartImplantDisconnected(locus: Locus, isInit: Boolean)
        fun setHearingDeviceConnected(connected: Boolean, locus: Locus, isInit: Boolean)
        fun updateAvailabilityStates(availabilityStates: AvailabilityStates, locus: Locus)
        fun setBatteryType(formFactor: DeviceFormFactor?, hasSmartImplant: Boolean, locus: Locus)
    }

    /**
     * Error type that the screen's View is parameterised with; none of the code here creates one.
     */
    sealed class Error : Screen.Error()

    /**
     * Presenter that links the processor service connection and the hearing-aid manager to View.
     * It pushes no state by itself, so the screen must call the request and setup methods after
     * attachView.
     */
    class Presenter @Inject constructor(
            override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
            private val haManager: HaManager
    ) : Screen.Presenter<View>(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

        /**
         * Holds the subscriptions made in attachView, setup and requestStatusWithNoIntro. clear()
         * empties it without disposing the container, so the same presenter can subscribe again
         * afterwards.
         */
        private val disposables: CompositeDisposable = CompositeDisposable()

        /**
         * Disposes every stream before closing the service connection, so no stream keeps reading
         * a connector after disconnectSpapi.
         */
        fun clear() {
            disposables.clear()
            disconnectSpapi()
        }

        override fun attachView(view: View) {
            super.attachView(view)

            // Waits for the first device configuration that reports bimodal, then takes one look
            // at the hearing aid. Later changes of the configuration are ignored because of
            // firstOrError.
            disposables += isBimodal()
                    .filter { it }
                    .firstOrError()
                    .subscribe { _ ->
                        val haInstrument: HaInstrumentState = haManager.instrumentState
                        val haImplant: HaHearingAid? = haInstrument.hearingAid
                        // The hearing aid is used only after pairing is complete. Its model is
                        // then set up, and it is shown as not connected, with isInit true, until
                        // the HA streams in setup report otherwise.
                        if (haImplant != null && haManager.apiState.pairingState == HaPairingState.PairingComplete) {
                            val locus: Locus = haImplant.side.locus
                            initHaModel(locus)
                            // Calls the view directly when already on the handler's looper thread,
                            // and otherwise posts the same call to the handler. View methods are
                            // therefore reached on the handler thread whichever scheduler
                            // delivered the value. The same branch repeats before every view call
                            // below.
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached {
                                    it.setHearingDeviceConnected(false, locus, true)
                                }
                            } else {
                                handler.post {
                                    ifViewAttached {
                                        it.setHearingDeviceConnected(false, locus, true)
                                    }
                                }
                            }
                        }
                    }

            // Each time the service reports a connection, the processor model of every usable
            // connector is sent again. A reconnect therefore refreshes the pictures.
            disposables += service.spapiConnected()
                    .observeOnMain()
                    .subscribe { connectedService ->
                        for (connector in connectedService.usableConnectors) {
                            initProcessorModel(connector)
                        }
                    }

            // Uses the first instrument state that has a hearing aid to set up the hearing-aid
            // model, taking the locus from the instrument's side. Comparing only the side skips
            // repeated states until one with a hearing aid arrives.
            disposables += haInstrumentStateWhenBimodal(haManager)
                    .distinctUntilChanged { left: HaInstrumentState, right: HaInstrumentState ->
                        left.hearingAid?.side == right.hearingAid?.side
                    }
                    .filter { it.hearingAid != null }
                    .firstOrError()
                    .observeOn(AndroidSchedulers.mainThread()) // Get result on main thread
                    .subscribe { instrument: HaInstrumentState ->
                        instrument.side?.locus?.let { locus ->
                            initHaModel(locus)
                        }
                    }
        }

        /**
         * Takes a one-time snapshot of every usable connector and of the hearing aid. Only
         * alert-like states are pushed here (not synced, non-normal status, charging errors), so
         * the view keeps its defaults for everything that is normal.
         */
        fun requestProcessorInitialState() {
            connectSpapi()
            SLog.d("requestProcessorInitialState usableConnectors count: ${serviceConnector.serviceReference?.usableConnectors?.size}")
            // If there is no service reference, the processor part is skipped. The method still
            // reaches disconnectSpapi and the hearing-aid check.
            serviceConnector.serviceReference?.let { connectedService ->
                connectedService.usableConnectors.forEach { connector ->
                    updateAvailabilityStates(connector)
                    // Initialise processor model
                    initProcessorModel(connector)
                    // Initialise processor status
                    if (!connector.isSynced) {
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached {
                                it.setHearingDeviceConnected(false, connector.locus, true)
                            }
                        } else {
                            handler.post {
                                ifViewAttached {
                                    it.setHearingDeviceConnected(false, connector.locus, true)
                                }
                            }
                        }
                    }

                    // Audio source is only sent when the connector is synced and all three audio
                    // capabilities exist, because getInputType reads values that only a synced
                    // connector holds.
                    if (connector.isSynced && connector.capabilities.isAudioLevelAvailable()) {
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached {
                                it.changeAudioSource(getInputType(connector), connector.locus)
                            }
                        } else {
                            handler.post {
                                ifViewAttached {
                                    it.changeAudioSource(getInputType(connector), connector.locus)
                                }
                            }
                        }
                    }
                    // Get current processor status value; the alarms subject replays its latest
                    // list at once on subscribe.
                    val alarms = connectedService.connectors.alarms.blockingFirst()
                    // Blocks the calling thread until the alarms stream emits. The status is
                    // forwarded only when it is not normal. For example, an unsynced connector
                    // yields the default ProcessorState and is not sent from here.
                    val processorStatus = getProcessorStatus(connector, alarms)
                    if (!processorStatus.isNormal) {
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached {
                                it.changeProcessorState(processorStatus, connector.locus)
                            }
                        } else {
                            handler.post {
                                ifViewAttached {
                                    it.changeProcessorState(processorStatus, connector.locus)
                                }
                            }
                        }
                    }

                    // Battery values are read only from a synced connector. Here they reach the
                    // view only when they report a charging error; ordinary levels come from the
                    // battery streams in setup.
                    if (connector.isSynced) {
                        // Initialise processor battery status
                        val processorBattery = getProcessorBatteryLevelState(connector)
                        if (processorBattery.isChargingError) {
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached {
                                    it.changeBatteryState(processorBattery, connector.locus)
                                }
                            } else {
                                handler.post {
                                    ifViewAttached {
                                        it.changeBatteryState(processorBattery, connector.locus)
                                    }
                                }
                            }
                        }
                        // Initialise implant battery status
                        val implantBattery = if (connector.capabilities.isSmartImplantBatteryAvailable()) {
                            // The snapshot passes true for isCoilDisconnected, while the implant
                            // battery stream in setup derives it from the coil's readiness.
                            getSteppedImplantBatteryLevelState(connector, true)
                        } else {
                            null
                        }
                        if (implantBattery != null && implantBattery.isChargingError) {
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached {
                                    it.changeBatteryState(implantBattery, connector.locus)
                                }
                            } else {
                                handler.post {
                                    ifViewAttached {
                                        it.changeBatteryState(implantBattery, connector.locus)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Closes the connection opened at the start of this method once the processor snapshot
            // is done; the hearing-aid part below uses haManager only.
            disconnectSpapi()

            haManager.instrumentState.hearingAid?.run {
                // A hearing aid that is present but not fully paired is treated as absent, and
                // nothing is sent for it.
                val haImplant: HaHearingAid? = if (haManager.apiState.pairingState == HaPairingState.PairingComplete) this else null
                haImplant?.let { aid ->
                    val connected: Boolean = aid.state == HaState.Connected
                    val locus: Locus = aid.side.locus
                    // A connected aid, or one that needs a restart, shows its alarm state, but
                    // only when it has alarms; a connected aid without alarms sends nothing. Any
                    // other aid is reset to Normal. For example, a disconnected aid whose alarms
                    // include only battery low gets Normal.
                    if (connected || aid.alarms.contains(HaAlarm.HaRestartRequired)) {
                        if (aid.alarms.isNotEmpty()) {
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached {
                                    it.changeHearingAidState(getHearingAidAlarmValue(aid.alarms), locus)
                                }
                            } else {
                                handler.post {
                                    ifViewAttached {
                                        it.changeHearingAidState(getHearingAidAlarmValue(aid.alarms), locus)
                                    }
                                }
                            }
                        }
                    } else {
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached {
                                it.changeHearingAidState(HearingAidState.Normal, locus)
                            }
                        } else {
                            handler.post {
                                ifViewAttached {
                                    it.changeHearingAidState(HearingAidState.Normal, locus)
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Starts the live streams: six per locus for the processor and three for the hearing aid.
         * Each emission is mapped to a view state, moved to the main thread and stored in
         * disposables. Calling setup twice subscribes everything twice.
         */
        fun setup() {
            connectSpapi()
            // Every locus gets its own streams, so a missing or unsynced processor on one side
            // does not hold back updates for the other.
            Locus.values.forEach { locus ->
                // Processor connection
                getConnectorObservable(locus) { connector -> connector.syncState }
                        .map { syncState -> syncState == SyncState.SYNCED }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { connected: Boolean ->
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached {
                                    // Connected means the sync state is exactly SYNCED; any other
                                    // sync state reports disconnected with isInit false.
                                    it.setHearingDeviceConnected(connected, locus, false)
                                }
                            } else {
                                handler.post {
                                    ifViewAttached {
                                        it.setHearingDeviceConnected(connected, locus, false)
                                    }
                                }
                            }
                        }.let { disposables.plusAssign(it) }

                // Implant battery
                getConnectorObservable(locus) { connector ->
                    Observable.combineLatest(
                            connector.implantBattery,
                            connector.implantBatteryConnectionState,
                            connector.implantBatteryChargingStatus,
                            connector.syncState,
                            connector.isCoilReadyForImplant
                    ) { _: ImplantBatteryLevel2Val.Enum, _: SmartImplantImplantBatteryStateVal.Enum,
                        _: ImplantChargingStatusVal, _: SyncState, coilReady: Boolean ->
                        Pair(connector, coilReady)
                    }
                }
                        .filter { (connector, _) ->
                            connector.isSynced && connector.capabilities.isSmartImplantBatteryAvailable()
                        }
                        .map { (connector, coilReady) ->
                            getSteppedImplantBatteryLevelState(connector, !coilReady)
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { value: SteppedImplantBatteryState ->
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached {
                                    it.changeBatteryState(value, locus)
                                }
                            } else {
                                handler.post {
                                    ifViewAttached {
                                        it.changeBatteryState(value, locus)
                                    }
                                }
                            }
                        }.let { disposables.plusAssign(it) }

                // Battery level
                getConnectorObservable(locus) { connector -> connector.battery.map { connector } }
                        .filter { spapiConnector ->
                            return@filter spapiConnector.isSynced && spapiConnector.capabilities.isBatteryAvailable()
                        }
                        .map { spapiConnector -> getProcessorBatteryLevelState(spapiConnector) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { value: BatteryLevelState ->
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached {
                                    it.changeBatteryState(value, locus)
                                }
                            } else {
                                handler.post {
                                    ifViewAttached {
                                        it.changeBatteryState(value, locus)
                                    }
                                }
                            }
                        }.let { disposables.plusAssign(it) }

                // Audio source
                getConnectorObservable(locus) { connector -> connector.currentAudioInputType.map { connector } }
                        .filter { spapiConnector ->
                            return@filter spapiConnector.isSynced && spapiConnector.capabilities.isAudioLevelAvailable()
                        }
                        .map { spapiConnector -> getInputType(spapiConnector) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { value: AudioInputVal ->
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached {
                                    it.changeAudioSource(value, locus)
                                }
                            } else {
                                handler.post {
                                    ifViewAttached {
                                        it.changeAudioSource(value, locus)
                                    }
                                }
                            }
                        }.let { disposables.plusAssign(it) }

                // Voice volume level
                getConnectorObservable(locus) { connector ->
                    Observable.switchOnNext(connector.syncState
                            .map { syncState ->
                                if (syncState == SyncState.SYNCED && connector.capabilities.isAudioLevelAvailable()) {
                                    readAudioLevel(connector)
                                            .toObservable()
                                            .map { value: DiagnosticsAudioLevelsVal ->
                                                return@map extractLevel(value, connector)
                                            }
                                } else {
                                    Observable.just(0f)
                                }
                            })
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe ({ value: Float ->
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached {
                                    it.changeAudioLevel(value, locus)
                                }
                            } else {
                                handler.post {
                                    ifViewAttached {
                                        it.changeAudioLevel(value, locus)
                                    }
                                }
                            }
                        }, { error ->
                            SLog.d("Audio level update failed: $error")
                        })
                        .let { disposables.plusAssign(it) }

                // Processor related updates
                getConnectorObservable(locus) { connector ->
                    val alarmsObservable = service
                            .flatMapObservable { service -> service.connectors.alarms }
                    // Emits once both the alarm list and the sync state have a value, then on
                    // every change of either. The sync state only triggers a recompute, and the
                    // filter checks the connector's own isSynced.
                    Observable.combineLatest(
                            alarmsObservable,
                            connector.syncState
                    ) { alarms: List<StatusAlarm>, _: SyncState ->
                        alarms
                    }
                            .filter { connector.isSynced }
                            .map { alarms -> getProcessorStatus(connector, alarms) }
                }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { state: ProcessorState ->
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached {
                                    it.changeProcessorState(state, locus)
                                }
                            } else {
                                handler.post {
                                    ifViewAttached {
                                        it.changeProcessorState(state, locus)
                                    }
                                }
                            }
                        }
                        .let { disposables.plusAssign(it) }
            }

            // HA
            haInstrumentStateWhenBimodal(haManager)
                    .distinctUntilChanged { left: HaInstrumentState, right: HaInstrumentState ->
                        left.hearingAid?.state == right.hearingAid?.state
                    }
                    .observeOnMain()
                    .subscribe { instrument: HaInstrumentState ->
                        instrument.hearingAid?.run {
                            // Pushes the initial hearing-aid alarm state only while the aid is
                            // connected. This stream is distinct by connection state alone, so a
                            // new alarm with the same state does not reach it.
                            val connected: Boolean = this.state == HaState.Connected
                            val locus: Locus = side.locus
                            if (connected) {
                                if (Thread.currentThread() == handler.looper.thread) {
                                    ifViewAttached {
                                        it.initHearingAidState(getHearingAidAlarmValue(alarms), locus)
                                    }
                                } else {
                                    handler.post {
                                        ifViewAttached {
                                            it.initHearingAidState(getHearingAidAlarmValue(alarms), locus)
                                        }
                                    }
                                }
                            }
                        }
                    }.let { disposables.plusAssign(it) }
            // Reports every change in the hearing aid's connection state, with isInit false, for
            // the locus of its side.
            haInstrumentStateWhenBimodal(haManager)
                    .distinctUntilChanged { left: HaInstrumentState, right: HaInstrumentState ->
                        left.hearingAid?.state == right.hearingAid?.state
                    }
                    .observeOnMain()
                    .subscribe { instrument: HaInstrumentState ->
                        instrument.hearingAid?.run {
                            val connected: Boolean = this.state == HaState.Connected
                            val locus: Locus = side.locus
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached {
                                    it.setHearingDeviceConnected(connected, locus, false)
                                }
                            } else {
                                handler.post {
                                    ifViewAttached {
                                        it.setHearingDeviceConnected(connected, locus, false)
                                    }
                                }
                            }
                        }
                    }.let { disposables.plusAssign(it) }
            // Two states count as equal when both aids have the same state, alarms and side, or
            // when both have no aid. An aid appearing or disappearing is always a change, so alarm
            // changes reach the view even when the state stays the same.
            haInstrumentStateWhenBimodal(haManager)
                    .distinctUntilChanged { left: HaInstrumentState, right: HaInstrumentState ->
                        val leftImplant = left.hearingAid
                        val rightImplant = right.hearingAid
                        leftImplant?.run {
                            rightImplant?.run {
                                return@distinctUntilChanged leftImplant.state == rightImplant.state &&
                                        leftImplant.alarms == rightImplant.alarms &&
                                        leftImplant.side == rightImplant.side
                            }
                        }
                        return@distinctUntilChanged leftImplant == rightImplant
                    }
                    .observeOnMain()
                    .subscribe { instrument: HaInstrumentState ->
                        instrument.hearingAid?.run {
                            val connected: Boolean = this.state == HaState.Connected
                            val locus: Locus = side.locus
                            // Alarms are shown when the aid is connected or needs a restart;
                            // otherwise the aid is shown as Normal, the same rule as in
                            // requestProcessorInitialState.
                            val showAlert: Boolean = connected || alarms.contains(HaAlarm.HaRestartRequired)
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached {
                                    if (showAlert) {
                                        it.changeHearingAidState(getHearingAidAlarmValue(alarms), locus)
                                    } else {
                                        it.changeHearingAidState(HearingAidState.Normal, locus)
                                    }
                                }
                            } else {
                                handler.post {
                                    ifViewAttached {
                                        if (showAlert) {
                                            it.changeHearingAidState(getHearingAidAlarmValue(alarms), locus)
                                        } else {
                                            it.changeHearingAidState(HearingAidState.Normal, locus)
                                        }
                                    }
                                }
                            }
                        }
                    }.let { disposables.plusAssign(it) }
        }

        /**
         * Sends the availability flags again each time a connector's sync state emits while the
         * connector reports synced. Unlike setup, it sends no values, only which parts can be
         * shown.
         */
        fun requestStatusWithNoIntro() {
            Locus.values.forEach { locus ->
                getConnectorObservable(locus) { spapiConnector ->
                    spapiConnector.syncState.map { spapiConnector }
                }
                        .filter { connector -> connector.isSynced }
                        .observeOnMain()
                        .subscribe { connector ->
                            updateAvailabilityStates(connector)
                        }.let { disposables.plusAssign(it) }
            }
        }

        /**
         * Sends the first three availability flags; isHearingDeviceStatusAvailable keeps its
         * default true, so the processor's picture shows.
         */
        internal fun updateAvailabilityStates(connector: SpapiConnector) {
            // The capabilities are read once before the thread check, so the posted call uses the
            // same object that was read on the calling thread.
            val capabilities = connector.capabilities
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached {
                    it.updateAvailabilityStates(
                            AvailabilityStates(
                                    capabilities.isBatteryAvailable(),
                                    capabilities.isSmartImplantBatteryAvailable(),
                                    capabilities.isAudioLevelAvailable()
                            ),
                            connector.locus
                    )
                }
            } else {
                handler.post {
                    ifViewAttached {
                        it.updateAvailabilityStates(
                                AvailabilityStates(
                                        capabilities.isBatteryAvailable(),
                                        capabilities.isSmartImplantBatteryAvailable(),
                                        capabilities.isAudioLevelAvailable()
                                ),
                                connector.locus
                        )
                    }
                }
            }
        }

        private fun initProcessorModel(connector: SpapiConnector) {
            // A connector without a known model falls back to the fixed default model, so the view
            // always receives a model to draw.
            val processorModel = connector.processorModel ?: SoundProcessor.Model.CP1000

            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached {
                    it.initProcessorModel(processorModel, connector.locus)
                }
            } else {
                handler.post {
                    ifViewAttached {
                        it.initProcessorModel(processorModel, connector.locus)
                    }
                }
            }
        }

        /**
         * Sends the hearing-aid model for the given locus on the handler thread; both hearing-aid
         * paths in attachView use it.
         */
        private fun initHaModel(locus: Locus) {
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached {
                    it.initHearingAidModel(locus)
                }
            } else {
                handler.post {
                    ifViewAttached {
                        it.initHearingAidModel(locus)
                    }
                }
            }
        }

        private fun <T> getConnectorObservable(
                locus: Locus,
                observableProvider: (SpapiConnector) -> Observable<T>
        ): Observable<T> {
            // Every stream is built inside the service stream from ConnectorObservableSource for
            // the given locus and the caller's provider. The result is cast to the caller's type.
            // Subscription happens on the computation scheduler, so the callers move results to
            // the main thread themselves.
            return service
                    .flatMapObservable { service ->
                        @Suppress("UNCHECKED_CAST")
                        (ConnectorObservableSource(locus, observableProvider)(service) as ObservableSource<T>)
                    }
                    .subscribeOn(Schedulers.computation())
        }

        /**
         * Generates the processor state of a BTE processor from the list of alarms.
         */
        private fun extractBteProcessorState(alarms: List<StatusAlarm>): ProcessorState {
            // Each flag is set once and never cleared, so an empty list gives all NORMAL, and
            // repeated or unlisted alarms change nothing. For example, COIL_UNCOUPLED with
            // BATTERY_LOW sets the first three arguments to ALERT and the last two stay NORMAL.
            var smartBattery = false
            var smartConnection = false
            var unilateralOrImplantBattery = false
            var processor = false
            var spBattery = false
            for (alarm in alarms) {
                when (alarm.type){
                    // BTE warnings
                    AlarmType.SoundProcessor.IMPLANT_ID_FAILED,
                    AlarmType.SoundProcessor.COIL_CABLE_FAULT,
                    AlarmType.SoundProcessor.COIL_UNCOUPLED,
                    AlarmType.SoundProcessor.INCORRECT_OR_UNSUPPORTED_COIL_TYPE -> {
                        smartBattery = true
                        smartConnection = true
                    }
                    // HA / processor warnings
                    AlarmType.SoundProcessor.NO_SOUND_FAULT,
                    AlarmType.SoundProcessor.SP_FOR_SERVICE,
                    AlarmType.SoundProcessor.SP_CORRUPT_MAPS,
                    AlarmType.SoundProcessor.SP_TOO_COLD,
                    AlarmType.SoundProcessor.SP_TOO_HOT -> spBattery = true
                    // Battery / charge warnings
                    AlarmType.HearingAid.HA_BATTERY_FLAT,
                    AlarmType.HearingAid.HA_BATTERY_LOW,
                    AlarmType.SoundProcessor.BATTERY_FLAT,
                    AlarmType.SoundProcessor.BATTERY_LOW,
                    AlarmType.SoundProcessor.BATTERY_HEALTH_CRITICAL,
                    AlarmType.SoundProcessor.BATTERY_HEALTH_DEPLETED -> unilateralOrImplantBattery = true
                    // Misc (ACO)
                    AlarmType.SoundProcessor.INCORRECT_ACO -> processor = true
                    // Misc (Other), not shown as a part state
                    AlarmType.SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_ERROR,
                    AlarmType.SoundProcessor.UNILATERAL_SP_UNKNOWN_ERROR,
                    AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_ERROR,
                    AlarmType.SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_CONFIGURATION,
                    AlarmType.SoundProcessor.UNILATERAL_SP_UNKNOWN_CONFIGURATION,
                    AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_CONFIGURATION,
                    AlarmType.SoundProcessor.MULTI_DEVICES_ONE_SP_DISCONNECTED,
                    AlarmType.SoundProcessor.UNILATERAL_SP_DISCONNECTED,
                    AlarmType.Common.MULTI_DEVICES_ALL_DISCONNECTED,
                    AlarmType.HearingAid.HA_DISCONNECTED,
                    AlarmType.Common.UNILATERAL_BLUETOOTH_OFF,
                    AlarmType.Common.BILATERAL_BLUETOOTH_OFF,
                    AlarmType.Implant.IMPLANT_PROGRAM_LOADING_FAILED,
                    AlarmType.HearingAid.HA_RESTART_NEEDED,
                    AlarmType.Implant.IMPLANT_CLOCK_TUNING_FAILED,
                    AlarmType.Implant.IMPLANT_LOCKED -> {}
                    else -> {}
                }
            }

            return ProcessorState(
                    getPartState(smartBattery),
                    getPartState(smartConnection),
                    getPartState(unilateralOrImplantBattery),
                    getPartState(processor),
                    getPartState(spBattery)
            )
        }

        /**
         * Maps one alert flag to a part state: true becomes ALERT, false becomes NORMAL.
         */
        private fun getPartState(hasAlert: Boolean) = if (hasAlert) {
               HearingDevicePartState.ALERT
        } else {
            HearingDevicePartState.NORMAL
        }

        /**
         * Generates the processor state of an OTE processor from the list of alarms.
         * Only the battery and the processor parts can be in alert.
         */
        private fun extractOteProcessorState(alarms: List<StatusAlarm>): ProcessorState {
            // Coil, processor and ACO alarms all set the same flag, which goes to the fifth
            // argument; battery alarms go to the third. For example, SP_TOO_HOT alone gives
            // NORMAL, NORMAL, NORMAL, NORMAL, ALERT.
            var smartBattery = false
            var unilateralOrImplantBattery = false
            for (alarm in alarms) {
                when (alarm.type) {
                    // OTE warnings
                    AlarmType.SoundProcessor.IMPLANT_ID_FAILED,
                    AlarmType.SoundProcessor.COIL_CABLE_FAULT,
                    AlarmType.SoundProcessor.COIL_UNCOUPLED,
                    AlarmType.SoundProcessor.INCORRECT_OR_UNSUPPORTED_COIL_TYPE,
                    // HA / processor warnings
                    AlarmType.SoundProcessor.NO_SOUND_FAULT,
                    AlarmType.SoundProcessor.SP_FOR_SERVICE,
                    AlarmType.SoundProcessor.SP_CORRUPT_MAPS,
                    AlarmType.SoundProcessor.INCORRECT_ACO,
                    AlarmType.SoundProcessor.SP_TOO_COLD,
                    AlarmType.SoundProcessor.SP_TOO_HOT -> smartBattery = true
                    // Battery / charge warnings
                    AlarmType.HearingAid.HA_BATTERY_FLAT,
                    AlarmType.HearingAid.HA_BATTERY_LOW,
                    AlarmType.SoundProcessor.BATTERY_FLAT,
                    AlarmType.SoundProcessor.BATTERY_LOW,
                    AlarmType.SoundProcessor.BATTERY_HEALTH_CRITICAL,
                    AlarmType.SoundProcessor.BATTERY_HEALTH_DEPLETED -> unilateralOrImplantBattery = true
                    // Misc (Other), not shown as a part state
                    AlarmType.SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_ERROR,
                    AlarmType.SoundProcessor.UNILATERAL_SP_UNKNOWN_ERROR,
                    AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_ERROR,
                    AlarmType.SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_CONFIGURATION,
                    AlarmType.SoundProcessor.UNILATERAL_SP_UNKNOWN_CONFIGURATION,
                    AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_CONFIGURATION,
                    AlarmType.SoundProcessor.MULTI_DEVICES_ONE_SP_DISCONNECTED,
                    AlarmType.SoundProcessor.UNILATERAL_SP_DISCONNECTED,
                    AlarmType.HearingAid.HA_DISCONNECTED,
                    AlarmType.HearingAid.HA_RESTART_NEEDED,
                    AlarmType.Common.MULTI_DEVICES_ALL_DISCONNECTED,
                    AlarmType.Common.UNILATERAL_BLUETOOTH_OFF,
                    AlarmType.Common.BILATERAL_BLUETOOTH_OFF,
                    AlarmType.Implant.IMPLANT_PROGRAM_LOADING_FAILED,
                    AlarmType.Implant.IMPLANT_CLOCK_TUNING_FAILED,
                    AlarmType.Implant.IMPLANT_LOCKED -> {}
                    else -> {}
                }
            }

            return ProcessorState(
                    HearingDevicePartState.NORMAL,
                    HearingDevicePartState.NORMAL,
                    if (unilateralOrImplantBattery) HearingDevicePartState.ALERT else HearingDevicePartState.NORMAL,
                    HearingDevicePartState.NORMAL,
                    if (smartBattery) HearingDevicePartState.ALERT else HearingDevicePartState.NORMAL
            )
        }

        /**
         * Selects the level from [DiagnosticsAudioLevelsVal] that matches the current audio input
         * and scales it.
         */
        internal fun extractLevel(audioLevels: DiagnosticsAudioLevelsVal, connector: SpapiConnector): Float {
            // The level used depends on the connector's current input type. Mic-only uses the
            // microphone level, and both telecoil modes use the telecoil level. A wired accessory
            // uses the accessory level only while its input is active, and the mic level
            // otherwise. Every other type, including an unknown one, uses the accessory level.
            val level: IntValue.UInt8? = when (connector.currentAudioInputType.value) {
                AudioInputTypeVal.Enum.MICS_ONLY -> {
                    audioLevels.mic
                }
                AudioInputTypeVal.Enum.TELECOIL -> {
                    audioLevels.telecoil
                }
                AudioInputTypeVal.Enum.AUTO_TELECOIL -> {
                    audioLevels.telecoil
                }
                AudioInputTypeVal.Enum.WIRED_ACCESSORY -> {
                    val state: StatusCurrentAudioInputActiveVal.Enum? = connector.audioInputState.value
                    if (state == StatusCurrentAudioInputActiveVal.Enum.ACTIVE) {
                        audioLevels.accessory
                    } else {
                        audioLevels.mic
                    }
                }
                else -> {
                    audioLevels.accessory
                }
            }
            // The raw unsigned byte is shifted by 20 and divided by 80. Raw 20 gives 0, raw 60
            // gives 0.5 and raw 100 gives 1. Raw values below 20 give negative results, for
            // example raw 0 gives -0.25, and raw 255 gives 2.9375.
            return ((level as IntValue.UInt8).get().toFloat() - 20) / 80
        }

        internal fun readAudioLevel(connector: SpapiConnector): Flowable<DiagnosticsAudioLevelsVal> {
            // Each read starts 250 ms after subscription and runs on the IO scheduler, and results
            // arrive on the computation scheduler. After each completed read the chain subscribes
            // again, delay included, until the connector is no longer synced. Any error restarts
            // the whole chain through a new call to this method.
            return connector.diagnostics.audioLevels
                    .read()
                    .delaySubscription(READ_VOLUME_DELAY, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .repeatUntil { !connector.isSynced }
                    .onErrorResumeNext { _: Throwable -> readAudioLevel(connector) }
        }

        /**
         * Returns the default ProcessorState when the connector is not synced or when any
         * Bluetooth-off alarm exists for either side. Otherwise only alarms of this connector's
         * locus are used, so the other side's alarms never affect this side.
         */
        internal fun getProcessorStatus(connector: SpapiConnector, alarms: List<StatusAlarm>): ProcessorState {
            if (connector.isSynced) {
                val connectedAlarm = alarms.find { alarm ->
                    alarm.type == AlarmType.Common.UNILATERAL_BLUETOOTH_OFF || alarm.type == AlarmType.Common.BILATERAL_BLUETOOTH_OFF
                }
                if (connectedAlarm == null) {
                    val filteredAlarms = alarms.filter {
                        return@filter it.locus == connector.locus
                    }
                    // Only an OTE form factor uses the OTE rules; a null model or any other form
                    // factor falls through to the BTE rules.
                    return if (connector.processorModel?.formFactor == SoundProcessor.FormFactor.OTE) {
                        extractOteProcessorState(filteredAlarms)
                    } else {
                        extractBteProcessorState(filteredAlarms)
                    }
                }
            }
            return ProcessorState()
        }

        /**
         * Builds the state from the current implant battery level and charging state. It expects
         * both values, and the charging state, to be present already; callers reach it only for a
         * synced connector with implant battery capabilities.
         */
        private fun getSteppedImplantBatteryLevelState(connector: SpapiConnector, isCoilDisconnected: Boolean): SteppedImplantBatteryState {
            val batteryState = connector.implantBattery.value!!
            val chargingState = connector.implantBatteryChargingStatus.value!!.chargingState!!.get()
            return SteppedImplantBatteryState(batteryState, chargingState, isCoilDisconnected)
        }

        /**
         * Processors with rechargeable batteries get a percentage state made from level, charge
         * and charging state. All others get a stepped state from the level alone. Both carry the
         * connector's current sync flag.
         */
        private fun getProcessorBatteryLevelState(connector: SpapiConnector): BatteryLevelState {
            return if (connector.capabilities.isRechargeableBatteryAvailable()) {
                val batteryState = connector.battery.value!!
                val batteryValue = connector.batteryCharge.value!!
                val chargingState = connector.batteryChargingStatus.value!!.chargingState!!.get()
                PercentageProcessorBatteryState(batteryState, batteryValue, chargingState, connector.isSynced)
            } else {
                val batteryState = connector.battery.value!!
                SteppedProcessorBatteryState(batteryState, connector.isSynced)
            }
        }

        /**
         * Returns the connector's own input entry whose type matches the current type. If none
         * matches, it returns a new AudioInputVal that carries only that type, so the view always
         * gets an input.
         */
        internal fun getInputType(connector: SpapiConnector): AudioInputVal {
            val type = connector.currentAudioInputType.value!!
            val input = connector.audioInputs.value!!.find {
                it.audioInputType?.get() == type
            }
            return input ?: AudioInputVal().apply {
                audioInputType = AudioInputTypeVal(type)
            }
        }

        /**
         * Processor battery values are used only when the connector reports battery status.
         */
        internal fun ProcessorCapabilities.isBatteryAvailable(): Boolean {
            return hasBatteryStatus
        }

        /**
         * All three implant battery capabilities must be present, because the implant battery
         * stream in setup combines the connection state, the charging status and the level.
         */
        internal fun ProcessorCapabilities.isSmartImplantBatteryAvailable(): Boolean {
            return hasSmartImplantBatteryConnectionState
                    && hasSmartImplantBatteryChargingStatus
                    && hasSmartImplantBatteryLevel
        }

        /**
         * All three audio capabilities must be present, because the audio paths read the current
         * input type, the input list and the diagnostics audio levels.
         */
        internal fun ProcessorCapabilities.isAudioLevelAvailable(): Boolean {
            return hasAudioLevelStatus
                    && hasCurrentAudioInputControl
                    && hasAudioLevelsDiagnostics
        }

        /**
         * Emits the bimodal flag of each device configuration from the connected service, but only
         * when it changes, so repeated configurations with the same flag are suppressed.
         */
        private fun isBimodal(): Observable<Boolean> {
            return spapiServiceConnected()
                    .flatMapObservable { service -> service.connectors.deviceConfiguration }
                    .map { configuration -> configuration.isBimodal }
                    .distinctUntilChanged()
        }
    }

    /**
     * The last flag has no setter in this presenter and stays true unless a caller builds the
     * object with it: a processor whose availability is sent has its picture available.
     */
    data class AvailabilityStates(
            val isBatteryAvailable: Boolean = false,
            val isSmartImplantBatteryAvailable: Boolean = false,
            val isAudioLevelAvailable: Boolean = false,
            val isHearingDeviceStatusAvailable: Boolean = true
    )

}
