/*
 * Publishes which survey, if any, should be shown now. Stored surveys, completed ids and
 * laterality are combined with a trigger subject, each combination goes to the matcher, and its
 * result is emitted. A delayed trigger is then scheduled for when the shown survey lapses or the
 * next future one starts, which restarts the evaluation. replay(1).refCount() shares one upstream
 * subscription and gives late subscribers the last value.
 */
package com.privario.nucleussmart.core.manager

import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class SurveyAccessor(
    private val settingsDao: SettingsDao,
    private val surveyMatcher: SurveyMatcher,
    spapiConnectors: SpapiConnectors,
    private val frameworkDependency: FrameworkDependency,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Seeded with Unit so combineLatest need not wait for a first trigger; each onNext re-runs
     * matching on the latest inputs.
     */
    private val trigger: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    val currentSurvey: Observable<Option<SurveyConfiguration>> = Observable
        .combineLatest(
            trigger,
            settingsDao.surveys,
            settingsDao.surveysCompleted,
            spapiConnectors.laterality
        ) { _: Unit, surveys: List<SurveyConfiguration>, surveysCompleted: Set<UUID>, laterality: Laterality ->
            Triple(surveys, surveysCompleted, laterality)
        }
        // Re-evaluate the surveys once a day
        .switchMap { triple -> Observable.interval(0L, 1L, TimeUnit.DAYS).map { triple } }
        .flatMap { (surveys, surveysCompleted, laterality) ->
            val result = surveyMatcher.getFirstValidSurvey(surveys, surveysCompleted, laterality)
            // Matcher errors are only logged, so the stream keeps running.
            result
                .tryError()
                ?.also { SLog.i("Survey Matcher error: %s", it) }
            val newSurvey = result.tryValue().toOption()
            // In the Just case, refresh runs to midnight after activeUntil: a survey ending today,
            // with now at 22:00, gives 7200 seconds.
            val now = frameworkDependency.localDateTimeNow
            // Seconds until the current survey expires or the next survey becomes active
            val refresh = when (newSurvey) {
                // With no match, refresh waits for the earliest survey whose activeFrom is after
                // today. With now at 18:00 and activeFrom two days on, that is 108000 seconds; if
                // there is no such survey it is null and no refresh is scheduled.
                Option.Empty ->
                    surveys
                        .sortedBy { it.activeFrom }
                        .firstOrNull { it.activeFrom.isAfter(now.toLocalDate()) }
                        ?.activeFrom
                        ?.atStartOfDay()
                        ?.let { now.until(it, ChronoUnit.SECONDS) }

                is Option.Just ->
                    newSurvey.value
                        .activeUntil
                        .atStartOfDay()
                        .plusDays(1L)
                        .let { now.until(it, ChronoUnit.SECONDS) }
            }
            // The value is emitted at once; the trigger push comes later and starts a new
            // evaluation.
            Observable.just(newSurvey).let { observable ->
                if (refresh != null) {
                    observable.concatWith(
                        Completable.fromAction { trigger.onNext(Unit) }
                            .delaySubscription(refresh, TimeUnit.SECONDS)
                    )
                } else {
                    observable
                }
            }
        }
        .replay(1)
        .refCount()

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun refreshAvailableSurvey() {
        trigger.onNext(Unit)
    }

    /**
     * Runs on the injected dispatcher and suspends until the DAO write completes; a failing write
     * throws from await.
     */
    suspend fun surveyCompleted(surveyId: UUID) = withContext(defaultDispatcher) {
        settingsDao.setSurveyCompleted(surveyId).await()
    }
}
