/*
 * Keeps push notification tokens and received notifications in the DAO, using the push service as
 * the source of both. On construction it subscribes to incoming notifications and saves each one
 * under the current active token, then triggers the registration scheduler. getActiveToken reads
 * the stored token and, when asked to create one, falls back to the service with
 * connectivity-aware retries. New and obsoleted tokens both lead to another scheduler call, so
 * registration runs after every token change.
 */
package com.privario.sabretooth.manager.notification

import com.privario.common.util.SLog
import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.data.Notification
import com.privario.sabretooth.data.PushNotificationDao
import com.privario.sabretooth.data.TokenInformation
import com.privario.sabretooth.rx.firstOrError
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.service.base.notification.PushNotificationsService
import com.privario.sabretooth.util.toNullable
import com.privario.spapi.util.doOnFirst
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * @param notificationDao [PushNotificationDao] to store data associated with the push
 *      notification feature.
 * @param pushNotificationsService [PushNotificationsService] to receive push notifications and manage the token.
 * @param tokensRegistrationScheduler scheduler for tokens registration job
 */
class DefaultPushNotificationManager(
    private val notificationDao: PushNotificationDao,
    private val pushNotificationsService: PushNotificationsService,
    private val networkConnectivity: NetworkConnectivity,
    private val frameworkDependency: FrameworkDependency,
    private val tokensRegistrationScheduler: () -> Unit
) : PushNotificationManager {

    /**
     * Holds the subscription made in init, which saves incoming notifications.
     */
    private val disposables = CompositeDisposable()

    override val tokens = notificationDao.observeTokens().subscribeOn(Schedulers.io())

    init {
        // Each notification looks up the token without creating one, so it is only saved if a
        // token already exists. onErrorComplete is applied per notification, so a failed lookup or
        // insert drops that notification but keeps the outer stream alive for later ones.
        disposables += pushNotificationsService.notificationObservable
                .flatMapCompletable { data ->
                    SLog.i("A new push notification received.")
                    getActiveToken(false)
                            .flatMapCompletable {
                                with(PushNotificationManager) { notificationDao.insertNotification(it, data) }
                                        .doOnComplete {
                                            SLog.i("A new push notification saved.")
                                        }
                            }
                            .onErrorComplete()
                }
                .subscribe()

        // Runs on every construction, after the notification subscription is in place.
        tokensRegistrationScheduler()
    }

    /**
     * Resolved per subscriber. If no token is stored at subscription time, the Maybe is empty and
     * the observable completes without emitting.
     */
    override val notificationObserver =
        getActiveToken(create = false).flatMapObservable { notificationDao.observeNotifications(it.token) }

    override fun acknowledgeNotification(notification: Notification): Completable =
            notificationDao.deleteNotification(notification)
                    .subscribeOn(Schedulers.io())
                    .doOnComplete {
                        SLog.i("A push notification has been deleted.")
                    }

    /**
     * ignoreElement discards the DAO's result, so callers only see completion or error.
     */
    override fun onTokenRegistered(token: String, deregistrationToken: String): Completable =
        notificationDao.registerToken(token, deregistrationToken).ignoreElement().subscribeOn(Schedulers.io())

    override fun deleteToken(tokenInformation: TokenInformation): Completable =
        notificationDao.deleteToken(tokenInformation).ignoreElement().subscribeOn(Schedulers.io()).doOnComplete {
            SLog.i("A push notification token has been deleted.")
        }

    /**
     * Only the first value of observeActiveToken is used. An empty optional becomes an empty
     * Maybe, which is what switchIfEmpty reacts to below.
     */
    override fun getActiveToken(create: Boolean): Maybe<TokenInformation> =
        observeActiveToken
                .firstOrError()
                .flatMapMaybe {
                    it.toNullable()?.let {
                        Maybe.just(it)
                    } ?: Maybe.empty()
                }
                .let { maybe ->
                    if (create) {
                        // Runs only when no token is stored. Otherwise the stored token is
                        // returned and the service is never asked.
                        maybe.switchIfEmpty(
                            pushNotificationsService.ensureToken()
                                .retryWhen {
                                    it.flatMap { error ->
                                        SLog.i("Scheduled Ensure token after error", error)

                                        // The default retry time is one minute after the failure.
                                        // For example, a failure at elapsedRealtime 10_000 gives
                                        // retryAt 70_000. If the device is connected, the timer
                                        // below waits max(70_000 − 10_000, 0) = 60_000 ms.
                                        var retryAt = frameworkDependency.elapsedRealtime + 60_000L
                                        networkConnectivity.observeConnectivityChanges()
                                            .doOnFirst {
                                                // Only the first connectivity value is checked. If
                                                // the device starts offline, retryAt becomes 0, so
                                                // once a connected state arrives the delay is max(0
                                                // − now, 0) = 0 and the retry happens at once.
                                                if (!it.isConnected) {
                                                    SLog.i("Waiting for Internet connection for registering push notificaton token.")
                                                    retryAt = 0L
                                                }
                                            }
                                            .firstOrError(predicate = { it.isConnected })
                                            .flatMapPublisher {
                                                Flowable.timer(
                                                    max(retryAt - frameworkDependency.elapsedRealtime, 0L),
                                                    TimeUnit.MILLISECONDS
                                                )
                                            }
                                    }
                                }
                                .flatMap {
                                    // The new token is stored with a null second field and false,
                                    // and is emitted only after the insert completes.
                                    val information = TokenInformation(it, null, false)
                                    notificationDao
                                        .insertToken(information)
                                        .subscribeOn(Schedulers.io())
                                        .andThen(Single.just(information))
                                        .doOnSuccess {
                                            SLog.i("A new push notification token has been created.")
                                            // Invoked only after the token is saved, so the
                                            // scheduled registration job can find it.
                                            tokensRegistrationScheduler.invoke()
                                        }
                                }.toMaybe()
                        )
                    } else {
                        maybe
                    }
                }

    override fun obsoleteCurrentToken(): Completable {
        // If no token is stored, this completes without calling the service or the scheduler.
        // Otherwise the service token is deleted before the DAO marks the old one obsolete.
        // doFinally invokes the scheduler whether those steps succeed or fail.
        @Suppress("CheckResult")
        return getActiveToken(false)
                .flatMapCompletable { oldToken ->
                    pushNotificationsService.deleteToken()
                            .andThen(
                                    notificationDao.obsoleteToken(oldToken.token, true)
                                            .ignoreElement()
                                            .subscribeOn(Schedulers.io())
                                            .doOnComplete {
                                                SLog.i("A push notification token has been obsoleted.")
                                            }

                            )
                            .doFinally {
                                tokensRegistrationScheduler.invoke()
                            }
                }
    }
}
