/*
 * Presents push-notification state for a screen: it watches the notification manager's stream of
 * pending notifications, keeps only the newest one per category and body key, and tells an
 * attached View to show or remove one of four kinds of UI. Remote Assist and Remote Check use Rx
 * subscriptions. The two NSA request kinds are coroutine flows that yield a notification only
 * while the app is in the background. The newest notification of each kind is cached in a field,
 * so the view can be updated again later and the notification acknowledged when the user acts on
 * it or dismisses it. start() sets all of this up and stop() tears it down.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.atlas.notifications.PushCategory
import com.privario.atlas.notifications.PushLocalisationKey.BodyKey
import com.privario.common.util.SLog
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort
import com.privario.nucleussmart.shared.domain.featureavailability.isRemoteAssistAvailable
import com.privario.sabretooth.analytics.NotificationAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.data.Notification
import com.privario.sabretooth.manager.notification.PushNotificationManager
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.model.NotificationType
import com.privario.sabretooth.model.RemoteCheckMessage
import com.privario.sabretooth.rx.distinctUntilForegroundChanged
import com.privario.sabretooth.rx.distinctUntilTopActivityChanged
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.person.LoggedInUserManager
import com.privario.sabretooth.util.toNullable
import com.privario.sabretooth.util.toOption
import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.concatAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext
import javax.inject.Inject

object PushNotification {

    /**
     * Error type for this screen's View; it adds no members of its own.
     */
    abstract class Error : com.privario.sabretooth.screen.Notification.Error()

    /**
     * Each show callback has a matching remove callback, and the presenter calls one of the pair
     * every time a notification stream emits.
     */
    interface View : com.privario.sabretooth.screen.Notification.View<Error> {

        /**
         * Notify the [View] that there is a Remote Assist session available.
         *
         * @param[localisationArguments] The arguments for the notification text.
         */
        fun onRemoteAssistAvailable(localisationArguments: List<String>?)

        /**
         * Notify the [View] to remove Remote Assist session available UI.
         */
        fun onRemoveRemoteAssistAvailable()

        /**
         * Notify the [View] that the sapien has been enrolled to [RemoteCheck].
         *
         * @param[message] The enrolment message.
         */
        fun onEnrolledToRemoteCheck(message: RemoteCheckMessage.Enrolled)

        /**
         * Notify the [View] to remove enrolled to [RemoteCheck] UI.
         */
        fun onRemoveEnrolledToRemoteCheck()

        /**
         * Notify the [View] that the sapien has an update to account request from their NSA.
         *
         * @param[titleKey] The localisation key of the title.
         * @param[bodyKey] The localisation key of the body.
         */
        fun onUpdateAccountRequired(titleKey: String, bodyKey: String)

        /**
         * Notify the [View] to remove an update account request UI.
         */
        fun onRemoveUpdateAccountRequired()

        /**
         * Notify the [View] that the sapien has an upgrade request from their NSA.
         *
         * @param[titleKey] The localisation key of the title.
         * @param[bodyKey] The localisation key of the body.
         * @param[url] The url of the upgrade.
         */
        fun onUpgradeRequest(titleKey: String, bodyKey: String, url: String)

        /**
         * Notify the [View] to remove upgrade request UI.
         */
        fun onRemoveUpgradeRequest()
    }

    /**
     * Turns the four notification streams into View callbacks, made on the handler's thread.
     */
    class Presenter
    @Inject constructor(
        private val pushNotificationManager: PushNotificationManager,
        private val applicationConfiguration: ApplicationConfiguration,
        private val featureAvailabilityStatePort: FeatureAvailabilityStatePort,
        override val serviceConnector: BaseSpapiService.Connector<WfuSpapiService>,
        private val loggedInUser: LoggedInUserManager,
        private val applicationState: Observable<ApplicationState>,
        private val analyticsLogger: NotificationAnalyticsLogger,
        private val featureAvailabilitySyncSchedulerPort: FeatureAvailabilitySyncSchedulerPort,
        private val dispatcherProvider: DispatcherProvider
    ) : WfuSpapiConnectedNotificationPresenter<View>() {

        // Holds the stream subscriptions and any pending acknowledgements; clear() in stop cancels
        // them but keeps the container usable for a later start.
        private val disposables = CompositeDisposable()

        // Each job runs in its own new CoroutineScope that nothing else cancels, so stop must
        // cancel these jobs or collection would carry on.
        private val collectorJobs = mutableListOf<Job>()

        // Cached newest notification per kind; null means no UI should be shown. These fields are
        // read by requestNotificationsUpdate and the dismiss methods.
        private var currentRemoteAssistNotification: Notification? = null
        private var currentRemoteCheckNotification: Notification? = null
        private var currentUpdateAccountRequiredNotification: Notification? = null
        private var currentUpgradeRequestNotification: Notification? = null

        override fun start() {
            super.start()

            // Monitor notification for Remote Assist availability
            val remoteAssistNotifications = featureAvailabilityStatePort.isRemoteAssistAvailable(
                applicationConfiguration.isRemoteAssistFeatureEnabled,
                loggedInUser.isMinor
            ).switchMap { available ->
                if (available) {
                    // switchMap drops this inner subscription when availability turns false, and
                    // Option.Empty then makes the view remove the Remote Assist UI.
                    observeCategoryNotifications(PushCategory.RemoteAssist)
                } else {
                    Observable.just(Option.Empty)
                }
            }.combineLatestWithApplicationState()

            // Because of combineLatestWithApplicationState, the same notification is delivered
            // again on every top-activity change, so the newly visible activity gets the callback
            // too.
            disposables += remoteAssistNotifications.subscribe { notification ->
                currentRemoteAssistNotification = notification.toNullable()
                remoteAssistAvailable(currentRemoteAssistNotification)
            }

            // Monitor notifications for Remote Check enrollment
            disposables += observeCategoryNotifications(PushCategory.RemoteCheckEnrolmentWelcome).subscribe { notification ->
                currentRemoteCheckNotification = notification.toNullable()
                // Unlike Remote Assist, this stream is not gated on feature availability and is
                // not replayed on activity changes.
                enrolledToRemoteCheck(currentRemoteCheckNotification)
            }

            // Monitor notification for Update Account status change
            collectorJobs += CoroutineScope(dispatcherProvider.Main).launch {
                // The flow is collected in this Main-dispatcher coroutine, so the field write and
                // the view callback below happen on the main thread.
                categoryNotificationsBackgroundRequiredFlow(
                    PushCategory.NsaRequests,
                    BodyKey.UpdateAccountRequired
                ).collect { notification ->
                    currentUpdateAccountRequiredNotification = notification
                    // A null arrives whenever the app comes to the foreground, so the
                    // update-account UI is removed while the app is visible.
                    updateAccountRequired(currentUpdateAccountRequiredNotification)
                }
            }

            // Monitor notification for App Upgrade required
            collectorJobs += CoroutineScope(dispatcherProvider.Main).launch {
                categoryNotificationsBackgroundRequiredFlow(
                    PushCategory.NsaRequests,
                    BodyKey.UpgradeRequest
                ).collect { notification ->
                    currentUpgradeRequestNotification = notification
                    upgradeRequest(currentUpgradeRequestNotification)
                }
            }
        }

        override fun stop() {
            // Stopping the subscriptions and jobs before super.stop means no stream can call the
            // view during or after the base teardown.
            disposables.clear()
            collectorJobs.forEach { it.cancel() }
            collectorJobs.clear()

            super.stop()
        }

        // Logs the action, then acknowledges the cached notification the same way a dismissal
        // does.
        fun processRemoteAssistNotificationContentIntentResolved() {
            analyticsLogger.logPushNotificationActioned(PushCategory.RemoteAssist)

            processRemoteAssistNotificationDismissed()
        }

        fun processRemoteAssistNotificationDismissed() {
            // Does nothing when no notification is cached. The field is not reset here; it changes
            // only when the observed stream emits again.
            currentRemoteAssistNotification?.let { notification ->
                acknowledgeNotification(notification)
            }
        }

        fun processRemoteCheckNotificationContentIntentResolved() {
            analyticsLogger.logPushNotificationActioned(PushCategory.RemoteCheckEnrolmentWelcome)

            processRemoteCheckNotificationDismissed()
        }

        fun processRemoteCheckNotificationDismissed() {
            currentRemoteCheckNotification?.let { notification ->
                acknowledgeNotification(notification)
            }
        }

        fun processUpdateAccountRequiredNotificationResolved() {
            // The body key is logged too, because both NSA request kinds share the NsaRequests
            // category.
            analyticsLogger.logPushNotificationActioned(PushCategory.NsaRequests, BodyKey.UpdateAccountRequired)

            processUpdateAccountRequiredNotificationDismissed()
        }

        fun processUpdateAccountRequiredNotificationDismissed() {
            currentUpdateAccountRequiredNotification?.let { notification ->
                acknowledgeNotification(notification)
            }
        }

        fun processUpgradeRequestNotificationResolved() {
            analyticsLogger.logPushNotificationActioned(PushCategory.NsaRequests, BodyKey.UpgradeRequest)

            processUpgradeRequestNotificationDismissed()
        }

        fun processUpgradeRequestNotificationDismissed() {
            currentUpgradeRequestNotification?.let { notification ->
                acknowledgeNotification(notification)
            }
        }

        // Replays every cached state to the view, and a null field produces the remove callback.
        // The Remote Check replay also logs a show event again and starts the one-time sync work
        // again.
        fun requestNotificationsUpdate() {
            remoteAssistAvailable(currentRemoteAssistNotification)
            enrolledToRemoteCheck(currentRemoteCheckNotification)
            updateAccountRequired(currentUpdateAccountRequiredNotification)
            upgradeRequest(currentUpgradeRequestNotification)
        }

        /**
         * Tracks the latest notification for the given [category] and [bodyKey]
         * as they arrive and acknowledges interim notifications of same [category].
         */
        private fun observeCategoryNotifications(
            category: PushCategory,
            bodyKey: BodyKey? = null
        ): Observable<Option<Notification>> {
            // Keeps notifications whose message category matches and, if given, whose body key
            // matches, so a notification with no message never matches. Sorting by id makes the
            // highest id the one kept: ids [3, 1, 2] become [1, 2, 3], 1 and 2 are acknowledged
            // and 3 is emitted. distinctUntilChanged then drops repeats of an equal result.
            return pushNotificationManager.notificationObserver.map { notifications ->
                notifications.filter { notification ->
                    (notification.message?.category == category.key &&
                            (bodyKey == null || notification.message?.bodyKey == bodyKey.key))
                }.sortedBy { it.id }
            }.acknowledgeInterimNotifications().distinctUntilChanged()
        }

        /**
         * Tracks the latest notification for the given [category] and [bodyKey]
         * as they arrive. The notification is emitted only while the app is in the background, otherwise `null`.
         */
        private suspend fun categoryNotificationsBackgroundRequiredFlow(
            category: PushCategory,
            bodyKey: BodyKey
        ): Flow<Notification?> = withContext(dispatcherProvider.IO) {
            // Each call builds its own subscription, so the two NSA flows filter and acknowledge
            // their notifications independently of each other.
            val pushCategoryNotifications = observeCategoryNotifications(category, bodyKey)

            pushCategoryNotifications
                .asFlow()
                .combine(applicationState.distinctUntilForegroundChanged().asFlow()) { notification, applicationState ->
                    if (!applicationState.isForeground) notification.toNullable() else null
                }
        }

        /**
         * Re-emits the latest item whenever the top activity changes, observed on the main thread.
         */
        private fun <Item : Any> Observable<Item>.combineLatestWithApplicationState(): Observable<Item> {
            // combineLatest waits for one item from each source. The application state only acts
            // as a trigger and is dropped by the BiFunction.
            return Observable.combineLatest<Item, ApplicationState, Item>(
                this, applicationState.distinctUntilTopActivityChanged(),
                BiFunction { item: Item, _ -> item }
            ).observeOnMain()
        }

        private fun Observable<List<Notification>>.acknowledgeInterimNotifications(): Observable<Option<Notification>> {
            // All but the last notification are acknowledged one after another, and only then is
            // the last one emitted. An empty list acknowledges nothing. If a new list arrives
            // first, switchMapSingle disposes the pending chain and that chain's result is never
            // emitted. A failing acknowledgement makes the chain error instead of emitting.
            return switchMapSingle { notifications ->
                notifications
                    .dropLast(1)
                    .map { notification ->
                        pushNotificationManager.acknowledgeNotification(notification)
                    }.concatAll()
                    .andThen(
                        Single.just(notifications.lastOrNull().toOption())
                    )
            }
        }

        private fun acknowledgeNotification(notification: Notification) {
            // The acknowledgement runs with no result passed back; the outcome is only logged, and
            // stop cancels it if it is still pending.
            disposables += pushNotificationManager.acknowledgeNotification(notification)
                .subscribe(
                    { SLog.d("Notification is removed (%s)", notification.notificationId) },
                    { SLog.w("Failed to remove notification (%s)", notification.notificationId) }
                )
        }

        /**
         * Runs [action] on the attached view, posting it to the presenter's handler when called from another thread.
         */
        private inline fun onViewThread(crossinline action: (View) -> Unit) {
            // When already on the handler's looper thread the action runs at once. Otherwise it is
            // posted to that thread, and ifViewAttached is checked again when the posted action
            // runs, so a detached view gets no callback.
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { action(it) }
            } else {
                handler.post { ifViewAttached { action(it) } }
            }
        }

        private fun remoteAssistAvailable(notification: Notification?) {
            // Only the named-session body key shows the UI, and a null (no notification, or no
            // message or body key) removes it. Any other body key matches neither branch and
            // leaves the current UI as it is.
            when (notification?.message?.bodyKey) {
                BodyKey.RemoteAssistNamedSessionStarted.key -> onViewThread {
                    it.onRemoteAssistAvailable(notification?.message?.localisationArguments)
                }
                null -> onViewThread {
                    it.onRemoveRemoteAssistAvailable()
                }
            }
        }

        private fun enrolledToRemoteCheck(notification: Notification?) {
            when (notification?.message?.bodyKey) {
                BodyKey.RemoteCheckEnrolmentWelcome.key -> {
                    // The first localisation argument is taken as the clinic name. Without one,
                    // the view is not told and no show event is logged.
                    notification?.message?.localisationArguments?.firstOrNull()?.let { clinicName ->
                        onViewThread {
                            it.onEnrolledToRemoteCheck(RemoteCheckMessage.Enrolled(clinicName, ""))
                        }

                        analyticsLogger.logNotificationShow(NotificationType.ENROLLED)
                    }
                    // Runs for every welcome notification delivered here, including replays,
                    // whether or not a clinic name was present.
                    featureAvailabilitySyncSchedulerPort.startOneTimeWork()
                }
                null -> onViewThread {
                    it.onRemoveEnrolledToRemoteCheck()
                }
            }
        }

        private fun updateAccountRequired(notification: Notification?) {
            // The body key passed on is the message's own string, which the stream's filter has
            // already matched to UpdateAccountRequired.
            val bodyKey = notification?.message?.bodyKey
            val titleKey = notification?.message?.titleKey

            // Both keys must be present to show the UI; if either is missing the UI is removed.
            if (bodyKey != null && titleKey != null) {
                onViewThread { it.onUpdateAccountRequired(titleKey, bodyKey) }
            } else {
                onViewThread { it.onRemoveUpdateAccountRequired() }
            }
        }

        private fun upgradeRequest(notification: Notification?) {
            val bodyKey = notification?.message?.bodyKey
            val titleKey = notification?.message?.titleKey
            val url = notification?.message?.url

            // The URL is required as well: a request without one removes the UI instead of showing
            // it.
            if (bodyKey != null && titleKey != null && url != null) {
                onViewThread { it.onUpgradeRequest(titleKey, bodyKey, url) }
            } else {
                onViewThread { it.onRemoveUpgradeRequest() }
            }
        }
    }
}
