/*
 * The presenter drives Home from reactive streams. start() connects the service and starts both
 * notice delegates. It then subscribes the alarms, menu, sync, restart, onboarding reminder and
 * soft obsolescence streams into disposables, and finishes with checkNotifications. Every
 * subscription here moves to the main thread before it touches the view, mostly through small
 * Runnable or action classes given the presenter. Notice checks sit in their own container so
 * checkNotifications can replace them without touching the other streams. The uplift, consent and
 * reset flows run only when called, and they add to disposables so that stop() cancels them too.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.atlas.Atlas
import com.privario.cds.Cds
import com.privario.cds.RootIdProvider
import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.UserAccountInformation
import com.privario.common.util.SLog
import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger
import com.privario.nucleussmart.controls.screen.delegate.MenuNotificationsDelegate
import com.privario.nucleussmart.controls.screen.delegate.WfuLocalNotificationsDelegate
import com.privario.nucleussmart.core.data.ClientRemoteNotificationStateDao
import com.privario.nucleussmart.core.data.PrivacySettingsDao
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.manager.DomainUploadManager
import com.privario.nucleussmart.core.manager.ErrorStateManager
import com.privario.nucleussmart.core.manager.SurveyAccessor
import com.privario.nucleussmart.core.util.AppMode
import com.privario.nucleussmart.core.util.checkDataSyncConsentReadyToFetch
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.ObserveLocationSettingsStateUseCase
import com.privario.nucleussmart.features.uplift.domain.analytics.UpliftAnalyticsLogger
import com.privario.nucleussmart.features.uplift.domain.model.UpliftCheckResponse
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort
import com.privario.nucleussmart.shared.domain.featureavailability.IsFeatureAvailableUseCase
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.RemoteCheckMessage
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.usecase.OperationState
import com.privario.sabretooth.usecase.SoundProcessorRestarter
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.person.LoggedInUserManager
import com.privario.sabretooth.util.toNullable
import com.privario.wfu.connection.WfuSpapiService
import com.privario.wfu.util.WfuNotificationType
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Home: the screen holding the controls, the brief processor status and the burger menu. The
 * presenter decides which notice Home shows next (alerts, firmware notifications, restart, remote
 * check message, soft obsolescence, account uplift, data sync consent) and resets the connected
 * processors to their clinician settings.
 */
object HomeNavigation {

    /**
     * Errors this screen reports to its view through the Screen.View error type.
     */
    sealed class Error : Screen.Error() {

        /**
         * Resetting at least one side to its clinician (fitted) settings failed.
         */
        class ResetToClinicianSettingsError : Error()
    }

    interface View : Screen.View<Error>, MenuNotificationsDelegate.View {

        /**
         * Gets the negation of the non-dismissible alarms flag: a true from that stream hides the
         * menu, a false shows it.
         */
        fun onMenuVisibilityChanged(visible: Boolean)

        fun onSyncChanged(anySynced: Boolean)

        fun onShowAlerts(alarms: List<StatusAlarm>, laterality: Laterality)

        fun onShowSoundProcessorRestartRequired()

        fun onRemindHearingAidOnboarding(locus: Locus)

        fun onShowConsentReminder()

        fun onShowFirmwareUpdated()

        fun onShowWaitingForReboot()

        fun onShowRemoteCheckMessage(message: RemoteCheckMessage)

        fun onHideRemoteCheckMessage()

        fun onShowResetSettingsProgress()

        fun onResetSettingsFinished()

        fun onShowSoftObsoleteApp()

        fun onShowAccountUplift(userAccountInformation: UserAccountInformation)

        fun onShowDataSyncConsent()
    }

    /**
     * Owns the service connection for Home; serviceConnector is also shared with both notice
     * delegates.
     */
    class Presenter @Inject internal constructor(
        override val serviceConnector: BaseSpapiService.Connector<WfuSpapiService>,
        private val atlas: Atlas,
        internal val atlasAccountDao: AtlasAccountDao,
        private val cds: Cds,
        private val settingsDao: SettingsDao,
        private val notificationStateDao: ClientRemoteNotificationStateDao,
        private val appMode: AppMode,
        private val errorStateManager: ErrorStateManager,
        private val atlasConfigurationManager: AtlasConfigurationManager,
        private val domainUploadManager: DomainUploadManager,
        private val loggedInUserManager: LoggedInUserManager,
        private val applicationConfiguration: ApplicationConfiguration,
        private val privacySettingsDao: PrivacySettingsDao,
        private val soundProcessorRestarter: SoundProcessorRestarter,
        private val surveyAccessor: SurveyAccessor,
        private val rootIdProvider: RootIdProvider,
        private val checkAccountUpliftUseCase: CheckAccountUpliftUseCase,
        private val controlsAnalyticsLogger: ControlsAnalyticsLogger,
        private val upliftAnalyticsLogger: UpliftAnalyticsLogger,
        private val observeLocationSettingsStateUseCase: ObserveLocationSettingsStateUseCase,
        private val featureAvailabilitySyncSchedulerPort: FeatureAvailabilitySyncSchedulerPort,
        private val isFeatureAvailableUseCase: IsFeatureAvailableUseCase,
        private val dispatcherProvider: DispatcherProvider,
    ) : Screen.Presenter<View>(), BaseSpapiConnected<WfuSpapiService, BaseSpapiService.Connector<WfuSpapiService>> {

        // Holds the long-lived subscriptions from start() plus those from the on-demand flows;
        // cleared in stop().
        private val disposables = CompositeDisposable()

        /**
         * Notices (consent, reboot, remote check) are checked again on demand; only the last check
         * is kept.
         */
        private val notificationDisposables = CompositeDisposable()

        // The menu delegate updates the view only through applyView, so its changes follow this
        // presenter's view attachment.
        private val menuNotificationsDelegate = MenuNotificationsDelegate(
            serviceConnector,
            notificationStateDao,
            privacySettingsDao,
            surveyAccessor,
            loggedInUserManager,
            observeLocationSettingsStateUseCase,
            { block -> applyView(block) },
            dispatcherProvider,
            isFeatureAvailableUseCase
        )

        // Supplies currentNotificationObservable to checkNotifications and takes the priority set
        // by setPrioritized.
        private val wfuLocalNotificationsDelegate =
            WfuLocalNotificationsDelegate(serviceConnector, notificationStateDao)

        override fun start() {
            // Paired with disconnectSpapi in stop().
            connectSpapi()
            featureAvailabilitySyncSchedulerPort.startOneTimeWork()
            menuNotificationsDelegate.start()
            wfuLocalNotificationsDelegate.start()

            // Each emitted alarms list, even an empty one, is passed on with its laterality.
            disposables += service
                .flatMapObservable(AlarmsToShowLookup)
                .observeOnMain()
                .subscribe({ (alarms, laterality) ->
                    ShowAlertsRunnable(this, alarms, laterality).run()
                }, { SLog.e("Home alerts error", it) })

            // distinctUntilChanged forwards only changes. The sequence true, true, false reaches
            // the view twice: the menu is hidden, then shown.
            disposables += service
                .flatMapObservable(AlarmsNonDismissibleLookup)
                .distinctUntilChanged()
                .observeOnMain()
                .subscribe({ isNonDismissible ->
                    MenuVisibilityChangedRunnable(this, isNonDismissible).run()
                }, { SLog.e("Home menu visibility error", it) })

            // Because of distinctUntilChanged, the restart check below runs each time the state
            // turns from not synced to synced, not on every sync emission.
            disposables += service
                .flatMapObservable(AnyConnectorSyncedLookup)
                .distinctUntilChanged()
                .observeOnMain()
                .subscribe({ anySynced ->
                    SyncChangedRunnable(this, anySynced).run()
                    // A processor left in another mode (e.g. after a remote session) asks for a
                    // restart once it is synced.
                    if (anySynced) soundProcessorRestarter.checkIfRestartRequired()
                }, { SLog.e("Home sync state error", it) })

            // Only RestartRequired states pass; each one asks the view for a restart again.
            disposables += soundProcessorRestarter.operationStateObservable
                .filter { it is OperationState.RestartRequired }
                .observeOnMain()
                .subscribe({
                    SoundProcessorRestartRequiredRunnable(this).run()
                }, { SLog.e("Home restart required error", it) })

            // The hearing aid set-up reminder is for the device owner only (a permanent
            // association with the processor's recipient), never in demo mode.
            disposables += service
                .flatMapObservable { wfuService ->
                    Maybe.wrap(RecipientInfoLookup(wfuService))
                        .flatMap { recipient ->
                            atlasAccountDao.userAccountInformation
                                .map { account -> PermanentAssociationCheck(recipient, account) }
                        }
                        .filter { isOwner -> isOwner && !appMode.isDemoMode }
                        .flatMapObservable { RemindHearingAidOnboardingLocusLookup(wfuService) }
                }
                .flatMap { option -> option.toNullable()?.let { Observable.just(it) } ?: Observable.empty() }
                .observeOnMain()
                .subscribe({ locus ->
                    ifViewAttached(RemindHearingAidOnboardingAction(locus))
                }, { SLog.e("Hearing aid onboarding reminder error", it) })

            // Pairs the latest update status with the shown flag. firstElement takes the first
            // pair that passes the filter and then ends, so the soft obsolescence screen is shown
            // at most once per start.
            disposables += Observable.combineLatest(
                atlasConfigurationManager.appUpdateStatusObservable,
                settingsDao.softObsolescenceScreenShown.toObservable(),
                AppUpdateStatusWithShownFlag
            )
                .filter(SoftObsolescenceShouldShow)
                .firstElement()
                .subscribeOn(Schedulers.io())
                .observeOnMain()
                .subscribe({ SoftObsolescenceRunnable(this).run() }, SoftObsolescenceErrorLogger)

            // Runs last, after the long-lived streams are subscribed.
            checkNotifications()
        }

        override fun stop() {
            menuNotificationsDelegate.stop()
            wfuLocalNotificationsDelegate.stop()
            // Subscriptions are cleared before disconnectSpapi, so no stream here is still
            // subscribed when the connection is dropped.
            notificationDisposables.clear()
            disposables.clear()
            disconnectSpapi()
            super.stop()
        }

        /**
         * Gives the firmware notification of [type] priority over the others (e.g. when Home was
         * opened from that notification).
         */
        internal fun setPrioritized(type: WfuNotificationType) {
            // Only forwards the type to the delegate; it takes effect through
            // currentNotificationObservable.
            wfuLocalNotificationsDelegate.setPrioritizedType(type)
        }

        /**
         * Looks for the next notice to show: the current firmware notification, then a remote
         * check message not yet acknowledged.
         */
        fun checkNotifications() {
            // Clearing first means repeated calls never stack duplicate subscriptions.
            notificationDisposables.clear()

            // The same type emitted twice in a row is shown only once. Types other than the three
            // below are ignored.
            notificationDisposables += wfuLocalNotificationsDelegate.currentNotificationObservable
                .distinctUntilChanged()
                .observeOnMain()
                .subscribe({ type ->
                    when (type) {
                        WfuNotificationType.CONSENT_REQUIRED -> CheckNotificationsConsentReminderRunnable(this).run()
                        WfuNotificationType.WAITING_FOR_REBOOT -> CheckNotificationsWaitingForRebootRunnable(this).run()
                        WfuNotificationType.FIRMWARE_UPDATED -> CheckNotificationsFirmwareUpdatedRunnable(this).run()
                        else -> Unit
                    }
                }, CheckNotificationsWfuCheckError)

            // switchMap drops a pending acknowledgement lookup when a newer message arrives. A
            // present message is passed to CheckNotificationsMessageFilter with the acknowledged
            // ID, or with Option.Empty if no ID is stored. An absent message is passed straight
            // through.
            notificationDisposables += notificationStateDao.remoteCheckMessage
                .switchMap { messageOption ->
                    when (messageOption) {
                        is Option.Just -> notificationStateDao.acknowledgedRemoteCheckId
                            .map<Option<String>> { Option.Just(it) }
                            .toSingle(Option.Empty)
                            .flatMapObservable(CheckNotificationsMessageFilter(messageOption.value, messageOption))
                        else -> Observable.just(messageOption)
                    }
                }
                .observeOnMain()
                .subscribe({ messageOption ->
                    CheckNotificationsRemoteCheckRunnable(this, messageOption.toNullable()).run()
                }, CheckNotificationsRemoteCheckError)
        }

        /**
         * Once per sign-in: an account that needs the user's input for the uplift shows the uplift
         * screen; a domain that can be updated on its own is; otherwise the data sync consent is
         * asked for when it is still needed.
         */
        fun showAccountUpliftOrDataSyncConsentIfNeeded() {
            // Demo mode checks neither uplift nor consent.
            if (appMode.isDemoMode) return

            // The cast only changes the type argument for fromConnected. Generics are erased, so
            // it cannot fail at run time.
            @Suppress("UNCHECKED_CAST")
            val connector = serviceConnector as BaseSpapiService.Connector<BaseSpapiService>

            // Once the domain is marked refreshed, the uplift check is skipped and the stream
            // completes empty, going straight to checkDataSyncConsent.
            val upliftCheck: Maybe<UpliftCheckResponse> = if (atlasAccountDao.hasDomainBeenRefreshed) {
                Maybe.empty()
            } else {
                // Yields no response if there is no stored account.
                atlasAccountDao.userAccountInformation.flatMapSingleElement { account ->
                    checkAccountUpliftUseCase.invoke(AccountUpliftDeviceData.fromConnected(connector), Single.just(account))
                }
            }

            // Only UserInputRequired emits a value. Every other case completes empty, so the
            // success and completion handlers below never both run for one check.
            disposables += upliftCheck
                .flatMap { response ->
                    when (response) {
                        is UpliftCheckResponse.UserInputRequired -> Maybe.just(response)
                        is UpliftCheckResponse.UpdateDomain -> domainUploadManager.updateDomainIfNeeded(
                            response.userAccountInformation,
                            response.domainInfo,
                            response.deviceDataList,
                            response.recipientIdFromSp
                        )
                            .doOnSubscribe(UpdatingDomainLogger)
                            .doOnComplete { atlasAccountDao.hasDomainBeenRefreshed = true }
                            .onErrorComplete()
                            .andThen(Maybe.empty<UpliftCheckResponse>())
                        is UpliftCheckResponse.NotRequired -> Completable.fromAction {
                            // Marking the domain refreshed makes later calls skip the uplift check
                            // entirely.
                            atlasAccountDao.hasDomainBeenRefreshed = true
                        }.andThen(Maybe.empty<UpliftCheckResponse>())
                        is UpliftCheckResponse.Failed -> {
                            // A failed check is logged and treated as nothing to do, so consent is
                            // still checked.
                            SLog.e("Account uplift check failed", response.cause)
                            Maybe.empty()
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOnMain()
                .subscribe({ response ->
                    UpliftAccountRunnable(this, this, response).run()
                }, { SLog.e("Account uplift check error", it) }, {
                    // Runs for every empty result: domain already refreshed, update attempted, not
                    // required, or failed. An update that failed is swallowed by onErrorComplete
                    // and leaves the flag unset, so the check repeats on the next call. A stream
                    // error goes to the error handler and skips this consent check.
                    checkDataSyncConsent()
                })
        }

        private fun checkDataSyncConsent() {
            // Errors are turned into a value by DataSyncConsentErrorHandler, and only values kept
            // by DataSyncRequiredIdentity show the consent.
            disposables += checkDataSyncConsentReadyToFetch(atlasAccountDao, settingsDao, rootIdProvider)
                .onErrorReturn(DataSyncConsentErrorHandler)
                .filter(DataSyncRequiredIdentity)
                .observeOnMain()
                .subscribe({ DataSyncConsentRunnable(this).run() }, { SLog.e("Data sync consent check error", it) })
        }

        /**
         * Resets every synced side to the settings its clinician fitted. Progress is shown while
         * it runs; with no synced side there is nothing to reset and it counts as failed.
         */
        fun resetToClinicianSettings() {
            // Logged on every call, before the outcome is known.
            controlsAnalyticsLogger.logResetToClinicianSettings()

            // toSingle turns an empty Maybe into a NoSuchElementException. With no synced side,
            // the error branch below runs. The progress step runs at subscription on the calling
            // thread, because it sits before observeOnMain.
            disposables += service
                .flatMapMaybe(ResetRemoteSettingsForSyncedConnectors)
                .toSingle()
                .doOnSubscribe { ResetSettingsProgressRunnable(this).run() }
                .observeOnMain()
                .subscribe({
                    // Success means the reset Maybe emitted a value.
                    ResetSettingsFinishedRunnable(this).run()
                }, {
                    SLog.e("Reset to clinician settings failed", it)
                    // Both an empty reset and a failed reset end here.
                    ResetSettingsErrorRunnable(this).run()
                })
        }
    }
}
