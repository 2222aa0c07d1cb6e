/*
 * Serializes processor mode changes (normal or audiometry) for each locus through one state
 * machine per locus, tagging every request with an increasing id so that only the newest one is
 * applied. A start call bumps the locus counter and builds an Input wrapped in an RxFsm.Request.
 * It then arms a watcher that cancels the request when the connector loses and regains sync, and
 * feeds the request to that locus's machine. The machine's precondition drops stale or
 * already-failed ids and turns a current Cancel into an error. Its transition sets or clears the
 * measurement session, sends the mode command and reports a result. When an audiometry request's
 * Completable completes, the same id is queued again as a refresh after half the processor
 * timeout, and this repeats until a newer id replaces it.
 */
package com.privario.sabretooth.manager.mode

import com.privario.common.util.SLog
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.RxFsm
import com.privario.sabretooth.rx.firstOrError
import com.privario.sabretooth.util.clearMeasurementSession
import com.privario.sabretooth.util.ensureMeasurementSession
import com.privario.spapi.`val`.Mode1Val
import com.privario.spapi.`val`.ModesEnterAudiometryModeParamTimeoutVal
import com.privario.spapi.`val`.ModesEnterAudiometryModeParamVal
import com.privario.spapi.`val`.ModesRebootAudiometryModeParamTimeoutVal
import com.privario.spapi.`val`.ModesRebootAudiometryModeParamVal
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.jetbrains.annotations.VisibleForTesting

/**
 * A [ModeManager] implementation that forwards all mode requests to a [BaseSpapiService]. This
 * implementation queues and applies the requests to the underlying measurement service to ensure ordering.
 *
 * @param serviceConnector The [BaseSpapiService] connector
 */
class RealModeManager(
    override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>
) : ModeManager, BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    companion object {

        private const val MIN_REQUEST_ID = 0

        /**
         * 40 s when the processor can reboot into audiometry mode, otherwise 10 s. This one value
         * is both the timeout sent with the mode command and the base of the refresh interval.
         */
        private fun getTimeoutSeconds(connector: SpapiConnector): Duration =
            if (connector.capabilities.hasRebootAudiometryModeCapability) {
                // If the processor supports reboot-audiometry-mode, set timeout to 40 seconds
                40L.toDuration(DurationUnit.SECONDS)

            } else {
                // Set the timeout to 10 seconds for audiometry mode
                10L.toDuration(DurationUnit.SECONDS)
            }

        /**
         * Refresh delay: 40 s gives 20000 ms and 10 s gives 5000 ms, so each refresh is queued
         * well before the timeout sent to the processor runs out.
         */
        fun getHalfLifeMilliSeconds(connector: SpapiConnector): Long =
            (getTimeoutSeconds(connector) / 2).inWholeMilliseconds

        @VisibleForTesting
        fun getTimeoutMillis(connector: SpapiConnector): Long =
            getTimeoutSeconds(connector).inWholeMilliseconds
    }

    /**
     * Counters start at 0 and are bumped with incrementAndGet, so the first request for a locus
     * gets id 1. Only an input whose id equals the current counter is acted on.
     */
    private val currentRequestId = Locus.map { AtomicInteger(MIN_REQUEST_ID) }

    /**
     * One machine per locus, so requests for different loci are never ordered against each other.
     */
    private val fsm = Locus.map { createFsm(it) }

    override val mode = fsm.mapToPair { it.finalState }

    /**
     * Per-locus subscription to the sync watcher; it is replaced each time a request is consumed.
     */
    private val disposable = BiPair.Nullable<Disposable>()

    private fun createFsm(locus: Locus): RxFsm<Input, ModeTransitionResult> =
        object : RxFsm<Input, ModeTransitionResult>(
            RxFsm.Response.Result(ModeTransitionResult.Unknown)
        ) {
            // Example with counter 3: Cancel(3) with no error recorded for id 3 fails with
            // CancelModeTransitionRequestException, Normal(2) returns false, and Audiometry(3)
            // after an Error state for input 3 returns false. That last case stops a failed
            // request from being retried by its own refresh.
            override fun evaluatePrecondition(currentState: RxFsm.Response, input: Input): Single<Boolean> {
                val latestRequestId = currentRequestId[locus].get()
                val requestId = input.requestId
                val isErrored = mode[locus].value.let {
                    it is RxFsm.Response.Error<*, *> && (it.input as Input).requestId == requestId
                }
                val isCancel = input is Input.Cancel
                val isLatestRequest = latestRequestId == requestId

                return when {
                    // A Cancel that is stale, or whose request already failed, falls through to
                    // the else branch and is simply rejected.
                    isErrored.not() && isLatestRequest && isCancel -> {
                        Single.error(CancelModeTransitionRequestException())
                    }
                    else -> Single.just(isLatestRequest && isErrored.not())
                }
            }

            override fun transitionState(
                currentState: RxFsm.Response,
                input: Input
            ): Single<RxFsm.TransitionResult<ModeTransitionResult>> {
                val requestId = input.requestId
                // When spMode is null, no command is sent, but the input is still mapped to a
                // result below.
                return (input.spMode?.let { transitionMode(locus, it) } ?: Completable.complete())
                    .andThen(
                        Single.fromCallable {
                            // A Cancel that reaches this point still throws, so a cancel never
                            // produces a success state.
                            when (input) {
                                is Input.Normal -> ModeTransitionResult.Normal(requestId)
                                is Input.Audiometry -> ModeTransitionResult.Audiometry(requestId, input.isRefresh)
                                is Input.Cancel -> throw CancelModeTransitionRequestException()
                            }
                        }
                    )
                    .map { RxFsm.TransitionResult(it) }
            }

        }

    /**
     * Completes on the first synced state of this locus's connector that follows a state which
     * is not synced.
     */
    private fun observeCancelRequest(locus: Locus): Completable = service
        .flatMapCompletable { service ->
            service.connectors[locus]
                .syncState
                .skipWhile(SpapiConnector.State::isSynced)
                .firstOrError(SpapiConnector.State::isSynced)
                .ignoreElement()
        }

    /**
     * Shares the instance lock with the start methods, so the id check and the enqueued Cancel
     * cannot interleave with a new request.
     */
    @Synchronized
    private fun cancelCurrentRequest(locus: Locus, input: Input) {
        // A watcher left over from a replaced request does nothing.
        if (currentRequestId[locus].get() != input.requestId) {
            return
        }

        disposable[locus]?.dispose()
        // The Cancel keeps the request's id, so it passes through the same precondition and ends
        // in an error state for that id.
        fsm[locus].consume(RxFsm.Request(Input.Cancel(input.requestId), Completable.complete()))
    }

    private fun observeInterruptions(locus: Locus, input: Input) {
        // Only the latest consumed request per locus has a live watcher.
        disposable[locus]?.dispose()
        disposable[locus] = observeCancelRequest(locus)
            .subscribe { cancelCurrentRequest(locus, input) }
    }

    /**
     * Any failure in setting or clearing the measurement session is rewrapped as
     * SecurityTokenUpgradeException.
     */
    private fun changeMeasurementMask(connector: SpapiConnector, isMeasurement: Boolean): Completable {
        return connector.client
            .flatMapCompletable { spapiClient ->
                when {
                    isMeasurement -> spapiClient.ensureMeasurementSession()
                    else -> spapiClient.clearMeasurementSession()
                }
            }
            .onErrorResumeNext {
                Completable.error(ModeManager.ModeTransitioningException.SecurityTokenUpgradeException(it))
            }
    }

    /**
     * The session is upgraded first. The defer means the capability check and the command are
     * built only after that succeeds. The EnterModeException wrapping covers only the command, so
     * session failures keep their own type.
     */
    internal fun transitionAudiometry(connector: SpapiConnector): Completable {
        return changeMeasurementMask(connector, true)
            .andThen(
                Completable.defer {
                    // Either 40 or 10, sent in whole seconds.
                    val timeoutSeconds = getTimeoutSeconds(connector).inWholeSeconds

                    when {
                        connector.capabilities.hasRebootAudiometryModeCapability -> {
                            connector.modes
                                .rebootAudiometryMode()
                                .execute(
                                    ModesRebootAudiometryModeParamVal().apply {
                                        timeout = ModesRebootAudiometryModeParamTimeoutVal(timeoutSeconds)
                                    }
                                )
                        }
                        else -> {
                            connector.modes
                                .enterAudiometryMode()
                                .execute(
                                    ModesEnterAudiometryModeParamVal().apply {
                                        timeout = ModesEnterAudiometryModeParamTimeoutVal(timeoutSeconds)
                                    }
                                )
                        }

                    }.onErrorResumeNext {
                        Completable.error(ModeManager.ModeTransitioningException.EnterModeException(it))
                    }
                }
            )
    }

    /**
     * Clears the measurement session, then sends the normal-mode command. Command failures become
     * EnterModeException.
     */
    internal fun transitionToNormal(connector: SpapiConnector): Completable =
        changeMeasurementMask(connector, false)
            .andThen(
                Completable.defer {
                    connector.modes
                        .enterNormalMode()
                        .execute()
                        .onErrorResumeNext {
                            Completable.error(ModeManager.ModeTransitioningException.EnterModeException(it))
                        }
                }
            )

    /**
     * Waits for the connected service, then picks this locus's connector. Modes other than
     * AUDIOMETRY and NORMAL complete with IllegalArgumentException.
     */
    private fun transitionMode(locus: Locus, mode: Mode1Val.Enum) =
        service.spapiConnected()
            .flatMapCompletable { service ->
                val connector = service.connectors[locus]
                when (mode) {
                    Mode1Val.Enum.AUDIOMETRY -> { transitionAudiometry(connector) }

                    Mode1Val.Enum.NORMAL -> { transitionToNormal(connector) }

                    else -> Completable.error(IllegalArgumentException("No transition to processor mode $mode"))
                }
            }

    /**
     * isRefresh is kept only on audiometry inputs. Modes other than NORMAL and AUDIOMETRY throw
     * right away instead of erroring later.
     */
    private fun createRequest(
        requestId: Int,
        mode: Mode1Val.Enum,
        postTransition: Completable,
        isRefresh: Boolean
    ): RxFsm.Request<Input> {
        return RxFsm.Request(
            when (mode) {
                Mode1Val.Enum.NORMAL -> Input.Normal(requestId)
                Mode1Val.Enum.AUDIOMETRY -> Input.Audiometry(requestId, isRefresh)
                else -> throw IllegalArgumentException("No transition to processor mode $mode")
            },
            postTransition
        )
    }

    /**
     * Returns null when requestId is no longer current. The refresh call inside doOnComplete runs
     * later on another subscription and takes the lock again at that point.
     */
    @Synchronized
    internal fun startAudiometryModeDelayed(
        locus: Locus,
        requestId: Int,
        postTransition: (SpapiConnector) -> Completable,
        delay: Long
    ): Input.Audiometry? {

        if (currentRequestId[locus].get() != requestId) {
            return null
        }

        // The caller's postTransition runs on the locus connector. Its completion schedules a
        // refresh with a no-op postTransition, so every later round schedules the next one.
        val request = service
            .flatMapCompletable {
                val connector = it.connectors[locus]
                postTransition(connector)
                    .doOnComplete {
                        // Refresh the audiometry mode after half of its timeout has elapsed
                        startAudiometryModeDelayed(
                            locus,
                            requestId,
                            { Completable.complete() },
                            delay = getHalfLifeMilliSeconds(connector)
                        )
                    }
            }.let {
                createRequest(
                    requestId = requestId,
                    mode = Mode1Val.Enum.AUDIOMETRY,
                    postTransition = it,
                    isRefresh = delay != 0L
                )
            }

        // delaySubscription postpones the hand-off, and consumeModeRequest checks the id again
        // when it fires, so a request replaced during the wait is dropped. The returned Disposable
        // is not kept.
        Single.just(request)
            .let {
                if (delay > 0L) {
                    it.delaySubscription(delay, TimeUnit.MILLISECONDS)
                } else {
                    it
                }
            }
            .doOnSuccess {
                consumeModeRequest(locus, it)
            }.subscribe()

        // The input is returned at once, even while the request is still waiting out its delay.
        return request.input as Input.Audiometry
    }

    @Synchronized
    private fun consumeModeRequest(locus: Locus, request: RxFsm.Request<Input>) {
        // Stale requests, including delayed refreshes, are discarded here.
        if (currentRequestId[locus].get() != request.input.requestId) {
            return
        }

        // The watcher is armed before the machine receives the request, so a sync loss during the
        // transition can cancel it.
        observeInterruptions(locus, request.input)
        fsm[locus].consume(request)
    }

    @Synchronized
    override fun startNormalMode(locus: Locus): Input.Normal {
        // Bumping the counter makes every earlier request for this locus stale at once, including
        // any already queued in the machine.
        val requestId = currentRequestId[locus].incrementAndGet()

        SLog.i("Normal mode requested %s: %d", locus, requestId)

        val request = createRequest(
            requestId = requestId,
            mode = Mode1Val.Enum.NORMAL,
            postTransition = Completable.complete(),
            isRefresh = false
        )

        consumeModeRequest(locus, request)

        return request.input as Input.Normal
    }

    @Synchronized
    override fun startAudiometryMode(
        locus: Locus,
        postTransition: (SpapiConnector) -> Completable
    ): Input.Audiometry {
        val requestId = currentRequestId[locus].incrementAndGet()

        SLog.i("Audiometry mode requested %s: %d", locus, requestId)

        // The id was set just above under the same reentrant lock, so the stale check inside
        // passes and the result is non-null.
        return startAudiometryModeDelayed(
            locus,
            requestId,
            postTransition,
            delay = 0L
        )!!
    }

    /**
     * Reads the counter without the instance lock.
     */
    override fun getLatestRequestId(locus: Locus): Int = currentRequestId[locus].get()
}
