/*
 * Merges the alarms of both sound processors, a stored remote check reminder and a computed
 * pair-hearing-aid prompt into one list that callers use as a Subject, while a background
 * collector logs each alarm as raised or resolved when the list changes. The init block wires both
 * pipelines once at construction, and every Subject override forwards to one BehaviorSubject, so
 * late subscribers get the latest list at once. The pair prompt depends on the pairing and
 * connection state of each side, the hearing system type, a bimodal feature flag, the pairing
 * manager's state and a stored dismissal count and date, which together set a delay before it
 * turns true.
 */
package com.privario.sabretooth.observable

import com.privario.common.util.SLog
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.HaPairingState
import com.privario.nucleussmart.shared.domain.featureavailability.isBimodalAvailable
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.data.NotificationStateDao
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.PairHearingAidDelayProvider
import com.privario.spapi.SpapiClient.HearingSystemType
import com.privario.spapi.SpapiClientConnectionState
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.merge
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxObservable
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.min
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarmType
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.`val`.AcknowledgeableAlarmsVal
import com.privario.spapi.`val`.ChargingStatusChargingStateVal
import com.privario.spapi.`val`.ChargingStatusVal
import io.reactivex.functions.BiFunction

class AcknowledgeableAlarmsObservable constructor(
    connectors: SpapiConnectors,
    alertsAnalyticsLogger: AlertsAnalyticsLogger,
    private val haManager: HaManager,
    private val notificationStateDao: NotificationStateDao,
    private val pairHearingAidDelayProvider: PairHearingAidDelayProvider,
    private val featureAvailabilityStatePort: FeatureAvailabilityStatePort,
    private val frameworkDependency: FrameworkDependency,
    private val dispatcherProvider: DispatcherProvider
) : Subject<List<AcknowledgeableAlarm>>() {

    /**
     * Starts with an empty list, so subscribers and `value` see a list before every source has
     * emitted.
     */
    private val alarmsInternal = BehaviorSubject.createDefault<List<AcknowledgeableAlarm>>(listOf())

    /**
     * Holds both init subscriptions; they are released only in onComplete.
     */
    private val disposables = CompositeDisposable()

    init {
        val leftAlarm = connectors.left.observeAcknowledgeableAlarms()
        val rightAlarm = connectors.right.observeAcknowledgeableAlarms()
        val hasPairHearingAidAlarm = connectors.observeHasPairHearingAidAlarm()
        val remoteCheckAlarm = notificationStateDao.remoteCheckAcknowledgeableAlarm

        // combineLatest emits only after all four sources have emitted once, and only the first
        // alarm of each side is kept. Example: left [A, B], right [], remote check Just, pair true
        // gives [A, RemoteCheckDue, PairHearingAid].
        disposables += Observable.combineLatest(leftAlarm, rightAlarm, hasPairHearingAidAlarm, remoteCheckAlarm) { leftList, rightList, hasPairAlarm, remoteCheckDue ->
            listOfNotNull(
                leftList.firstOrNull(),
                rightList.firstOrNull(),
                if (remoteCheckDue is Option.Just<*>) AcknowledgeableAlarm.RemoteCheckDue else null,
                if (hasPairAlarm) AcknowledgeableAlarm.PairHearingAid else null
            )
        }.subscribe { list ->
            alarmsInternal.onNext(list)
        }

        // distinctUntilChanged skips repeated identical lists, and the LinkedHashSet holds the
        // alarms seen so far. collect emits only when the source ends, so the logging happens as
        // side effects inside the collector. Example: set {A, R} and new list [R, P] give raised
        // [P] and resolved [A], and the set becomes {R, P}.
        disposables += alarmsInternal.subscribeOn(Schedulers.io())
            .distinctUntilChanged()
            .collect(
                { LinkedHashSet<AcknowledgeableAlarm>() }
            ) { previousAlarms, newAlarms ->
                val raisedAlarms = newAlarms.filter { it !in previousAlarms }
                val resolvedAlarms = previousAlarms.filterNot { it in newAlarms }

                raisedAlarms.forEach(alertsAnalyticsLogger::logAlertRaised)
                resolvedAlarms.forEach(alertsAnalyticsLogger::logAlertResolved)
                // Removing before adding keeps the set equal to the latest list for the next
                // comparison.
                previousAlarms.removeAll(resolvedAlarms.toSet())
                previousAlarms.addAll(raisedAlarms)
            }
            .subscribe({ }, { SLog.w("An error occurred while logging alarms: $it") })
    }

    /**
     * Emits false when every pairing flag is true. Otherwise it merges the connection states and
     * reacts only to CONNECTED or CONNECTING. Other states are filtered out, so the last inner
     * result keeps flowing. CONNECTING gives false, and only a BIMODAL system on a connected side
     * can yield true.
     */
    private fun SpapiConnectors.observeHasPairHearingAidAlarm(): Observable<Boolean> {
        return mapToPair { it.pairingState }
            .combineLatest()
            .switchMap { list ->
                if (list.all { it }) {
                    // Every side is already paired (or there is none), so there is nothing to pair.
                    return@switchMap Observable.just(false)
                } else {
                    return@switchMap map { it.connectionStateWhenPaired }
                        .merge()
                        .filter {
                            it == SpapiClientConnectionState.CONNECTED || it == SpapiClientConnectionState.CONNECTING
                        }
                        .switchMap {
                            if (it == SpapiClientConnectionState.CONNECTED) {
                                hearingSystemType.switchMap {
                                    when (it) {
                                        HearingSystemType.UNILATERAL,
                                        HearingSystemType.BILATERAL -> Observable.just(false)
                                        HearingSystemType.BIMODAL -> observePairHearingAidAlarmIsScheduledToBeShown()
                                    }
                                }.observeOn(Schedulers.io())
                            } else {
                                Observable.just(false)
                            }
                        }
                }
            }
    }

    /**
     * Gives false while the bimodal flag is off. Otherwise it follows the pairing manager,
     * compared only by pairingState, so changes to other fields do not restart the chain. Started
     * or complete pairing gives false. With no pairing, each non-null dismissal record from the
     * DAO flow, read on the IO dispatcher, is scheduled, and switchMap drops any pending timer
     * when a newer record arrives.
     */
    private fun observePairHearingAidAlarmIsScheduledToBeShown(): Observable<Boolean> {
        return featureAvailabilityStatePort.isBimodalAvailable().asObservable()
            .switchMap { supportBimodal ->
                SLog.i(
                    "Bimodal feature flag: in AcknowledgeableAlarmsObservable, bimodal is supported: %s",
                    supportBimodal
                )
                when {
                    !supportBimodal -> Observable.just(false)
                    else -> haManager.apiStateObservable
                        .distinctUntilChanged { t1, t2 ->
                            t1.pairingState == t2.pairingState
                        }
                        .switchMap { state ->
                            when (state.pairingState) {
                                HaPairingState.PairingStarted,
                                HaPairingState.PairingComplete -> Observable.just(false)
                                HaPairingState.None -> {
                                    rxObservable(dispatcherProvider.IO) {
                                        notificationStateDao.getPairHearingAidAlarmDismissedData()
                                            .filterNotNull()
                                            .collect {
                                                send(it)
                                            }
                                    }.switchMap { (dateDismissed, alarmDismissedTimes) ->
                                        schedulePairHearingAidAlarm(dateDismissed, alarmDismissedTimes)
                                    }
                                }
                            }
                        }
                }
            }
    }

    /**
     * More than MAX_DISMISSED_TIMES dismissals yields false for that record. Otherwise the count
     * selects a delay from the provider.
     */
    private fun schedulePairHearingAidAlarm(
        dateDismissed: Date,
        alarmDismissedTimes: Int
    ): Observable<Boolean> {
        return when {
            alarmDismissedTimes > MAX_DISMISSED_TIMES -> Observable.just(
                false
            )
            else -> {
                val delay = pairHearingAidDelayProvider.getDelayMillis(alarmDismissedTimes)
                // The result is the time left until dismissal date plus delay, capped at the full
                // delay and never negative. Example: delay 86,400,000 ms with a dismissal
                // 3,600,000 ms ago gives 82,800,000 ms. A dismissal two days ago gives a negative
                // value, clamped to 0, so true is emitted at once. A future date is capped at the
                // delay.
                val effectiveDelay = min(delay, (dateDismissed.time + delay) - frameworkDependency.date.time).coerceAtLeast(0L)

                Observable
                    .just(true)
                    .run {
                        when {
                            // false is emitted right away and true after the wait, so the prompt
                            // leaves the combined list until the delay ends.
                            effectiveDelay != 0L -> delay(
                                effectiveDelay,
                                TimeUnit.MILLISECONDS
                            ).startWith(false)
                            else -> this
                        }
                    }
            }
        }
    }

    /**
     * Each observer attaches to the BehaviorSubject and first receives its current list.
     */
    override fun subscribeActual(observer: Observer<in List<AcknowledgeableAlarm>>) {
        alarmsInternal.subscribe(observer)
    }

    override fun onSubscribe(disposable: Disposable) {
        alarmsInternal.onSubscribe(disposable)
    }

    override fun onError(e: Throwable) {
        alarmsInternal.onError(e)
    }

    /**
     * Completes the internal subject and then disposes both pipelines, so the sources stop pushing
     * into a completed subject.
     */
    override fun onComplete() {
        alarmsInternal.onComplete()
        disposables.clear()
    }

    /**
     * An external value goes straight to subscribers, and the next combined emission replaces it.
     */
    override fun onNext(alarms: List<AcknowledgeableAlarm>) {
        alarmsInternal.onNext(alarms)
    }

    override fun hasObservers(): Boolean = alarmsInternal.hasObservers()

    override fun getThrowable(): Throwable? = alarmsInternal.throwable

    override fun hasComplete(): Boolean = (alarmsInternal.hasComplete())

    override fun hasThrowable(): Boolean = (alarmsInternal.hasThrowable())

    /**
     * Returns the list most recently pushed to the internal subject, which starts empty.
     */
    val value: List<AcknowledgeableAlarm>
        get() = alarmsInternal.value!!

    private companion object {
        /**
         * The check uses strictly greater than, so counts 0 through 3 still schedule the prompt.
         */
        private const val MAX_DISMISSED_TIMES = 3
    }
}

/**
 * Returns an [Observable] of [AcknowledgeableAlarm.SoundProcessor] objects.
 *
 * The [AcknowledgeableAlarm.SoundProcessor.current] field (whether the alarm comes from the
 * non-removable battery) is derived from the
 * battery charging status characteristic.
 */
fun SpapiConnector.observeAcknowledgeableAlarms(): Observable<List<AcknowledgeableAlarm.SoundProcessor>> {
    // Re-emits whenever either the alarm value or the charging status changes. Each alarm type
    // decoded from the value becomes one entry tagged with this connector's locus, and all entries
    // share the same current flag. A null charging state makes that flag false.
    return Observable.combineLatest(
            acknowledgeableAlarms,
            batteryChargingStatus,
            BiFunction { alarms: AcknowledgeableAlarmsVal, status: ChargingStatusVal ->
                AcknowledgeableAlarmType.valuesOf(alarms).map { alarMType ->
                    AcknowledgeableAlarm.SoundProcessor(
                            locus = locus,
                            type = alarMType,
                            current = status.chargingState?.get() == ChargingStatusChargingStateVal.Enum.RECOVERABLE_CHARGING_ERROR
                    )
                }
            }
    )
}
