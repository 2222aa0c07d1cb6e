/*
 * Drives the audio streaming settings screen: a presenter turns per-side ASHA states and system
 * sound settings from the SPAPI connection into view callbacks, and logs analytics on changes and
 * taps. The shared ashaState stream is re-read on every sync signal from the service and replays
 * its latest value, and the streaming display, remote care compatibility, change logging and tap
 * handling all read from it. setMode(true) has to come before start and attachView, since with
 * modeConnected false they subscribe to nothing. Subscriptions made in start live in disposables
 * until stop, those from attachView live in attachDisposables until detachView. View callbacks are
 * delivered on the handler's looper thread.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.analytics.properties.SideProperty
import com.privario.nucleussmart.core.util.AppMode
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.nucleussmart.shared.domain.featureavailability.DomainFeatureKey
import com.privario.nucleussmart.shared.domain.featureavailability.IsFeatureAvailableUseCase
import com.privario.sabretooth.analytics.analyticsSideProperty
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.service.SpapiConnectorHelper
import com.privario.sabretooth.util.OsSettingsStateObservable
import com.privario.sabretooth.util.canSystemSoundsDistortSound
import com.privario.sabretooth.util.getCurrentAshaState
import com.privario.sabretooth.util.observeSystemSoundsDisableRequired
import com.privario.spapi.SpapiManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.rx2.asObservable

/**
 * Order matters: unknown wins first, then any streaming-capable side wins, e.g. (Active,
 * IncompatibleOs) is SUPPORTS_AUDIO_STREAMING while (SpDisconnected, IncompatibleFirmware) is
 * DOES_NOT_SUPPORT_AUDIO_STREAMING because not every state is unknown.
 */
val BiPair.Nullable<AshaState>.remoteCareAudioStreamingCompatibilityState: RemoteCareAudioStreamingCompatibility.State
    get() = when {
        isEmpty || all { it.isUnknown } -> {
            RemoteCareAudioStreamingCompatibility.State.UNKNOWN
        }
        any { it.supportsStreaming } -> {
            RemoteCareAudioStreamingCompatibility.State.SUPPORTS_AUDIO_STREAMING
        }
        else -> RemoteCareAudioStreamingCompatibility.State.DOES_NOT_SUPPORT_AUDIO_STREAMING
    }

/**
 * Whether this state allows audio streaming
 */
val AshaState.supportsStreaming: Boolean
    get() = when (this) {
        is AshaState.StreamingState.Active,
        is AshaState.StreamingState.NotSetUp,
        is AshaState.StreamingState.BondedAndNotSetUp,
        is AshaState.StreamingState.Inactive,
        is AshaState.StreamingState.NotStreamingToSp -> true
        is AshaState.StreamingState.Unknown,
        is AshaState.Incompatible.IncompatibleOs,
        is AshaState.Incompatible.IncompatibleFirmware,
        is AshaState.Incompatible.IncompatibleOsAndFirmware,
        is AshaState.StreamingState.SpDisconnected -> false
    }

/**
 * A state is "unknown" if the streaming state is unknown or the sound processor is disconnected
 */
@Suppress("ComplexMethod")
val AshaState.isUnknown: Boolean
    get() = when (this) {
        is AshaState.StreamingState.Unknown,
        is AshaState.StreamingState.SpDisconnected -> true
        is AshaState.Incompatible.IncompatibleFirmware,
        is AshaState.Incompatible.IncompatibleOs,
        is AshaState.Incompatible.IncompatibleOsAndFirmware,
        is AshaState.StreamingState.Active,
        is AshaState.StreamingState.BondedAndNotSetUp,
        is AshaState.StreamingState.Inactive,
        is AshaState.StreamingState.NotSetUp,
        is AshaState.StreamingState.NotStreamingToSp -> false
    }


object SettingsAudioStreaming {

    /**
     * Which of the four ASHA callbacks fires for a given pair is decided in observeStreamingState.
     */
    interface View : Screen.View<Error> {

        fun onAshaStateChangedDemo(state: AshaState)

        /**
         * Used only when both sides have a state and the two states differ.
         */
        fun onAshaStateChanged(state: BiPair<AshaState>)

        /**
         * Used when both sides are equal; two missing sides arrive here as Unknown.
         */
        fun onAshaStateChangedBoth(streamingState: AshaState)

        /**
         * Used when exactly one side has a state.
         */
        fun onAshaStateChanged(streamingState: AshaState, locus: Locus)

        fun onSystemSoundsEnabled(enabled: Boolean)

        fun onShowAccessibilitySettings()

        fun onShowBluetoothSettings()

        fun onShowSoundSettings()

        /**
         * Null when the opposite side is NotSetUp, as decided in AshaStateClickAction.
         */
        fun onShowAudioStreamingSetup(selectedLocus: Locus?)

        fun onShowIncompatibleLearnMore(url: String)

        fun onRemoteCareAudioStreamingCompatibilityChange(compatibilities: List<RemoteCareAudioStreamingCompatibility>)
    }

    /**
     * appConfiguration is internal so AshaStateClickAction can read the compatibility link.
     */
    class Presenter @Inject constructor(
        private val isFeatureAvailableUseCase: IsFeatureAvailableUseCase,
        internal val appConfiguration: ApplicationConfiguration,
        private val spapiManager: SpapiManager,
        private val osSettingsStateObservable: OsSettingsStateObservable,
        private val appMode: AppMode,
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val connectorHelper: SpapiConnectorHelper,
        private val analyticsLogger: SettingsAnalyticsLogger,
    ) : Screen.Presenter<View>(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {
        /**
         * False until setMode(true); while false, start, stop and attachView skip all their
         * subscription work.
         */
        private var modeConnected = false
        /**
         * Holds logging subscriptions that live from attachView to detachView.
         */
        private val attachDisposables = CompositeDisposable()
        /**
         * Holds display and tap subscriptions that live from start to stop.
         */
        private val disposables = CompositeDisposable()

        private val systemSoundsDisableRequired = connectorHelper.observeSystemSoundsDisableRequired(
            osSettingsStateObservable,
            spapiManager
        )

        /**
         * Each new disable-required value samples the current system sounds setting once, so a
         * settings change alone does not re-emit here; replay(1).refCount() shares the last pair
         * while anyone subscribes.
         */
        private val observeSystemSoundsEnabled = systemSoundsDisableRequired
            .flatMapSingle { disable ->
                osSettingsStateObservable.observeSystemSoundsEnabled()
                    .firstOrError()
                    .map {
                        // The first component is what the view receives as enabled: true only when
                        // disabling is required and the OS value is non-empty, e.g. disable false
                        // always gives false.
                        Pair(disable && it.isNotEmpty(), it)
                    }
            }
            .subscribeOn(Schedulers.computation())
            .replay(1)
            .refCount()

        /**
         * Current [AshaState] per locus, re-read each time the sync trigger emits and shared between subscribers.
         */
        private val ashaState = createSyncStateTrigger()
            .switchMap { observeCurrentAshaState() }
            .subscribeOn(Schedulers.computation())
            .replay(1)
            .refCount()

        override fun start() {
            // Without a connected mode the screen gets no state updates at all.
            if (modeConnected) {
                connectSpapi()
                observeSystemSoundsState()
                observeStreamingState()
                observeRemoteCareCompatibility()
            }
        }

        override fun stop() {
            if (modeConnected) {
                // clear() rather than dispose() keeps the composite usable, so a later start can
                // add subscriptions again.
                disposables.clear()
                disconnectSpapi()
            }
        }

        override fun attachView(view: View) {
            // The base attach runs first so the view is in place before any logging subscription
            // starts.
            super.attachView(view)

            if (modeConnected) {
                logSystemSoundsChanges()
                logAudioStreamingSettingsChanged()
            }
        }

        override fun detachView() {
            // Logging stops before the view is detached, so no further change events are logged
            // for a screen that is gone.
            attachDisposables.clear()
            super.detachView()
        }

        init {
            // Logged once per presenter instance at construction, whatever the mode.
            analyticsLogger.logAudioStreamingSettingsScreen()
        }

        /**
         * Emits whenever the connected service signals that the ASHA state should be read again.
         */
        private fun createSyncStateTrigger(): Observable<Unit> {
            // Each syncState item is mapped to Unit, so only its timing matters; every item
            // re-reads the ASHA state through the switchMap.
            return service
                .flatMapObservable { it.connectors.syncState.map { } }
        }

        private fun logAudioStreamingSettingsChanged() {
            if (appMode.isDemoMode) return
            // scan keeps a side's last known state when an update lacks it, e.g. (Active, null)
            // then (null, Inactive) becomes (Active, Inactive); the map reduces each side to "not
            // Unknown", and skip(1) leaves the first value unlogged so only changes are reported.
            attachDisposables += ashaState
                .scan(BiPair.Nullable<AshaState>()) { biPair, ashaState ->
                    BiPair.Nullable(ashaState.left ?: biPair.left, ashaState.right ?: biPair.right)
                }
                .filter { it.left != null || it.right != null }
                .map { states ->
                    BiPair.Nullable(
                        states.left?.let { it != AshaState.StreamingState.Unknown },
                        states.right?.let { it != AshaState.StreamingState.Unknown }
                    )
                }
                .distinctUntilChanged()
                .skip(1L)
                .subscribe { data ->
                    if (data.left == data.right) {
                        // After the filter at least one side is set, so equal values here mean
                        // both sides share one flag, logged once as BOTH.
                        analyticsLogger.logAudioStreamingSettingsChanged(
                            SideProperty.BOTH, data.firstOrNull() ?: false
                        )
                    } else if (data.isBothSet && data.left != data.right) {
                        // Sides differ, e.g. (true, false): one event per locus with that side's
                        // flag.
                        val enables = data.toNotNullable()
                        Locus.entries.forEach {
                            analyticsLogger.logAudioStreamingSettingsChanged(
                                it.analyticsSideProperty, enables[it]
                            )
                        }
                    } else {
                        // Only one side is known, so only that side is logged; with no single
                        // locus the event is dropped.
                        val locus = data.onlyLocus ?: return@subscribe
                        data.only?.let {
                            analyticsLogger.logAudioStreamingSettingsChanged(
                                locus.analyticsSideProperty, it
                            )
                        }
                    }
                }
        }

        private fun logSystemSoundsChanges() {
            if (appMode.isDemoMode) return
            attachDisposables += connectorHelper.canSystemSoundsDistortSound(osSettingsStateObservable, spapiManager)
                .switchMap {
                    if (it) {
                        osSettingsStateObservable.observeSystemSoundsEnabled()
                            .distinctUntilChanged()
                            .skip(1L)
                    } else {
                        Observable.never()
                    }
                }
                .subscribe {
                    analyticsLogger.logSystemSoundsChanged(it)
                }
        }

        private fun observeCurrentAshaState(): Observable<BiPair.Nullable<AshaState>> {
            return connectorHelper.getCurrentAshaState(osSettingsStateObservable, spapiManager)
        }

        private fun observeRemoteCareCompatibility() {
            // The two feature flag flows are combined into one pair and bridged to Rx with
            // asObservable.
            disposables += combine(
                isFeatureAvailableUseCase.isFeatureEnabled(DomainFeatureKey.REMOTE_CHECK_MENU),
                isFeatureAvailableUseCase.isFeatureEnabled(DomainFeatureKey.REMOTE_ASSIST_MENU)
            ) { remoteCheckEnabled, remoteAssistEnabled ->
                remoteCheckEnabled to remoteAssistEnabled
            }
                .asObservable()
                .flatMap { pair: Pair<Boolean, Boolean> ->
                    // Remote check and remote assist each get the pair's compatibility state, or
                    // UNKNOWN when their feature flag is off (the view leaves UNKNOWN entries out).
                    ashaState.map(RemoteCareCompatibilityMapper(pair.first, pair.second))
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { compatibilities ->
                        if (Thread.currentThread() == handler.looper.thread) {
                            // Even after observeOn(mainThread), the handler check decides between
                            // a direct call and a post.
                            ifViewAttached { view -> view.onRemoteCareAudioStreamingCompatibilityChange(compatibilities) }
                        } else {
                            handler.post {
                                ifViewAttached { view ->
                                    view.onRemoteCareAudioStreamingCompatibilityChange(compatibilities)
                                }
                            }
                        }
                    },
                    {
                        // Compatibility info is optional, so errors are ignored.
                    }
                )
        }

        private fun observeStreamingState() {
            // Demo mode shows a single state; otherwise the pair's shape picks the view callback.
            disposables += ashaState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { biPair: BiPair.Nullable<AshaState> ->
                    if (appMode.isDemoMode) {
                        // Falls back to Unknown when firstOrNull yields null.
                        val demoState = biPair.firstOrNull() ?: AshaState.StreamingState.Unknown
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { view -> view.onAshaStateChangedDemo(demoState) }
                        } else {
                            handler.post { ifViewAttached { view -> view.onAshaStateChangedDemo(demoState) } }
                        }
                    } else {
                        // Both sides set and different, e.g. (Active, Inactive), goes to the
                        // per-pair callback.
                        val bothSetState = biPair.isBothSet && biPair.left != biPair.right
                        if (bothSetState) {
                            val notNullBiPair = biPair.toNotNullable()
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached { view -> view.onAshaStateChanged(notNullBiPair) }
                            } else {
                                handler.post {
                                    ifViewAttached { view -> view.onAshaStateChanged(notNullBiPair) }
                                }
                            }
                        } else if (biPair.left == biPair.right) {
                            // Equal sides, e.g. (Active, Active), show one shared state; two
                            // missing sides show Unknown.
                            val ashaState = biPair.firstOrNull() ?: AshaState.StreamingState.Unknown

                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached { view -> view.onAshaStateChangedBoth(ashaState) }
                            } else {
                                handler.post {
                                    ifViewAttached { view -> view.onAshaStateChangedBoth(ashaState) }
                                }
                            }
                        } else {
                            // Reached only when the sides differ and are not both set, so exactly
                            // one side is present; the non-null assertions rely on onlyLocus and
                            // only returning that side.
                            val locus = biPair.onlyLocus!!
                            val ashaState = biPair.only!!
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached { view -> view.onAshaStateChanged(ashaState, locus) }
                            } else {
                                handler.post {
                                    ifViewAttached { view -> view.onAshaStateChanged(ashaState, locus) }
                                }
                            }
                        }
                    }
                }
        }

        private fun observeSystemSoundsState() {
            // Destructuring takes only the pair's first component, the combined enabled flag.
            disposables += observeSystemSoundsEnabled
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (enabled) ->
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onSystemSoundsEnabled(enabled) }
                    } else {
                        handler.post { ifViewAttached { view -> view.onSystemSoundsEnabled(enabled) } }
                    }
                }
        }

        /**
         * Navigation waits for the first ASHA state to be available; that state then picks where the
         * tap goes (see [AshaStateClickAction]).
         */
        fun processAshaStateClick(locus: Locus) {
            // Logged before the state is read, so the tap is recorded even if no navigation
            // follows.
            analyticsLogger.logStreamingStatePressed(locus)
            // firstOrError uses the replayed latest state if there is one, otherwise it waits for
            // the first; being in disposables, a stop before that cancels the navigation.
            disposables += ashaState
                .firstOrError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(AshaStateClickAction(locus, this))
        }

        fun processSystemSoundsClick() {
            analyticsLogger.logSystemSoundsPressed()

            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { view -> view.onShowSoundSettings() }
            } else {
                handler.post { ifViewAttached { view -> view.onShowSoundSettings() } }
            }
        }

        fun setMode(connected: Boolean) {
            // Only stored here; it takes effect on the next start, stop or attachView.
            this.modeConnected = connected
        }
    }

    /**
     * Declares no subclasses here.
     */
    sealed class Error : Screen.Error()
}
