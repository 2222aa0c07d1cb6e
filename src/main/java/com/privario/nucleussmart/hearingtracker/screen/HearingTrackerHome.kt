/*
 * Holds the view contract and presenter for the hearing tracker home screen. The presenter
 * forwards tracker selections and learn-more requests to the attached view on the handler's
 * thread. In start it reports the laterality from the connected service so the view can set up its
 * access-denied button. It also works out the user's account access level by zipping the recipient
 * from the first usable connector with the account information. That level is pushed into a
 * subject whose distinct values are logged to analytics, and it is also sent to the view.
 * Subscriptions made in start are cleared in stop, and demo mode skips the account lookup.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.DeviceAssociation
import com.privario.cds.account.UserAccountInformation
import com.privario.nucleussmart.core.model.TrackerType
import com.privario.nucleussmart.core.util.AppMode
import com.privario.nucleussmart.device.abstraction.spapi.model.toLegacy
import com.privario.nucleussmart.hearingtracker.analytics.HearingTrackerAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.BasicSpapiConnectedPresenter
import com.privario.sabretooth.screen.Screen
import com.privario.spapi.`val`.RecipientVersion1ClazzVal
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

/**
 * Contract for the Hearing Tracker Home Screen.
 */
object HearingTrackerHome {

    interface View : Screen.View<Error> {
        /**
         * Called when the user wants to view Hearing Tracker information.
         */
        fun onLearnMore(url: String)

        /**
         * Called with the account access level determined for the current user.
         */
        fun onAccountAccess(accountAccess: AccountAccess)

        /**
         * Called when a Hearing Tracker Type should be shown.
         */
        fun onShowTracker(trackerType: TrackerType)

        /**
         * Called once for each laterality emitted by the service's connectors after start.
         */
        fun onSetAccessDeniedButton(laterality: Laterality)
    }

    class Presenter @Inject constructor(
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val atlasAccountDao: AtlasAccountDao,
        private val appConfiguration: ApplicationConfiguration,
        private val appMode: AppMode,
        private val analyticsLogger: HearingTrackerAnalyticsLogger
    ) : BasicSpapiConnectedPresenter<View>() {

        /**
         * Collects every subscription made in start; clear rather than dispose keeps it usable, so
         * a later start can add to it again.
         */
        private val disposables = CompositeDisposable()

        /**
         * Keeps the latest access level. Because it replays that value to new subscribers, a start
         * following a stop logs the previous level again before any new lookup finishes.
         */
        private val accountAccess = BehaviorSubject.create<AccountAccess>()


        /**
         * Runs at once when already on the handler's looper thread, otherwise posts to it, so the
         * view is only touched on that thread.
         */
        fun handleSelection(trackerType: TrackerType) {
            if (Thread.currentThread() == handler.looper.thread) {
                showTracker(trackerType)
            } else {
                handler.post { showTracker(trackerType) }
            }
        }

        /**
         * Follows the same thread rule as handleSelection; the URL comes from the application
         * configuration.
         */
        fun learnMore() {
            if (Thread.currentThread() == handler.looper.thread) {
                onLearnMore()
            } else {
                handler.post { onLearnMore() }
            }
        }

        private fun onLearnMore() {
            ifViewAttached {
                it.onLearnMore(appConfiguration.urls.hearingTrackerLearnMore)
            }
        }

        private fun showTracker(trackerType: TrackerType) {
            ifViewAttached {
                it.onShowTracker(trackerType)
            }
        }

        override fun start() {
            super.start()

            // Identical consecutive levels are logged only once, e.g. TEMPORARY then TEMPORARY
            // logs a single event.
            disposables += accountAccess.distinctUntilChanged()
                .subscribe { analyticsLogger.logHomeScreen(it) }

            // Made before the demo-mode check, so it also runs in demo mode.
            disposables += service
                .flatMapObservable { service -> service.connectors.laterality }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { laterality ->
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached {
                            it.onSetAccessDeniedButton(laterality)
                        }
                    } else {
                        handler.post {
                            ifViewAttached {
                                it.onSetAccessDeniedButton(laterality)
                            }
                        }
                    }
                }

            // Yields an empty Maybe when no connector is usable, or the first usable one has no
            // device configuration or recipient.
            val getRecipient = service.flatMapMaybe { spapiService ->
                (spapiService.connectors.firstOrNull(SpapiConnector::isUsable)?.deviceConfiguration?.value?.recipient
                    ?.let { Maybe.just(it) }
                    ?: Maybe.empty())
            }

            // Demo mode always grants recipient-or-carer access and returns before the account
            // lookup is subscribed.
            if (appMode.isDemoMode) {
                accountAccess.onNext(AccountAccess.RECIPIENT_OR_CARER_ACCOUNT)
                if (Thread.currentThread() == handler.looper.thread) {
                    ifViewAttached {
                        it.onAccountAccess(AccountAccess.RECIPIENT_OR_CARER_ACCOUNT)
                    }
                } else {
                    handler.post {
                        ifViewAttached {
                            it.onAccountAccess(AccountAccess.RECIPIENT_OR_CARER_ACCOUNT)
                        }
                    }
                }
                return
            }

            // The account fetch is subscribed on the IO scheduler.
            val getUserAccountInformation = atlasAccountDao.userAccountInformation
                .subscribeOn(Schedulers.io())

            // onErrorComplete turns a failure on either side into empty, and zip completes empty
            // if either side is empty. toSingle then falls back to TEMPORARY_ACCOUNT, so with no
            // usable connector the result is a temporary account.
            disposables += Maybe.zip(
                getRecipient.onErrorComplete(),
                getUserAccountInformation.onErrorComplete(),
                BiFunction { recipient: RecipientVersion1ClazzVal, userAccountInformation: UserAccountInformation ->
                    val association =
                        userAccountInformation.getAssociation(recipient.toLegacy())
                    // The branch order matters. A clinician whose account has a permanent
                    // association with the recipient gets RECIPIENT_OR_CARER_ACCOUNT, not
                    // PROFESSIONAL_ACCOUNT.
                    when {
                        association is DeviceAssociation.Permanent ->
                            AccountAccess.RECIPIENT_OR_CARER_ACCOUNT

                        userAccountInformation.isClinician() -> AccountAccess.PROFESSIONAL_ACCOUNT
                        else -> AccountAccess.TEMPORARY_ACCOUNT
                    }
                }
            )
                .toSingle(AccountAccess.TEMPORARY_ACCOUNT)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { access ->
                    accountAccess.onNext(access)

                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached {
                            it.onAccountAccess(access)
                        }
                    } else {
                        handler.post {
                            ifViewAttached {
                                it.onAccountAccess(access)
                            }
                        }
                    }
                }
                .subscribe()
        }

        /**
         * Clears this presenter's subscriptions before the base class stops.
         */
        public override fun stop() {
            disposables.clear()

            super.stop()
        }
    }

    /**
     * Errors that can be encountered on the hearing tracker home page.
     */
    sealed class Error : Screen.Error()

    /**
     * The access level reported to the view and to analytics, as chosen in start.
     */
    enum class AccountAccess {
        RECIPIENT_OR_CARER_ACCOUNT,
        TEMPORARY_ACCOUNT,
        PROFESSIONAL_ACCOUNT
    }
}
