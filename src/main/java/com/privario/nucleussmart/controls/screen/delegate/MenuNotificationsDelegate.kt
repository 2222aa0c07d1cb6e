/*
 * Computes the notification badges and feature-availability flags for the app menu from reactive
 * sources and pushes each change to a View. It draws on notification DAOs, feature flags, the
 * logged-in user, firmware bundle states from the connected service, location settings and the
 * current survey. start() wires these into RxJava chains held in one CompositeDisposable, and
 * stop() disposes them. Badge counts from five sources are combined into one record, adjusted for
 * minors, and delivered on the main thread as a total plus per-section counts.
 */
package com.privario.nucleussmart.controls.screen.delegate

import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.PrivacySettingsDao
import com.privario.nucleussmart.core.manager.SurveyAccessor
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.util.badgeNotificationCount
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.badgeVisibility
import com.privario.nucleussmart.shared.domain.featureavailability.DomainFeatureKey
import com.privario.nucleussmart.shared.domain.featureavailability.IsFeatureAvailableUseCase
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.data.NotificationStateDao
import com.privario.sabretooth.rx.combineLatest
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.person.LoggedInUserManager
import com.privario.sabretooth.util.toNullable
import com.privario.wfu.WfuBundleFsm
import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.schedulers.Schedulers
import kotlin.math.min
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable

/**
 * Turns the services' streams into View callbacks. The View is reached only through applyView, so
 * the delegate never holds it directly.
 */
public class MenuNotificationsDelegate(
    override val serviceConnector: BaseSpapiService.Connector<WfuSpapiService>,
    private val notificationStateDao: NotificationStateDao,
    private val privacySettingsDao: PrivacySettingsDao,
    private val surveyAccessor: SurveyAccessor,
    private val loggedInUser: LoggedInUserManager,
    private val observeLocationSettingsState: ObserveLocationSettingsStateUseCase,
    private val applyView: (View.() -> Unit) -> Unit,
    private val dispatcherProvider: DispatcherProvider,
    private val isFeatureAvailableUseCase: IsFeatureAvailableUseCase
) : BaseSpapiConnected<WfuSpapiService, BaseSpapiService.Connector<WfuSpapiService>> {

    /**
     * Holds every subscription made in start(). clear() disposes them but leaves the container
     * usable, so start() can add to it again after stop().
     */
    private val disposables = CompositeDisposable()

    fun start() {
        // cache() subscribes to the flag flow once and replays every emitted value to each later
        // subscriber. Its three consumers (the availability callback, the Remote Check badge and
        // the privacy badge count) therefore share one upstream collection.
        val remoteCheckIsFeatureEnabledObservable = isFeatureAvailableUseCase.isFeatureEnabled(DomainFeatureKey.REMOTE_CHECK_MENU)
            .asObservable(dispatcherProvider.IO)
            .cache()

        // replay(1).refCount() shares one upstream subscription while at least one subscriber
        // exists, and gives a late subscriber the latest value.
        val remoteAssistIsFeatureEnabledObservable = isFeatureAvailableUseCase.isFeatureEnabled(DomainFeatureKey.REMOTE_ASSIST_MENU)
            .asObservable(dispatcherProvider.IO)
            .replay(1)
            .refCount()

        // switchMap drops the previous DAO subscription whenever the flag changes. The badge is
        // therefore 1 only while the newest flag is true and the DAO reports attention.
        val remoteCheckNotificationObservable: Observable<Int> = remoteCheckIsFeatureEnabledObservable
            .switchMap { isFeatureEnabled ->
                notificationStateDao.remoteCheckNeedsAttention
                    .map { needsAttention ->
                        if (isFeatureEnabled && needsAttention) {
                            1
                        } else {
                            0
                        }
                    }
            }
            .doOnError { SLog.e("Remote Check notification count error", it) }
            .onErrorReturnItem(0)

        disposables += remoteCheckIsFeatureEnabledObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isFeatureEnabled: Boolean ->
                    applyView {
                        onRemoteCheckAvailableChanged(isFeatureEnabled)
                    }
                },
                {
                    SLog.e("Remote Check available error", it)
                }
            )

        disposables += remoteAssistIsFeatureEnabledObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { remoteAssistAvailable: Boolean ->
                    applyView {
                        onRemoteAssistAvailableChanged(remoteAssistAvailable)
                    }
                },
                {
                    SLog.e("Remote Check available error", it)
                }
            )

        // Emits once both sources have a value. A minor never sees Remote Counselling as
        // available, whatever the message state.
        val remoteCounsellingObservable = Observable.combineLatest(
            loggedInUser.isMinor.toObservable(),
            notificationStateDao.remoteCounsellingHasMessages
        ) { isMinor: Boolean, hasMessages: Boolean ->
            hasMessages && !isMinor
        }

        disposables += remoteCounsellingObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { applyView { onRemoteCounsellingAvailableChanged(it) } },
                { SLog.e("Error getting Remote Counselling has messages", it) }
            )

        // On error, onErrorReturnItem emits 0 and completes. combineLatest then keeps 0 as this
        // source's last value.
        val remoteCounsellingNotificationObservable: Observable<Int> = notificationStateDao.remoteCounsellingUnreadMessagesCount
            .doOnError { SLog.e("Error getting Remote Counselling unread messages count", it) }
            .onErrorReturnItem(0)

        // Counts the connected service's firmware bundles that are in one of three states. For
        // example, two ReadyToUpdate bundles and one ConsentRequired give 3.
        val notificationCountObservable = service
            .flatMapObservable {
                it.firmwareUpdateManager.bundleState.combineLatest()
            }
            .map { bundleStates ->
                // Count the firmware update states that wait for the user
                bundleStates.count {
                    val isActionable = it is WfuBundleFsm.State.ConsentRequired ||
                            it is WfuBundleFsm.State.WaitingForValidBundle ||
                            it is WfuBundleFsm.State.ReadyToUpdate

                    isActionable
                }
            }
            .distinctUntilChanged()

            // Only 0 or 1 is emitted, so a badge is shown instead of a count.
            .map { min(1, it) }

            .doOnError { SLog.e("notificationCountObservable error", it) }
            .onErrorReturnItem(0)

        // The firmware badge (0 or 1) and the privacy settings badge count both feed the Settings
        // section.
        val settingsObservables = listOf(
            notificationCountObservable,

            privacySettingsDao.badgeNotificationCount(remoteCheckIsFeatureEnabledObservable, loggedInUser)
        )

        // Emits only after every listed observable has emitted, and sums their latest values. For
        // example, firmware 1 plus a privacy count of 2 gives 2 + 1 = 3.
        val settingsBadgeObservable: Observable<Int> = settingsObservables.combineLatest { itemValues ->
            itemValues.sum()
        }

        // The Find My Processor badge is 1 while the location settings state asks for visibility,
        // and 0 otherwise.
        val findMyProcessorNotificationObservable: Observable<Int> = observeLocationSettingsState.badgeVisibility
            .map { if (it) 1 else 0 }
            .asObservable()

        // Each source starts with 0 or Empty so the combined stream emits at once. Without these,
        // no counts would reach the View until all five sources had emitted.
        disposables += Observable.combineLatest(
            findMyProcessorNotificationObservable.startWith(0),
            settingsBadgeObservable.startWith(0),
            remoteCheckNotificationObservable.startWith(0),
            remoteCounsellingNotificationObservable.startWith(0),
            surveyAccessor.currentSurvey.startWith(Option.Empty)
        ) { findMyProcessorCount: Int, settingsCount: Int, remoteCheckCount: Int, remoteCounsellingCount: Int,
            surveyConfig: Option<SurveyConfiguration> ->
            NotificationCounts(findMyProcessorCount, settingsCount, remoteCheckCount, remoteCounsellingCount, surveyConfig)
        }.observeOn(Schedulers.computation())
            // For minors the remote counselling count is moved into the remote check count
            .switchMap { counts ->
                if (counts.remoteCounsellingCount > 0) {
                    // Looks up whether the user is a minor only when there is a counselling count
                    // to move. switchMap discards a pending lookup when newer counts arrive. For
                    // example, remoteCheck 1 and counselling 3 for a minor become remoteCheck 4
                    // and counselling 0, so the total stays the same.
                    loggedInUser.isMinor.toObservable().flatMap { isMinor ->
                        Observable.just(if (isMinor) counts.copy(remoteCheckCount = counts.remoteCounsellingCount + counts.remoteCheckCount, remoteCounsellingCount = 0) else counts)
                    }
                } else {
                    Observable.just(counts)
                }
            }
            .observeOnMain()
            .subscribe({
                        applyView {
                            // The total adds 1 for a present survey. For example, settings 3, Find
                            // My Processor 1, Remote Check 4, counselling 0 and a survey give 9.
                            onTotalNotificationsCountChanged(it.settingsCount + it.findMyProcessorCount + it.remoteCheckCount + it.remoteCounsellingCount + surveyCount(it.surveyConfig))
                            onFindMyProcessorNotificationsCountChanged(it.findMyProcessorCount)
                            onSettingsNotificationsCountChanged(it.settingsCount)
                            onRemoteCheckNotificationsCountChanged(it.remoteCheckCount)
                            onRemoteCounsellingNotificationsCountChanged(it.remoteCounsellingCount)
                            onSurveyConfigChanged(it.surveyConfig.toNullable())
                        }
                    }, { SLog.e("Error on notification counts subscription", it) })

        // Onboarding is reported as available while the service's locus holds a non-null value.
        disposables += service
            .flatMapObservable { service ->
                service.connectors.bimodalOnboardingAvailableLocus.map {
                    it.toNullable() != null
                }
            }
            .observeOnMain()
            .subscribe({ hearingAidOnboardingAvailable ->
                applyView {
                    onHearingAidOnboardingAvailabilityChanged(hearingAidOnboardingAvailable)
                }
            }, { SLog.e("Error getting onboarding availability", it) })
    }

    /**
     * Disposes every chain started by start(). No callbacks reach the View after this until
     * start() runs again.
     */
    fun stop() {
        disposables.clear()
    }

    /**
     * Receives counts and availability flags on the main thread, each through applyView.
     */
    public interface View {
        public fun onTotalNotificationsCountChanged(count: Int)
        public fun onFindMyProcessorNotificationsCountChanged(count: Int)
        public fun onSettingsNotificationsCountChanged(count: Int)
        public fun onRemoteCheckNotificationsCountChanged(count: Int)
        public fun onRemoteCounsellingNotificationsCountChanged(count: Int)
        public fun onRemoteCheckAvailableChanged(isAvailable: Boolean)
        public fun onRemoteAssistAvailableChanged(isAvailable: Boolean)
        public fun onRemoteCounsellingAvailableChanged(isAvailable: Boolean)
        public fun onHearingAidOnboardingAvailabilityChanged(isAvailable: Boolean)
        public fun onSurveyConfigChanged(surveyConfig: SurveyConfiguration?)
    }
}

/**
 * A present survey adds one to the total badge. Its configuration is passed to the View
 * separately.
 */
private fun surveyCount(surveyConfig: Option<SurveyConfiguration>): Int = when (surveyConfig) {
    Option.Empty -> 0
    is Option.Just -> 1
}
