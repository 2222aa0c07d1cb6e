/*
 * Drives a pairing "connecting" screen by turning the SPAPI service's connectors into a progress
 * value, a bonding flag, a freeze report and a sequence of connection events. Rx streams built on
 * connectorsSingle push events into latestEventSubject, which the restart and setup-later handlers
 * also feed. A coroutine forwards each of its values to the events channel, and the progress
 * stream reads the same subject. UI state lives in one MutableStateFlow that both Rx callbacks and
 * coroutines update. Every stream starts in init, and the Rx subscriptions are held in disposables
 * until onCleared.
 */
package com.privario.nucleussmart.pairing.viewmodel

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.device.abstraction.spapi.model.isRechargeableBatteryAvailable
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger
import com.privario.nucleussmart.pairing.screen.PairingError
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.rx.spapiServiceConnected
import com.privario.sabretooth.util.model
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.SpapiException
import com.privario.spapi.exceptions.KeyExchangeException
import com.privario.spapi.exceptions.NetworkErrorException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

class DefaultPairingConnectionViewModel(
    private val dataCleanerAdapter: DataCleanerAdapter,
    serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    private val analyticsLogger: PairingAnalyticsLogger
) : PairingConnectionViewModel(),
    BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    override var serviceConnector: BaseSpapiService.Connector<BaseSpapiService> = serviceConnector
        set(value) {
            field = value
        }

    /**
     * Shared source for the connector set. Each flatMapObservable below subscribes to it
     * separately.
     */
    private val connectorsSingle: Single<SpapiConnectors> = spapiServiceConnected().map(ConnectorsSelector)

    /**
     * Eagerly started, so the one-minute freeze check and the setup-later handler can read .value
     * synchronously. It is an empty list until the connectors arrive.
     */
    private val connectorsWithConnectingStates: StateFlow<List<Pair<SpapiConnector, SpapiClientConnectionState>>> =
        connectorsSingle.flatMapObservable(PairedConnectorStates).asFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Holds the latest connection event. It starts as OnStartedConnecting, so the progress
     * stream's combineLatest can emit before any real event arrives.
     */
    private val latestEventSubject =
        BehaviorSubject.createDefault<PairingConnectionEvent>(PairingConnectionEvent.OnStartedConnecting)

    /**
     * This is a rendezvous channel, so each send waits for the UI to collect. With receiveAsFlow,
     * each event goes to only one collector.
     */
    private val _events = Channel<PairingConnectionEvent>()
    override val events = _events.receiveAsFlow()

    private val _state = MutableStateFlow(PairingConnectionState())
    override val state = _state.asStateFlow()

    /**
     * Uses elapsedRealtime, which is monotonic, so the start time is not affected by wall-clock
     * changes.
     */
    override val startConnectingTime = SystemClock.elapsedRealtime()

    private val disposables = CompositeDisposable()

    /**
     * A connector counts as frozen in any state except CONNECTED or
     * CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED.
     */
    private fun isFrozenState(state: SpapiClientConnectionState): Boolean {
        return state != SpapiClientConnectionState.CONNECTED &&
            state != SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED
    }

    /**
     * This check runs only once, one minute after construction. It reports a freeze only when some
     * connectors have progressed and others have not. For example, [CONNECTED, X] with X frozen
     * reports the second connector's locus with pptRequired false. If every connector is frozen,
     * or the list is empty, nothing is reported.
     */
    private fun launchFreezeDetector() {
        viewModelScope.launch {
            delay(TimeUnit.MINUTES.toMillis(1))

            val states = connectorsWithConnectingStates.value.map { it.second }
            val indexOfFirstFrozenState = states.indexOfFirst(::isFrozenState)
            val hasFrozenState = indexOfFirstFrozenState != -1
            val hasConnected = states.contains(SpapiClientConnectionState.CONNECTED)
            val hasConnectingPptRequired =
                states.contains(SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED)

            if (hasFrozenState && (hasConnected || hasConnectingPptRequired)) {
                // The index comes from the same list snapshot taken above, so it lines up with the
                // connector entries.
                val locus = connectorsWithConnectingStates.value[indexOfFirstFrozenState].first.locus

                _state.update {
                    it.copy(
                        freezeState = PairingConnectionState.DetectedFreezeState(
                            locus,
                            hasConnectingPptRequired
                        )
                    )
                }
            }
        }
    }

    private fun observeConnectionProgress(): Observable<Float> {
        return connectorsSingle.flatMapObservable(PairingProgressStream)
    }

    /**
     * Observes whether there is a crypto key error.
     */
    private fun observeHasCryptoKeyError(): Observable<Boolean> {
        // distinctUntilChanged means the switchMapSingle in whenBondingIsNotRequired restarts only
        // when the error flag actually changes.
        return service.flatMapObservable(HasCryptoKeyErrorSource)
            .distinctUntilChanged()
    }

    init {
        analyticsLogger.logConnectingToProcessorsScreen()
        // The forwarding coroutine starts before the event streams. Because latestEventSubject
        // replays its latest value, the initial OnStartedConnecting is sent too.
        subscribeToLatestEvent()
        subscribeToConnectors()
        launchFreezeDetector()

        disposables += connectorsSingle
            .flatMapObservable(PrivacyBondStateSelector)
            .map(BondingStatePairFilter)
            .subscribe { isBondingRequired ->
                _state.update { it.copy(isBondingRequired = isBondingRequired) }
            }

        // Raw progress drives the bar only while the latest event is OnStartedConnecting. Error,
        // bonding and restart events hold the current value, and OnConnected or OnPptRequired jump
        // it to 1. The result is coerced to at least the current progress, so it never goes down:
        // with state 0.4 and a new value of 0.3, it stays 0.4.
        disposables += observeConnectionProgress()
            .distinctUntilChanged(IsDecreasing)
            .let { progress ->
                Observable.combineLatest(progress, latestEventSubject) { value, event ->
                    var progress = state.value.progress

                    when (event) {
                        is PairingConnectionEvent.OnStartedConnecting -> value
                        is PairingConnectionEvent.OnError -> progress
                        is PairingConnectionEvent.OnBondingRequired -> progress
                        is PairingConnectionEvent.OnReadyToRestart -> progress
                        is PairingConnectionEvent.OnConnectionsFailed -> progress
                        PairingConnectionEvent.OnConnected -> 1f
                        PairingConnectionEvent.OnPptRequired -> 1f
                    }.coerceAtLeast(progress)
                }
            }
            .subscribe { progress -> _state.update { it.copy(progress = progress) } }
    }

    /**
     * Turns the bonding requirement into connection events. distinctUntilChanged stops repeated
     * values from restarting the chain, and switchMap drops the previous inner stream whenever the
     * requirement changes.
     */
    private fun subscribeToConnectors() {
        disposables += connectorsSingle
            .flatMapObservable(PrivacyBondStateSelector)
            .map(BondingStatePairFilter)
            .distinctUntilChanged()
            .switchMap { requiresBond ->
                when {
                    requiresBond -> Observable.just(PairingConnectionEvent.OnBondingRequired)
                    else -> whenBondingIsNotRequired()
                }
            }.materialize()
            .map { notification ->
                if (notification.isOnNext) {
                    notification.value!!
                } else {
                    // SPAPI exceptions keep their own locus. Any other throwable is reported as
                    // Unknown on Locus.LEFT.
                    val error = when (val e = notification.error) {
                        is KeyExchangeException -> PairingError.PptError.KeyExchange(e.locus())
                        is NetworkErrorException -> PairingError.PptError.Network(e.locus())
                        is SpapiException -> PairingError.PptError.Unknown(e.locus(), "UNKNOWN")
                        else -> PairingError.PptError.Unknown(Locus.LEFT, "UNKNOWN")
                    }
                    PairingConnectionEvent.OnError(error)
                }
            }
            .doOnNext {
                latestEventSubject.onNext(it)
            }
            .subscribe()
    }

    private fun subscribeToLatestEvent() {
        viewModelScope.launch {
            // Runs on viewModelScope, so forwarding stops when the ViewModel is cleared.
            latestEventSubject.asFlow().collect { event ->
                _events.send(event)
            }
        }
    }

    /**
     * When a verification check says PPT is required, this emits OnPptRequired right away.
     * Otherwise it follows the crypto-key error flag: true gives OnPptRequired, and false gives
     * the event chosen by ConnectionEventSelector. switchMapSingle drops a pending result when the
     * flag changes.
     */
    private fun whenBondingIsNotRequired(): Observable<PairingConnectionEvent> {
        return service.map(ServiceConnectors)
            .flatMap(VerificationRequiredCheck)
            .flatMapObservable { pptRequired ->
                when {
                    pptRequired -> Observable.just(PairingConnectionEvent.OnPptRequired)
                    else -> {
                        observeHasCryptoKeyError()
                            .switchMapSingle { hasCryptoKeyError ->
                                if (hasCryptoKeyError) {
                                    Single.just<PairingConnectionEvent>(PairingConnectionEvent.OnPptRequired)
                                } else {
                                    whenConnectionIsNotFailed()
                                }
                            }
                    }
                }
            }
    }

    internal fun whenConnectionIsNotFailed(): Single<PairingConnectionEvent> {
        return connectorsSingle.map(ConnectionEventSelector)
    }

    override fun onCleared() {
        // This releases the Rx subscriptions. The coroutines on viewModelScope are cancelled by
        // the framework.
        disposables.dispose()
        super.onCleared()
    }

    override fun onRestartClicked() {
        dataCleanerAdapter.forgetHearingDevices()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete()
            .subscribe {
                // OnReadyToRestart is emitted on the main thread, after forgetting the devices has
                // finished, whether or not it succeeded.
                latestEventSubject.onNext(PairingConnectionEvent.OnReadyToRestart)
            }
    }

    /**
     * Processes the first frozen connector and then emits the next event.
     * Does nothing when no connector is frozen.
     */
    override fun onSetupLaterClicked(needToDoPpt: Boolean) {
        viewModelScope.launch {
            val frozenConnector = connectorsWithConnectingStates.value.firstOrNull { isFrozenState(it.second) }?.first
                ?: return@launch
            // The unpair runs in GlobalScope, so it is not cancelled with viewModelScope. join
            // still makes the events below wait until it finishes.
            val job = GlobalScope.launch {
                unpairConnector(frozenConnector)
            }
            job.join()

            // When PPT is needed, this emits OnPptRequired and logs the skip for the first listed
            // connector. Otherwise it emits OnConnected.
            if (needToDoPpt) {
                latestEventSubject.onNext(PairingConnectionEvent.OnPptRequired)

                // This reads a fresh snapshot after the unpair, and the list may have changed
                // since the frozen connector was picked.
                val nonFrozenConnector = connectorsWithConnectingStates.value.firstOrNull()?.first
                nonFrozenConnector?.let {
                    analyticsLogger.logPhysicalPresenceTestSkipped(
                        it.locus,
                        it.model.formFactor,
                        it.capabilities.isRechargeableBatteryAvailable()
                    )
                }
            } else {
                latestEventSubject.onNext(PairingConnectionEvent.OnConnected)
            }
        }
    }
}
