/*
 * Runs the physical presence test (PPT) step of pairing. The presenter connects to the service,
 * asks the connectors whether any side still needs verification, and verifies them one at a time.
 * Each connection state of the connector under test is turned into a list of ScreenState values
 * and pushed into the pptState subject. attachView creates that subject and logs the first element
 * of each list to analytics, while start renders every element to the view on the handler's
 * thread. attachView must run before start, because start subscribes to the subject that
 * attachView creates.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.spapi.model.isRechargeableBatteryAvailable
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger
import com.privario.nucleussmart.pairing.screen.PairingError.BluetoothDisabled
import com.privario.nucleussmart.pairing.screen.PairingError.PptError
import com.privario.nucleussmart.pairing.screen.PairingError.ProcessorConnection
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState.CoilDisconnected
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState.ConnectionsRejected
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState.ErrorOccurred
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState.Finished
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState.PptStage
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState.PptSucceeded
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiConnection
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.ApplicationBuildType
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.model
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.SpapiClientConnectionState.*
import com.privario.spapi.model.SoundProcessor
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * MVP components for the physical presence test screen.
 */
object PhysicalPresenceTest {
    //region Presenter

    /**
     * Presenter for the physical presence test screen.
     *
     * @Inject annotated constructor
     *
     * @param [applicationConfiguration] the application configuration details.
     * @param [analyticsLogger] the analytics logger.
     * @param [serviceConnector] the service connector.
     */
    class Presenter @Inject constructor(
        internal val applicationConfiguration: ApplicationConfiguration,
        private val analyticsLogger: PairingAnalyticsLogger,
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>
    ) : Screen.Presenter<View>(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

        /**
         * Recreated on every attachView. Each emission is a list, and the analytics subscription
         * reads only its first element while start renders all of its elements in order.
         */
        internal lateinit var pptState: BehaviorSubject<List<ScreenState>>
        /**
         * Set in verifyNext from the connectors' paired laterality and read by every view action,
         * so it must be assigned before any state is rendered.
         */
        internal lateinit var laterality: Laterality

        /**
         * Holds work tied to view attachment, including analytics, verification and connector
         * subscriptions; cleared in detachView.
         */
        private val attachDisposables = CompositeDisposable()
        /**
         * Holds only the rendering subscription made in start; cleared in stop, so attach-level
         * work keeps running while the screen is stopped.
         */
        private val disposables = CompositeDisposable()
        /**
         * Holds listenPptState subscriptions. Clearing it on timeout, on CONNECTED and on detach
         * stops an old connection-state stream from feeding updateState.
         */
        private val physicalPresenceTestDisposables = CompositeDisposable()

        /**
         * Assigned only at the end of updateState. The Finished(true, cachedState) emission in
         * handleContinue needs at least one updateState call first; attachView checks for one.
         */
        private lateinit var cachedState: State

        /**
         * First reports the raw status to the view, then maps the connection state to a pptState
         * emission or to follow-up connector work. States without a branch only update the status.
         */
        private fun updateState(state: State) {
            val locus = state.connector.locus
            //Update the view so that it's clients know how to update their view (if required).
            //Taking care to ensure that it is updated on the main thread.
            val statusAction = MvpBasePresenter.ViewAction<View> {
                it.onStatusUpdated(laterality, locus, state.connectionState)
                if (applicationConfiguration.appBuildType == ApplicationBuildType.DEBUG) {
                    it.onUpdateDebugInfo(state.connectionState)
                }
            }
            // Runs the action directly when already on the handler's looper thread and posts it
            // otherwise, so view calls happen on that thread; the same pattern repeats below.
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached(statusAction)
            } else {
                handler.post { ifViewAttached(statusAction) }
            }

            when (state.connectionState) {

                // When the PPT is required, the paired client is told to publish PPT states and
                // that the app handles the test itself, and then verification is started.
                CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED -> {
                    attachDisposables += state.connector.clientWhenPaired
                        .subscribe {
                            (it as? BaseSpapiConnection)?.let { connection ->
                                connection.listenForPptState()
                                // Called only after listenForPptState, so PPT states are being
                                // published before manual handling is switched on.
                                connection.physicalPresenceTestMustBeManuallyHandledByAppClient()
                            }
                        }
                    // Attempts to start the PPT; its progress arrives through listenPptState().
                    attachDisposables += state.connector.verify()
                        .onErrorComplete()
                        .subscribe()
                }

                CONNECTING_PHYSICAL_PRESENCE_TEST_WAITING_FOR_COIL_DISCONNECT -> {
                    // Step1 is rendered as onProcessorRemoveRequested and logged as a PPT stage.
                    pptState.onNext(listOf(PptStage.Step1(state)))
                }
                CONNECTING_PHYSICAL_PRESENCE_TEST_COIL_DISCONNECTED -> {
                    // Carries only a locus, with no State, so analytics has nothing to log for it.
                    pptState.onNext(listOf(CoilDisconnected(locus)))
                }
                CONNECTING_PHYSICAL_PRESENCE_TEST_STARTED -> {
                    // Step2 is rendered as onPressButtonRequested.
                    pptState.onNext(listOf(PptStage.Step2(state)))
                }
                CONNECTING_PHYSICAL_PRESENCE_TEST_SUCCESSFUL -> {
                    // Rendered as a tick on the view and logged as a PPT success.
                    pptState.onNext(listOf(PptSucceeded(state)))
                }
                ERROR_NETWORK_ERROR -> {
                    // Error states reach analytics, but the renderer in start does nothing for
                    // ErrorOccurred.
                    pptState.onNext(listOf(ErrorOccurred(PptError.Network(locus), state)))
                }
                ERROR_KEY_EXCHANGE_ERROR -> {
                    pptState.onNext(listOf(ErrorOccurred(PptError.KeyExchange(locus), state)))
                }
                ERROR_COULD_NOT_START_PPT -> {
                    // This error has no detail of its own, so it is reported as Unknown with the
                    // fixed message "UNKNOWN".
                    pptState.onNext(listOf(ErrorOccurred(PptError.Unknown(locus, "UNKNOWN"), state)))
                }
                ERROR_PPT_TIMEOUT -> {
                    // Drops the listenPptState subscriptions before reporting, so no later state
                    // from this connector reaches updateState.
                    physicalPresenceTestDisposables.clear()
                    pptState.onNext(listOf(ErrorOccurred(PptError.PptTimeout(locus), state)))
                }
                // A disconnect marks the connector bad. If another connector still needs
                // verification, the side is reported as needing verification (true). Otherwise
                // checkIfVerificationRequired supplies that flag.
                ERROR_DISCONNECT_DURING_PPT,
                DISCONNECTED -> {
                    // Mark the connection as bad.
                    state.connector.isBad = true

                    attachDisposables += service.map { it.connectors }
                        .flatMapMaybe { it.verifyConnector() }
                        .doOnSuccess {
                            // Finished comes first in the list, so analytics logs a completion,
                            // while the renderer calls onFinished(false) and then skips the error.
                            pptState.onNext(listOf(
                                Finished(false, state),
                                ErrorOccurred(
                                    ProcessorConnection(locus, true),
                                    state
                                )
                            ))
                        }.doOnComplete {
                            // This runs only when verifyConnector completes empty, and its result
                            // becomes the ProcessorConnection flag.
                            attachDisposables += service.map { it.connectors }
                                .flatMap { it.checkIfVerificationRequired() }
                                .subscribe { verificationRequired ->
                                    pptState.onNext(listOf(
                                        Finished(false, state),
                                        ErrorOccurred(
                                            ProcessorConnection(locus, verificationRequired),
                                            state
                                        )
                                    ))
                                }
                        }.subscribe()
                }
                // Reported for this locus only, with no connector follow-up.
                ERROR_BLUETOOTH_DISABLED -> {
                    pptState.onNext(listOf(ErrorOccurred(BluetoothDisabled(locus), state)))
                }

                // Once connected, listening is restarted and the old subscriptions are cleared.
                // The view learns whether another side follows, and this connector is watched for
                // its next PPT request.
                CONNECTED -> {
                    // re-subscribe to the clientWhenPaired
                    attachDisposables += state.connector
                        .clientWhenPaired
                        .subscribe {
                            (it as? BaseSpapiConnection)?.let { connection ->
                                connection.listenForPptState()
                            }
                        }

                    // Clear off the old listenPptState subscriptions
                    physicalPresenceTestDisposables.clear()
                    // A connector found for this locus is reported as hasNext true, and an empty
                    // result as false. subscribeOn(io) lets these callbacks run off the main
                    // thread, which is why the thread check follows.
                    attachDisposables += service.map { it.connectors }
                        .flatMapMaybe { it.connectedConnector(locus) }
                        .doOnSuccess {
                            val passedAction = MvpBasePresenter.ViewAction<View> { view ->
                                view.onPresenceTestPassed(laterality, locus, true)
                            }
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached(passedAction)
                            } else {
                                handler.post { ifViewAttached(passedAction) }
                            }
                        }.doOnComplete {
                            val passedAction = MvpBasePresenter.ViewAction<View> { view ->
                                view.onPresenceTestPassed(laterality, locus, false)
                            }
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached(passedAction)
                            } else {
                                handler.post { ifViewAttached(passedAction) }
                            }
                        }.subscribeOn(Schedulers.io())
                        .subscribe()

                    // wait for ppt test
                    attachDisposables += state.connector.connectionStateWhenPaired
                        .filter { it == CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED }
                        .firstElement()
                        .subscribe { listenPptState(state.connector) }
                }
                else -> {
                    //No-op
                }
            }
            // Assigned after every branch, including the no-op one, so any state passed in becomes
            // the cached one.
            cachedState = state
        }

        /**
         * Reads the paired laterality (which must hold a value), asks for the next connector that
         * needs verification, announces the button press, and then runs verify while showing the
         * connecting state. An empty result completes without any view call. Errors are only
         * logged.
         */
        private fun verifyNext() {
            // Verifies the next connector that still needs the PPT.
            attachDisposables += service.map { it.connectors }
                .subscribeOn(Schedulers.computation())
                .doOnSuccess { laterality = it.pairedLaterality.value!! }
                .flatMapMaybe { it.verifyConnector() }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { connector ->
                    val pressedAction = MvpBasePresenter.ViewAction<View> { view ->
                        view.onButtonPressed(laterality, connector.locus)
                    }
                    // observeOn(mainThread) comes before this step, but the check still decides
                    // whether to post to the handler.
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached(pressedAction)
                    } else {
                        handler.post { ifViewAttached(pressedAction) }
                    }
                }
                .flatMapCompletable { connector ->
                    connector.verify()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            val connectingAction = MvpBasePresenter.ViewAction<View> { view ->
                                view.onConnecting(connector.model, laterality, connector.locus)
                            }
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached(connectingAction)
                            } else {
                                handler.post { ifViewAttached(connectingAction) }
                            }
                        }
                }
                .subscribe({}, { SLog.e("Unable to verify connector", it) })
        }

        /**
         * Renders each element of every pptState list in order. Example: [Finished(false),
         * ErrorOccurred] calls onFinished(false), then does nothing for the error.
         */
        override fun start() {
            disposables += pptState
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { pptStates ->
                    pptStates.forEach { screenState ->
                        // Render each screen state on the view, always from the main thread.
                        val stageAction = MvpBasePresenter.ViewAction<View> { view ->
                            when (screenState) {
                                is PptStage.Step1 -> view.onProcessorRemoveRequested(laterality, screenState.locus)
                                is PptStage.Step2 -> view.onPressButtonRequested(laterality, screenState.locus)
                                is CoilDisconnected -> view.onProcessorRemoved(laterality, screenState.locus)
                                is PptSucceeded -> view.onStopProgressAndShowTick(laterality, screenState.locus)
                                is Finished -> view.onFinished(screenState.success)
                                is ErrorOccurred -> {
                                    //No-op
                                }
                                // Rendered as onConnectionsFailed; this presenter itself never
                                // emits ConnectionsRejected.
                                ConnectionsRejected -> view.onConnectionsFailed()
                            }
                        }
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached(stageAction)
                        } else {
                            handler.post { ifViewAttached(stageAction) }
                        }
                    }
                }
        }

        /**
         * Clears only the rendering subscription; it does not touch the connector work held in
         * attachDisposables.
         */
        override fun stop() {
            disposables.clear()
        }

        /**
         * The order matters: connect to the service, create the subject, subscribe analytics, and
         * then start the flow that may emit into the subject.
         */
        override fun attachView(view: View) {
            super.attachView(view)

            connectSpapi()
            // Each attach gets a new subject, so states from an earlier attach are not replayed.
            pptState = BehaviorSubject.create()
            // Analytics sees only the first element of each list. distinctUntilChanged compares by
            // equality, which for these plain classes is identity, so each new instance is logged
            // even when its content repeats.
            attachDisposables += pptState
                .filter { it.isNotEmpty() }
                .map { it.first() }
                .distinctUntilChanged()
                .subscribe { screenState ->
                    when(screenState) {
                        is PptStage -> analyticsLogger.logPhysicalPresenceTestStage(
                            screenState.locus, screenState.formFactor, screenState.isRechargeable, screenState
                        )
                        is Finished -> analyticsLogger.logPhysicalPresenceTestComplete(
                            screenState.locus, screenState.formFactor, screenState.isRechargeable
                        )
                        is ErrorOccurred -> analyticsLogger.logPhysicalPresenceTestError(
                            screenState.locus, screenState.formFactor, screenState.isRechargeable, screenState.e
                        )
                        is PptSucceeded -> analyticsLogger.logPhysicalPresenceTestSuccess(
                            screenState.locus, screenState.formFactor, screenState.isRechargeable
                        )
                        is CoilDisconnected -> {
                            //No-op
                        }
                        ConnectionsRejected -> {
                            //No-op
                        }
                    }
                }

            // kick off the process if a pairing has started
            attachDisposables += service
                .map { it.connectors }
                .flatMap { connectors ->
                    // Let the view show the paired side before verification starts.
                    val connectorsAction = MvpBasePresenter.ViewAction<View> { attachedView ->
                        connectors.pairedLaterality.value?.let {
                            // Model and locus are unknown at this point, so only the paired side
                            // is shown.
                            attachedView.onConnecting(null, it, null)
                        }
                    }
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached(connectorsAction)
                    } else {
                        handler.post { ifViewAttached(connectorsAction) }
                    }
                    // The flatMap result is whether any connector still needs verification.
                    connectors.checkIfVerificationRequired()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // If verification is needed, it starts. If not, Finished(true) is emitted
                        // when updateState has run; otherwise the view is told directly, which
                        // skips analytics.
                        if (it) {
                            verifyNext()
                        } else if (::cachedState.isInitialized) {
                            pptState.onNext(listOf(Finished(true, cachedState)))
                        } else {
                            ifViewAttached { view -> view.onFinished(true) }
                        }
                    },
                    {
                        SLog.e("Unable to determine if verification required", it)
                        // The error carries no State, so its analytics locus, form factor and
                        // rechargeable fields are null; Locus.LEFT appears only inside the
                        // PptError.
                        pptState.onNext(listOf(ErrorOccurred(PptError.Unknown(Locus.LEFT, "UNKNOWN"))))
                    })
        }

        /**
         * Subscriptions are cleared before disconnecting from the service, so no pending callback
         * runs against a released connection.
         */
        override fun detachView() {
            attachDisposables.clear()
            physicalPresenceTestDisposables.clear()
            disconnectSpapi()
            super.detachView()
        }

        /**
         * Listens to the connection state of [connector] while it is paired and forwards every change
         * to [updateState]. A failure is emitted through pptState as an unknown PPT error.
         */
        internal fun listenPptState(connector: SpapiConnector) {
            // Each state from the paired connector is paired with that connector and handled on
            // the main thread. A stream error becomes Unknown, using the throwable's message or
            // "UNKNOWN".
            physicalPresenceTestDisposables += connector.connectionStateWhenPaired
                    .map { State(connector, it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { updateState(it) },
                            {
                                pptState.onNext(listOf(ErrorOccurred(PptError.Unknown(connector.locus, it.message ?: "UNKNOWN"))))
                            }
                    )
        }

        /**
         * Handle the continue clicked by the user.
         */
        fun handleContinue() {
            // If continueConnector yields a connector, verification moves on to it. If it
            // completes empty, the screen finishes successfully using cachedState.
            attachDisposables += service.map { it.connectors }
                    .flatMapMaybe { it.continueConnector() }
                    .doOnSuccess {
                        // Runs before observeOn, on whatever thread the service emits on;
                        // verifyNext sets its own schedulers.
                        verifyNext()
                    }.observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        pptState.onNext(listOf(Finished(true, cachedState)))
                    }.subscribe()
        }
    }

    //endregion

    data class State(
            val connector: SpapiConnector,
            val connectionState: SpapiClientConnectionState)

    //region PptState

    sealed class ScreenState {

        /**
         * A singleton, so it is matched without "is" in the when blocks.
         */
        data object ConnectionsRejected : ScreenState()

        class CoilDisconnected(val locus: Locus) : ScreenState()

        /**
         * locus, formFactor and isRechargeable are computed once from the connector when the stage
         * is built, and analytics reads them.
         */
        sealed class PptStage(
            val state: State
        ) : ScreenState() {
            val locus : Locus = state.connector.locus
            val formFactor : SoundProcessor.FormFactor = state.connector.model.formFactor
            val isRechargeable: Boolean = state.connector.capabilities.isRechargeableBatteryAvailable()

            class Step1(state: State) : ScreenState.PptStage(state)
            class Step2(state: State) : ScreenState.PptStage(state)
        }

        /**
         * Keeps the success flag and the derived connector fields, but not the State itself.
         */
        class Finished(
            val success: Boolean,
            state: State
        ) : ScreenState() {
            val locus : Locus = state.connector.locus
            val formFactor : SoundProcessor.FormFactor = state.connector.model.formFactor
            val isRechargeable: Boolean = state.connector.capabilities.isRechargeableBatteryAvailable()
        }

        class PptSucceeded(
            val state: State
        ) : ScreenState() {
            val locus : Locus = state.connector.locus
            val formFactor : SoundProcessor.FormFactor = state.connector.model.formFactor
            val isRechargeable: Boolean = state.connector.capabilities.isRechargeableBatteryAvailable()
        }

        /**
         * The State is optional. When it is null, locus, formFactor and isRechargeable are null
         * too, as in the service-level error raised in attachView.
         */
        class ErrorOccurred(
            val e: PairingError,
            val state: State? = null
        ) : ScreenState() {
            val locus : Locus? = state?.connector?.locus
            val formFactor : SoundProcessor.FormFactor? = state?.connector?.model?.formFactor
            val isRechargeable: Boolean? = state?.connector?.capabilities?.isRechargeableBatteryAvailable()
        }

    }

    //endregion

    //region View

    /**
     * `View` interface for the PPT portion of pairing.
     */
    interface View : Screen.View<PairingError> {

        /**
         * Called when the Step2 stage is rendered.
         */
        fun onPressButtonRequested(laterality: Laterality, locus: Locus)

        /**
         * Kick off processor connection and show countown to background.
         * @param laterality whether the processor is left or right.
         * @param locus the locus of the processor.
         */
        fun onButtonPressed(laterality: Laterality, locus: Locus)

        /**
         * Show actively connecting to processor.
         */
        fun onConnecting(model: SoundProcessor.Model?, laterality: Laterality, locus: Locus?)

        /**
         * Update the current view with the current state of pairing/connecting
         * @param laterality whether the processor is left or right.
         * @param locus processor locus left or right.
         * @param connectionState new Spapi state.
         */
        fun onStatusUpdated(laterality: Laterality, locus: Locus, connectionState: SpapiClientConnectionState)

        /**
         * Sent when the processor has passed the presence test.
         * @param laterality whether the processor is left or right.
         * @param locus processor left or right.
         * @param hasNext whether another side still has to be tested.
         */
        fun onPresenceTestPassed(laterality: Laterality, locus: Locus, hasNext: Boolean)

        /**
         * Called from updateState only in DEBUG builds.
         */
        fun onUpdateDebugInfo(connectionState: SpapiClientConnectionState)

        /**
         * Called when a Finished state is rendered, or directly from attachView when no
         * verification is needed and no state has been cached yet.
         */
        fun onFinished(success: Boolean)

        /**
         * Called when ConnectionsRejected is rendered.
         */
        fun onConnectionsFailed()

        /**
         * Called when PptSucceeded is rendered.
         */
        fun onStopProgressAndShowTick(laterality: Laterality, locus: Locus)

        /**
         * Called when CoilDisconnected is rendered.
         */
        fun onProcessorRemoved(laterality: Laterality, locus: Locus)

        /**
         * Called when the Step1 stage is rendered.
         */
        fun onProcessorRemoveRequested(laterality: Laterality, locus: Locus)

    }

    //endregion

}
