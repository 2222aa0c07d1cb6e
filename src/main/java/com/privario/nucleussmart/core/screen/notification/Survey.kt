/*
 * Shows a survey notification once a configured delay has passed since the survey was first seen,
 * and cancels it when there is no survey or the user dismissed it. Presenter combines the current
 * survey with an internal trigger. For each survey it reads the dismissed flag and the stored
 * first-seen timestamp, saving the current time as that timestamp if none is stored. While the
 * delay is still running it schedules a new trigger and emits nothing. The result is delivered to
 * the attached View on the main thread. start() builds this chain and stop() tears it down.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao
import com.privario.nucleussmart.core.manager.SurveyAccessor
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Notification
import com.privario.sabretooth.util.Option
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Stuff for the survey notifications.
 */
object Survey {
    class Presenter @Inject constructor(
        private val surveyAccessor: SurveyAccessor,
        private val notificationStateDao: ClientRemoteNotificationStateDao,
        private val frameworkDependency: FrameworkDependency,
        private val notificationDelayProvider: SurveyNotificationDelayProvider
    ) : Notification.Presenter<View>() {

        /**
         * Holds both the dismissal writes and the start() chain, so stop() drops all of them
         * together.
         */
        private val disposables = CompositeDisposable()

        /**
         * Seeded with Unit so combineLatest fires as soon as currentSurvey emits; each later
         * onNext reruns the whole check against the latest survey.
         */
        private val trigger = BehaviorSubject.createDefault(Unit)

        /**
         * Writes the flag on the io scheduler and swallows errors; the view is only cancelled once
         * the next trigger or survey emission reads the flag back.
         */
        fun setSurveyDismissed(surveyId: UUID) {
            disposables += notificationStateDao.setSurveyNotificationDismissed(surveyId).onErrorComplete()
                .subscribeOn(Schedulers.io()).subscribe()
        }

        override fun start() {
            super.start()

            // The trigger value is ignored; only the latest survey configuration flows on.
            disposables += Observable.combineLatest(trigger, surveyAccessor.currentSurvey) { _, surveyConfig -> surveyConfig }
                .flatMap { surveyConfig ->
                    when (surveyConfig) {
                        is Option.Just -> {
                            val surveyId = surveyConfig.value.id
                            // Any DAO error ends this inner stream without emitting, through
                            // onErrorResumeNext, so the outer subscription keeps running.
                            notificationStateDao.getSurveyNotificationDismissed(surveyId)
                                .flatMapObservable { dismissed ->
                                    if (dismissed) {
                                        // A dismissed survey maps to Empty so the view cancels its
                                        // notification.
                                        Observable.just(Option.Empty)
                                    } else {
                                        notificationStateDao.getSurveyNotificationTimestamp(surveyId)
                                            .switchIfEmpty(
                                                Single.defer {
                                                    // Deferred so the clock is read at subscription, and
                                                    // the same value is both stored and used as the
                                                    // timestamp.
                                                    val utcNow = frameworkDependency.date.time
                                                    notificationStateDao.setSurveyNotificationTimestamp(surveyId, utcNow)
                                                        .andThen(Single.just(utcNow))
                                                }
                                            )
                                            .flatMapObservable { timestamp ->
                                                // Until the delay has passed, wait and then re-trigger the check
                                                val delay = (timestamp + notificationDelayProvider.delayMillis - frameworkDependency.date.time).coerceAtLeast(0)
                                                // Example: timestamp 1000, delayMillis 5000, now
                                                // 3000 gives 3000 ms left, so it waits; at now 7000
                                                // the value is -1000, coerced to 0, and the survey
                                                // is emitted.
                                                when (delay) {
                                                    0L -> Observable.just(surveyConfig)
                                                    else -> {
                                                        // The trigger fires only after the remaining delay.
                                                        // This rerun recomputes the delay against the stored
                                                        // timestamp, normally reaching 0.
                                                        Observable.defer {
                                                            trigger.onNext(Unit)
                                                            Observable.empty<Option<SurveyConfiguration>>()
                                                        }.delaySubscription(delay, TimeUnit.MILLISECONDS)
                                                    }
                                                }
                                            }
                                    }
                                }
                                .onErrorResumeNext(Observable.empty())
                        }
                        is Option.Empty -> Observable.just(surveyConfig)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { option ->
                    when (option) {
                        is Option.Just ->
                            if (Thread.currentThread() === handler.looper.thread) {
                                // The handler's looper thread is used for view calls. Off that
                                // thread the call is posted, and ifViewAttached skips it when no
                                // view is attached.
                                ifViewAttached { view -> view.onSurveyNotify(option.value) }
                            } else {
                                handler.post { ifViewAttached { view -> view.onSurveyNotify(option.value) } }
                            }
                        is Option.Empty ->
                            if (Thread.currentThread() === handler.looper.thread) {
                                ifViewAttached { view -> view.onCancelNotification() }
                            } else {
                                handler.post { ifViewAttached { view -> view.onCancelNotification() } }
                            }
                    }
                }
        }

        override fun stop() {
            super.stop()
            // clear() rather than dispose(), so a later start() can add new subscriptions.
            disposables.clear()
        }
    }

    abstract class Error : Notification.Error()

    interface View : Notification.View<Error> {
        fun onSurveyNotify(surveyConfig: SurveyConfiguration)
        fun onCancelNotification()
    }
}
