/*
 * Defines the error type, the view callbacks and the presenter for a screen that shows and changes
 * hearing-device settings: button lock, beeps, lights, double-tap control and implant fast charge,
 * plus forgetting paired devices. After setMode(true), start() rebuilds four per-Locus Control
 * fields and subscribes to the setting and capability streams of each usable connector of the
 * service. Each emission is folded into the matching Control and pushed to the view through
 * applyViewOnMain. User changes flow the other way: update* methods set the new value in the
 * Control first, write it to the connector at each Locus, and restore the old value and notify the
 * view if that write fails. Rx subscriptions share one CompositeDisposable and coroutines share a
 * SupervisorJob; stop() tears both down, so start() must rebuild them.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.core.model.Control
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.nucleussmart.settings.model.ProcessorBeepValue
import com.privario.nucleussmart.settings.model.ProcessorButtonValue
import com.privario.nucleussmart.settings.model.ProcessorLightValue
import com.privario.nucleussmart.settings.model.ProcessorTapControlValue
import com.privario.nucleussmart.shared.domain.hearingdevices.usecases.UnpairHearingDeviceUseCase
import com.privario.sabretooth.analytics.analyticsSideProperty
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.BasicSpapiConnectedPresenter
import com.privario.sabretooth.screen.Screen
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.ProcessorTapControlVal
import com.privario.spapi.`val`.SmartImplantImplantFastChargeToggleVal
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import javax.inject.Inject

/**
 * Contract for the setting screen.
 */
object SettingsDeviceSettings {

    /**
     * Error subtypes delivered to the view through its Screen.View<Error> contract.
     */
    sealed class Error : Screen.Error() {

        class ClearPairingFailed : Error()
    }

    /**
     * The presenter in this file calls these through applyViewOnMain, or ifViewAttached on the
     * main dispatcher, so they are invoked only while a view is attached.
     */
    interface View : Screen.View<Error> {

        // Laterality Selector
        fun onLateralityChanged(laterality: Laterality)

        fun onRequestBluetooth()

        // Forget recipients
        fun onFinishForgetProcessors(countStreamingEnabled: Int)

        fun onForgetProcessorsClick()

        fun onShowForgetProcessorsProgress()

        fun onForgetHearingAidClick()

        // Hearing device settings.
        fun onProcessorLightsUpdated(control: Control<ProcessorLightValue>)

        /**
         * isSynced carries the presenter's latest sync state, which is false until the sync stream
         * first emits.
         */
        fun onProcessorButtonsUpdated(control: Control<ProcessorButtonValue>, isSynced: Boolean)

        fun onProcessorBeepsUpdated(control: Control<ProcessorBeepValue>)

        /**
         * Sent only from processDoubleTapControlSettingsItemClick, carrying the current per-Locus
         * tap control.
         */
        fun onShowProcessorDoubleTapControlPrompt(control: Control<ProcessorTapControlValue>)

        fun onProcessorDoubleTapControlUpdated(control: Control<ProcessorTapControlValue>)

        // Synced Settings
        fun onImplantFastChargeUpdated(isAvailable: Boolean, isEnabled: Boolean)

        fun onSyncChanged(synced: Boolean)
    }

    /**
     * Overrides the base presenter's service connector and is itself a CoroutineScope whose
     * context is the current job plus Dispatchers.Main.immediate.
     */
    class Presenter @Inject constructor(
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val dataCleanerAdapter: DataCleanerAdapter,
        internal val analyticsLogger: SettingsAnalyticsLogger,
        private val unpairHearingDeviceUseCase: UnpairHearingDeviceUseCase,
    ) : BasicSpapiConnectedPresenter<SettingsDeviceSettings.View>(), CoroutineScope {

        // Disposables for rx subscription.
        private val disposables = CompositeDisposable()

        // processor states
        internal lateinit var processorLightControl: Control<ProcessorLightValue>

        /**
         * Like the other three Control fields, this is assigned only in startInternal; reading any
         * of them, or calling an update method, before a start() in connected mode throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var processorButtonControl: Control<ProcessorButtonValue>

        internal lateinit var processorBeepControl: Control<ProcessorBeepValue>

        internal lateinit var processorDoubleTapControl: Control<ProcessorTapControlValue>

        /**
         * Copied from the sync stream in startInternal and passed along with every button update;
         * stop() does not reset it.
         */
        internal var isSynced: Boolean = false

        /**
         * Set only through setMode; start() and stop() do nothing to subscriptions or the job
         * unless it is true when they are called, so setMode(true) must come before start().
         */
        private var modeConnected: Boolean = false

        /**
         * Logs the screen view once per presenter instance, at construction rather than on every
         * start().
         */
        init {
            analyticsLogger.logSettingsHearingDeviceScreen()
        }

        /**
         * Replaced with a fresh SupervisorJob on each start() because stop() cancels it and a
         * cancelled job refuses new children; being a SupervisorJob, one failed coroutine does not
         * cancel its siblings.
         */
        private var job: CompletableJob = SupervisorJob()

        /**
         * A getter rather than a stored value, so each launch picks up whichever job start()
         * created last; Main.immediate runs without re-dispatching when already on the main
         * thread.
         */
        override val coroutineContext: CoroutineContext
            get() = job + Dispatchers.Main.immediate

        /**
         * When this is true, stop() leaves unpairJob running; forgetHearingDevices resets it to
         * false before launching a new job.
         */
        internal var unpairStarted = false

        /**
         * Lives outside the presenter's job, so the job.cancel() in stop() never reaches it; it is
         * cancelled only by stop() while unpairStarted is false, or by the next
         * forgetHearingDevices call.
         */
        internal var unpairJob: Job? = null

        // Runs the view action directly on the handler's thread, otherwise posts it there.
        private fun applyViewOnMain(action: (SettingsDeviceSettings.View) -> Unit) {
            // When the caller is already on the handler's thread, the action runs before this
            // method returns instead of being queued behind other posted work.
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { action(it) }
            } else {
                handler.post {
                    ifViewAttached { action(it) }
                }
            }
        }

        /**
         * Order matters: the four value subscriptions first seed this connector's entry in their
         * Control, and the capabilities subscription comes last so its updates find an entry at
         * this Locus in all four.
         */
        private fun initSubscriptions(connector: SpapiConnector) {
            initButtonsSubscription(connector)

            initBeepsSubscription(connector)

            initLightsSubscription(connector)

            initDoubleTapSubscription(connector)

            initProcessorCapabilitiesSubscription(connector)
        }

        /**
         * The base start runs first, then a new job is created, and only then startInternal, whose
         * fast-charge coroutine launches into that new job.
         */
        override fun start() {
            if (modeConnected) {
                super.start()

                job = SupervisorJob()

                startInternal()
            }
        }

        override fun stop() {
            if (modeConnected) {
                job.cancel()

                // clear() rather than dispose() keeps the container usable, so the next start()
                // can add subscriptions to it again.
                disposables.clear()
                super.stop()
            }
            if (!unpairStarted) {
                unpairJob?.cancel()
            }
        }

        private fun startInternal() {
            // Each start rebuilds the four Controls around an empty BiPair.Nullable, dropping
            // per-Locus values from the previous session before the connectors fill them again.
            processorButtonControl = Control(
                target = ControlTarget.PROCESSOR_BUTTON,
                values = BiPair.Nullable()
            )
            processorBeepControl = Control(
                target = ControlTarget.PROCESSOR_BEEP,
                values = BiPair.Nullable()
            )
            processorLightControl = Control(
                target = ControlTarget.PROCESSOR_LIGHT,
                values = BiPair.Nullable()
            )
            processorDoubleTapControl = Control(
                target = ControlTarget.PROCESSOR_TAP_CONTROL,
                values = BiPair.Nullable()
            )

            // Laterality comes from LateralitySourceMapper applied to the service; the empty error
            // lambda here and below keeps a failing stream away from Rx's default error path.
            disposables += service
                .flatMapObservable { LateralitySourceMapper(it) }
                .subscribe({
                    applyViewOnMain { view ->
                        view.onLateralityChanged(it)
                    }
                }, {})

            // Runs initSubscriptions once for every usable connector present when service emits;
            // the hop to main makes the initial set() calls and the subscribing happen on the main
            // thread.
            disposables += service
                .observeOnMain()
                .subscribe({
                    it.usableConnectors.forEach { connector ->
                        initSubscriptions(connector)
                    }
                }, {})

            // distinctUntilChanged means isSynced and the view change only when the state flips;
            // for example, emissions true, true, false produce two updates, not three.
            disposables += service
                .flatMapObservable(SyncStateCombiner)
                .distinctUntilChanged()
                .observeOnMain()
                .subscribe {
                    isSynced = it
                    applyViewOnMain { view ->
                        SyncChangedUpdate<SettingsDeviceSettings.View>(it, this).run(view)
                    }
                }

            // Fast charge is read once per start through a coroutine rather than kept up to date
            // by a subscription.
            initImplantFastChargeSubscription()
        }

        /**
         * capable is true when any usable connector has the toggle capability, and enable is true
         * when any connector's current value equals FAST_CHARGE_ENABLE, whether or not that
         * connector reports the capability. With one side enabled and the other disabled, the view
         * gets (true, true); with no usable connectors it gets (false, false).
         */
        private fun initImplantFastChargeSubscription() {
            // Launched in the presenter's scope, so stop() cancels it if service has not emitted
            // yet.
            launch {
                val connectors = service
                    .await()
                    .usableConnectors

                val capable = connectors.any {
                    it
                        .capabilities
                        .hasSmartImplantFastChargeToggle
                }
                val enable = connectors.any {
                    it
                        .implantFastChargerToggle
                        .getValue() == SmartImplantImplantFastChargeToggleVal.Enum.FAST_CHARGE_ENABLE
                }
                applyViewOnMain { view ->
                    view.onImplantFastChargeUpdated(capable, enable)
                }
            }
        }

        /**
         * The !! calls require the connector to already hold both a beeps value and its
         * capabilities; a null throws here, before the subscription is added.
         */
        private fun initBeepsSubscription(connector: SpapiConnector) {
            processorBeepControl.set(
                connector.locus,
                ProcessorBeepValue(
                    connector.processorBeeps.getValue()!!,
                    hasProcessorBeepsControl = connector.processorCapabilities.getValue()!!.hasProcessorBeepsControl
                )
            )
            // Each emission keeps the stored capability flag and swaps in the new beeps value; if
            // the entry at this Locus is null, updateProcessorBeep leaves it null.
            disposables += connector.processorBeeps
                .subscribe {
                    updateProcessorBeep(connector.locus) { value ->
                        ProcessorBeepValue(
                            it,
                            hasProcessorBeepsControl = value.hasProcessorBeepsControl
                        )
                    }
                    applyViewOnMain { view ->
                        view.onProcessorBeepsUpdated(processorBeepControl)
                    }
                }
        }

        /**
         * Same shape as initBeepsSubscription: seed from the current values, then fold in each
         * emission and notify the view together with isSynced.
         */
        private fun initButtonsSubscription(connector: SpapiConnector) {
            processorButtonControl.set(
                connector.locus,
                ProcessorButtonValue(
                    connector.processorButtons.getValue()!!,
                    hasProcessorButtonsControl = connector.processorCapabilities.getValue()!!.hasProcessorButtonsControl
                )
            )
            disposables += connector.processorButtons
                .subscribe {
                    updateProcessorButton(connector.locus) { value ->
                        ProcessorButtonValue(
                            it,
                            hasProcessorButtonsControl = value.hasProcessorButtonsControl
                        )
                    }

                    applyViewOnMain { view ->
                        view.onProcessorButtonsUpdated(processorButtonControl, isSynced)
                    }
                }
        }

        /**
         * A capability change rewrites the has-control flag of all four Controls at this Locus and
         * keeps each stored value; the view is notified only through onProcessorButtonsUpdated, so
         * the other three show new flags on their next callback.
         */
        private fun initProcessorCapabilitiesSubscription(connector: SpapiConnector) {
            disposables += connector.processorCapabilities
                .subscribe { capability ->
                    updateProcessorButton(connector.locus) {
                        it.copy(
                            hasProcessorButtonsControl = capability.hasProcessorButtonsControl
                        )
                    }

                    updateProcessorBeep(connector.locus) {
                        it.copy(
                            hasProcessorBeepsControl = capability.hasProcessorBeepsControl
                        )
                    }

                    updateProcessorLight(connector.locus) {
                        it.copy(
                            hasProcessorLightsControl = capability.hasProcessorLightsControl
                        )
                    }

                    updateProcessorDoubleTapControl(connector.locus) {
                        it.copy(
                            hasProcessorTapControl = capability.hasProcessorTapControl
                        )
                    }
                    applyViewOnMain { view ->
                        view.onProcessorButtonsUpdated(processorButtonControl, isSynced)
                    }
                }
        }

        /**
         * Same seed-then-subscribe pattern as the beeps and buttons, for the lights value and its
         * capability flag.
         */
        private fun initLightsSubscription(connector: SpapiConnector) {
            processorLightControl.set(
                connector.locus,
                ProcessorLightValue(
                    connector.processorLights.getValue()!!,
                    hasProcessorLightsControl = connector.processorCapabilities.getValue()!!.hasProcessorLightsControl
                )
            )
            disposables += connector.processorLights
                .subscribe {
                    updateProcessorLight(connector.locus) { value ->
                        ProcessorLightValue(
                            it,
                            hasProcessorLightsControl = value.hasProcessorLightsControl
                        )
                    }
                    applyViewOnMain { view ->
                        view.onProcessorLightsUpdated(processorLightControl)
                    }
                }
        }

        /**
         * Same seed-then-subscribe pattern for the tap control value and its capability flag.
         */
        private fun initDoubleTapSubscription(connector: SpapiConnector) {
            processorDoubleTapControl.set(
                connector.locus,
                ProcessorTapControlValue(
                    connector.processorTapControl.getValue()!!,
                    hasProcessorTapControl = connector.processorCapabilities.getValue()!!.hasProcessorTapControl
                )
            )
            disposables += connector.processorTapControl
                .subscribe {
                    updateProcessorDoubleTapControl(connector.locus) { value ->
                        ProcessorTapControlValue(
                            it,
                            hasProcessorTapControl = value.hasProcessorTapControl
                        )
                    }
                    applyViewOnMain { view ->
                        view.onProcessorDoubleTapControlUpdated(processorDoubleTapControl)
                    }
                }
        }

        /**
         * Assigns the result of copy() back to the field after changing it. The updater sees only
         * a non-null current entry; when the Locus has no entry the updater is not called and null
         * is set again.
         */
        private fun updateProcessorButton(locus: Locus, updater: (ProcessorButtonValue) -> ProcessorButtonValue) {
            processorButtonControl =
                processorButtonControl.copy().also { handler ->
                    handler.set(locus, handler.get(locus)?.let(updater))
                }
        }

        /**
         * Same copy-and-replace pattern as updateProcessorButton, applied to the beep Control.
         */
        private fun updateProcessorBeep(locus: Locus, updater: (ProcessorBeepValue) -> ProcessorBeepValue) {
            processorBeepControl =
                processorBeepControl.copy().also { handler ->
                    handler.set(locus, handler.get(locus)?.let(updater))
                }
        }

        /**
         * Same copy-and-replace pattern, applied to the light Control.
         */
        private fun updateProcessorLight(locus: Locus, updater: (ProcessorLightValue) -> ProcessorLightValue) {
            processorLightControl =
                processorLightControl.copy().also { handler ->
                    handler.set(locus, handler.get(locus)?.let(updater))
                }
        }

        private fun updateProcessorDoubleTapControl(
            locus: Locus,
            updater: (ProcessorTapControlValue) -> ProcessorTapControlValue
        ) {
            // Same copy-and-replace pattern, applied to the tap control Control.
            processorDoubleTapControl = processorDoubleTapControl.copy().also { handler ->
                handler.set(locus, handler.get(locus)?.let(updater))
            }
        }

        /**
         * Only forwards the current Control to the view; nothing is written to any device here.
         */
        fun processDoubleTapControlSettingsItemClick() {
            applyViewOnMain {
                it.onShowProcessorDoubleTapControlPrompt(processorDoubleTapControl)
            }
        }

        /**
         * Optimistic update per Locus: each Locus that already has a button entry switches to the
         * new value at once, and a write goes to the connector at that Locus. Success only logs
         * analytics; failure restores the saved oldValue and notifies the view. A Locus with no
         * entry is skipped, so nothing is written for it.
         */
        fun updateProcessorButtonLocked(locked: Boolean) {
            val newValue = ProcessorButtonsVal(
                if (locked) ProcessorButtonsVal.Enum.LOCKED else ProcessorButtonsVal.Enum.UNLOCKED
            )

            Locus.values.forEach { locus ->
                val oldValue = processorButtonControl.get(locus)?.processorButton ?: return@forEach

                updateProcessorButton(locus) { value ->
                    ProcessorButtonValue(
                        newValue.get(),
                        hasProcessorButtonsControl = value.hasProcessorButtonsControl
                    )
                }

                // One independent write per Locus, done on io and observed on main, so a failure
                // on one side reverts only that side's entry.
                disposables += service
                    .flatMapCompletable { spapiService ->
                        spapiService
                            .getLocatedUsableConnector(locus)
                            .processorButtons
                            .writeAndResult(newValue)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        analyticsLogger.logChangeProcessorButtonLock(locked)
                    }, {
                        updateProcessorButton(locus) { value ->
                            ProcessorButtonValue(
                                oldValue,
                                hasProcessorButtonsControl = value.hasProcessorButtonsControl
                            )
                        }
                        applyViewOnMain { view ->
                            view.onProcessorButtonsUpdated(processorButtonControl, isSynced)
                        }
                    })
            }
        }

        /**
         * Runs on the IO dispatcher inside the presenter's job; any failure from the awaits or
         * writes goes to the empty exception handler and ends this coroutine.
         */
        fun updateImplantFastChargeControlValue(enabled: Boolean) {
            launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
            }) {
                // Every usable connector with the toggle is read, and every such connector is written.
                val connectors = service
                    .await()
                    .usableConnectors
                    .filter { it.capabilities.hasSmartImplantFastChargeToggle }

                // Each toggle is read fresh from its device, in connector order, rather than from
                // the cached getValue(). With no capable connectors this list is empty, the all()
                // check below is true, and the method returns without writing.
                val currentValues = connectors.map { connector ->
                    connector
                        .implantFastChargerToggle
                        .getResult()
                        .await()
                }

                // Returns early when every device already holds the requested state, so nothing
                // is written and the view is not updated.
                if (currentValues.all { currentValue ->
                        enabled ==
                            (currentValue.get() == SmartImplantImplantFastChargeToggleVal.Enum.FAST_CHARGE_ENABLE)
                    }
                ) {
                    return@launch
                }

                // Reached only when at least one connector differs; for example, enabled = true
                // with values [ENABLE, DISABLE] writes ENABLE to both connectors, including the
                // one already enabled.
                val valueToWrite = SmartImplantImplantFastChargeToggleVal(
                    if (enabled)
                        SmartImplantImplantFastChargeToggleVal.Enum.FAST_CHARGE_ENABLE
                    else
                        SmartImplantImplantFastChargeToggleVal.Enum.FAST_CHARGE_DISABLE
                )

                // The view is updated on main before any write, with availability set to true
                // because at least one capable connector exists; it is not rolled back if a later
                // write fails.
                withContext(Dispatchers.Main.immediate) {
                    ifViewAttached { view ->
                        view.onImplantFastChargeUpdated(true, valueToWrite.get() == SmartImplantImplantFastChargeToggleVal.Enum.FAST_CHARGE_ENABLE)
                    }
                }

                // Writes run one after another, each awaited before the next; a failure stops the
                // remaining writes.
                connectors.forEach { connector ->
                    connector
                        .implantFastChargerToggle
                        .writeAndResult(valueToWrite)
                        .await()
                }
            }
        }

        /**
         * Same optimistic scheme as updateProcessorButtonLocked, except the view is also told of
         * the new value right away, before the write finishes.
         */
        fun updateProcessorBeepEnabled(enabled: Boolean) {
            val newValue = ProcessorBeepsVal(
                if (enabled) ProcessorBeepsVal.Enum.ENABLED else ProcessorBeepsVal.Enum.DISABLED
            )

            Locus.values.forEach { locus ->
                val oldValue = processorBeepControl.get(locus)?.processorBeep ?: return@forEach

                updateProcessorBeep(locus) { value ->
                    ProcessorBeepValue(
                        newValue.get(),
                        hasProcessorBeepsControl = value.hasProcessorBeepsControl
                    )
                }

                applyViewOnMain { view ->
                    view.onProcessorBeepsUpdated(processorBeepControl)
                }

                disposables += service
                    .flatMapCompletable { spapiService ->
                        spapiService
                            .getLocatedUsableConnector(locus)
                            .processorBeeps
                            .writeAndResult(newValue)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        analyticsLogger.logChangeProcessorBeeps(enabled)
                    }, {
                        updateProcessorBeep(locus) { value ->
                            ProcessorBeepValue(
                                oldValue,
                                hasProcessorBeepsControl = value.hasProcessorBeepsControl
                            )
                        }
                        applyViewOnMain { view ->
                            view.onProcessorBeepsUpdated(processorBeepControl)
                        }
                    })
            }
        }

        /**
         * Same per-Locus scheme for tap control; the view sees the new value only through later
         * stream callbacks or through the revert after a failure.
         */
        fun updateProcessorDoubleTapControlValue(newValue: ProcessorTapControlVal.Enum) {
            Locus.values.forEach { locus ->
                val oldValue = processorDoubleTapControl.get(locus)?.processorTapControl ?: return@forEach
                updateProcessorDoubleTapControl(locus) { value ->
                    ProcessorTapControlValue(
                        newValue,
                        hasProcessorTapControl = value.hasProcessorTapControl
                    )
                }

                // filter turns the Single into a Maybe: when the connector's tap control has no
                // value, nothing is written, the chain simply completes, and the analytics success
                // branch still runs.
                disposables += service
                    .map { spapiService ->
                        spapiService.getLocatedUsableConnector(locus)
                    }
                    .filter { connector ->
                        connector
                            .processorTapControl
                            .hasValue()
                    }
                    .flatMapCompletable { connector ->
                        connector
                            .processorTapControl
                            .writeAndResult(newValue.value())
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        analyticsLogger.logChangeProcessorTapControl(newValue)
                    }, {
                        updateProcessorDoubleTapControl(locus) { value ->
                            ProcessorTapControlValue(
                                oldValue,
                                hasProcessorTapControl = value.hasProcessorTapControl
                            )
                        }
                        applyViewOnMain { view ->
                            view.onProcessorDoubleTapControlUpdated(processorDoubleTapControl)
                        }
                    })
            }
        }

        /**
         * position indexes ProcessorLightsVal.Enum.entries, so it must lie in 0 until
         * entries.size; any other value throws IndexOutOfBoundsException before any Control
         * changes.
         */
        fun updateProcessorLightPosition(position: Int) {
            val newValue = ProcessorLightsVal(
                ProcessorLightsVal.Enum.entries[position]
            )

            // From here on, the same optimistic per-Locus update, immediate view update, write and
            // revert-on-failure as updateProcessorBeepEnabled.
            Locus.values.forEach { locus ->
                val oldValue = processorLightControl.get(locus)?.processorLight ?: return@forEach

                updateProcessorLight(locus) { value ->
                    ProcessorLightValue(
                        newValue.get(),
                        hasProcessorLightsControl = value.hasProcessorLightsControl
                    )
                }

                applyViewOnMain { view ->
                    view.onProcessorLightsUpdated(processorLightControl)
                }

                disposables += service
                    .flatMapCompletable { spapiService ->
                        spapiService
                            .getLocatedUsableConnector(locus)
                            .processorLights
                            .writeAndResult(newValue)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        analyticsLogger.logChangeProcessorLights(newValue.get())
                    }, {
                        updateProcessorLight(locus) { value ->
                            ProcessorLightValue(
                                oldValue,
                                hasProcessorLightsControl = value.hasProcessorLightsControl
                            )
                        }
                        applyViewOnMain { view ->
                            view.onProcessorLightsUpdated(processorLightControl)
                        }
                    })
            }
        }

        /**
         * Only records the flag; start() and stop() read it at the moment they are called.
         */
        fun setMode(connected: Boolean) {
            modeConnected = connected
        }

        /**
         * The opposite Locus of the first usable connector is computed while the chain is built,
         * before the cleaner's Completable is subscribed. With an empty connector list, first()
         * throws there, the error goes to the empty handler, and that Completable is never
         * subscribed. Otherwise, once cleaning completes on io, the Locus is logged to analytics.
         */
        fun forgetHearingAid() {
            disposables += service
                .flatMap { spapiService ->
                    dataCleanerAdapter
                        .forgetHearingAid()
                        .subscribeOn(Schedulers.io())
                        .andThen(
                            Single.just(spapiService.usableConnectors.first().locus.opposite)
                        )
                }
                .subscribe({ locus ->
                    analyticsLogger.logUnpairHearingDevices(locus.analyticsSideProperty)
                    analyticsLogger.clearHearingAidDeviceInformation(locus.analyticsSideProperty)
                }, {
                })
        }

        /**
         * Restarts the unpair flow: any earlier job is cancelled first, and the new one runs in
         * its own CoroutineScope. That scope has no dispatcher, so the job runs on
         * Dispatchers.Default, outside the presenter's job, and its failures go to the empty
         * handler.
         */
        fun forgetHearingDevices() {
            unpairStarted = false
            unpairJob?.cancel()
            unpairJob = CoroutineScope(
                CoroutineExceptionHandler { _, _ ->
                }
            ).launch {
                unpairHearingDeviceUseCase.unpairAllHearingDevices()
                    .collect(UnpairStateCollector(this@Presenter))
            }
        }
    }
}
