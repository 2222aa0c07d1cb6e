/*
 * Works out which onboarding screen the user should see next. resolveNextScreen starts eight
 * independent Rx checks together with Single.zip: token and user domain, pairing verification,
 * account uplift, location permission, data-sync consent, audio streaming, system sounds and
 * notification permission. resolveMissedStep then maps the combined results to the first unmet
 * step in a fixed priority order. Most checks fall back to a default on error, so one failing
 * source does not fail the whole resolution. Besides choosing a screen, the resolver writes two
 * settings flags as side effects, and it keeps the decision logic in the companion so it can be
 * tested without Android or Rx sources.
 */
package com.privario.nucleussmart.onboarding.manager

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.privario.account.AccountManager
import com.privario.cds.RootIdProvider
import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.account.UserAccountInformation
import com.privario.cds.requiresUserDomainFetch
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.util.checkDataSyncConsentReadyToFetch
import com.privario.nucleussmart.core.util.canEnableStreaming
import com.privario.nucleussmart.core.util.isStreamingEnabled
import com.privario.nucleussmart.features.uplift.domain.model.UpliftCheckResponse
import com.privario.nucleussmart.features.uplift.domain.usecase.CheckAccountUpliftUseCase
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.PermissionsStateManager
import com.privario.sabretooth.data.NotificationStateDao
import com.privario.sabretooth.data.PairingDao
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.toSide
import com.privario.sabretooth.rx.merge
import com.privario.sabretooth.service.base.location.LocationSettingsError
import com.privario.sabretooth.service.base.location.LocationSettingsOk
import com.privario.sabretooth.service.base.location.LocationSettingsRequireResolution
import com.privario.sabretooth.service.base.location.LocationSettingsUtils
import com.privario.sabretooth.service.base.location.isBackgroundLocationPermissionGranted
import com.privario.sabretooth.service.base.location.isLocationPermissionGranted
import com.privario.sabretooth.util.OsSettingsStateObservable
import com.privario.sabretooth.util.Permission
import com.privario.sabretooth.util.isPermissionGranted
import com.privario.sabretooth.util.observeAnySystemSoundsEnabled
import com.privario.spapi.SpapiManager
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.concatAll
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

/**
 * The overridden serviceConnector satisfies BaseSpapiConnected. The same connector supplies the
 * device-data, streaming, system-sounds and uplift checks.
 */
class RealOnboardingScreenResolver(
    private val appContext: Context,
    private val settingsDao: SettingsDao,
    private val pairingDao: PairingDao,
    private val processorDao: ProcessorDao,
    private val atlasAccountDao: AtlasAccountDao,
    private val accountManager: AccountManager,
    private val spapiManager: SpapiManager,
    override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    private val osSettingsStateObservable: OsSettingsStateObservable,
    private val permissionsStateManager: PermissionsStateManager,
    private val locationSettings: LocationSettingsUtils,
    private val notificationStateDao: NotificationStateDao,
    private val rootIdProvider: RootIdProvider,
    private val checkAccountUplift: CheckAccountUpliftUseCase
) : OnboardingScreenResolver,
    BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    /**
     * Emits true only when every paired connector not marked bad has both deviceNumber and
     * deviceConfiguration. With no usable connectors, all() on the empty list makes the result
     * true. Example: one bad connector missing its configuration plus one complete connector gives
     * true.
     */
    private fun checkAccountUpliftDeviceDataReady(
        serviceConnector: BaseSpapiService.Connector<BaseSpapiService>
    ): Single<Boolean> = serviceConnector.service.map { service ->
        service.pairedConnectors
            .filter { connector -> !connector.isBad }
            .all { connector ->
                connector.deviceNumber.hasValue() &&
                        connector.deviceConfiguration.hasValue()
            }
    }

    /**
     * Connects the companion's testable uplift logic to the real DAO and use-case sources, and
     * runs the chain on the io scheduler.
     */
    private fun checkAccountUpliftRequired(): Single<Boolean> {
        SLog.i("OnboardingScreenResolver: checking uplift required")
        return checkAccountUpliftRequired(
            accountUpliftShown = settingsDao.accountUpliftShown,
            deviceDataReady = checkAccountUpliftDeviceDataReady(serviceConnector),
            userAccountInformation = atlasAccountDao.userAccountInformation,
            upliftCheck = { accountInfo ->
                checkAccountUplift.invoke(
                    AccountUpliftDeviceData.fromConnected(serviceConnector),
                    Single.just(accountInfo),
                )
            },
        ).subscribeOn(Schedulers.io())
    }

    /**
     * Emits (hasToken, userDomainRequired). An empty token Maybe gives (false, false) without
     * querying the user domain. Any other error also collapses to (false, false), which
     * resolveMissedStep treats as "not logged in".
     */
    private fun checkAtlasLoginRequired(): Single<Pair<Boolean, Boolean>> = accountManager
        .retrieveAccessToken()
        .isEmpty
        .flatMap { noToken ->
            val tokenCheck =
                if (noToken) {
                    Single.just(false)
                } else {
                    // A failed domain lookup is treated as "no domain fetch needed" rather than
                    // failing the login check.
                    atlasAccountDao
                        .requiresUserDomainFetch()
                        .onErrorReturnItem(false)
                }
            // The first element is true when a token exists, so it arrives in resolveNextScreen as
            // hasAccessToken.
            tokenCheck.map { userDomainRequired ->
                !noToken to userDomainRequired
            }
        }
        .subscribeOn(Schedulers.io())
        .onErrorReturnItem(false to false)

    /**
     * True only when a hearing-aid profile exists, the connected service can enable streaming, and
     * the streaming prompt has not been shown yet. Each stage short-circuits to false, so later
     * sources are not queried.
     */
    private fun checkAudioStreamingSetupRequired(): Single<Boolean> =
        spapiManager.hasHearingAidProfile
            .flatMap { hasHearingAidProfile ->
                if (hasHearingAidProfile.not()) {
                    Single.just(false)
                } else {
                    checkConnectorsStreamingSetupRequired()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())

    private fun checkConnectorsStreamingSetupRequired(): Single<Boolean> =
        serviceConnector.service
            .flatMap { service -> service.canEnableStreaming }
            .flatMap { hasConnectorSupport ->
                if (hasConnectorSupport.not()) {
                    Single.just(false)
                } else {
                    checkDaoStreamingSetupRequired()
                }
            }

    /**
     * The stored flag records that the prompt was already shown, so setup is required only while
     * it is still false.
     */
    private fun checkDaoStreamingSetupRequired(): Single<Boolean> =
        settingsDao.onboardingAudioStreamingPrompted
            .map { onboardingAudioStreamingPrompted -> !onboardingAudioStreamingPrompted }

    private fun checkOnboardingLocationPermissionRequired(): Single<Boolean> =
        checkOnboardingLocationPermissionRequired(
            appContext,
            settingsDao,
            locationSettings,
            permissionsStateManager
        )

    /**
     * Runs as a coroutine wrapped in a Single. Below API 33 (TIRAMISU) there is no runtime
     * notification permission to request. If the permission is already granted, nothing is needed
     * either. Otherwise the screen is needed unless the user dismissed the request earlier.
     */
    private fun checkPostNotificationPermissionRequired(): Single<Boolean> = rxSingle {
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> false
            appContext.isPermissionGranted(Manifest.permission.POST_NOTIFICATIONS) -> false
            else -> {
                !notificationStateDao.getNotificationsPermissionRequestDismissed()
            }
        }
    }

    /**
     * Reads only the current value of the system-sounds observable through firstOrError. If that
     * observable completes without a value, the error turns into false in resolveNextScreen. The
     * prompt is required when any system sound is enabled, the prompt has not been shown, and
     * streaming is currently enabled on the connected service.
     */
    private fun checkSystemSoundsPromptRequired(): Single<Boolean> {
        return osSettingsStateObservable.observeAnySystemSoundsEnabled()
            .firstOrError()
            .flatMap { isAnySystemSoundsEnabled ->
                if (!isAnySystemSoundsEnabled) {
                    Single.just(false)
                } else {
                    settingsDao.onboardingSystemSoundsPrompted
                        .subscribeOn(Schedulers.io())
                        .flatMap { systemSoundsPrompted ->
                            if (systemSoundsPrompted) {
                                Single.just(false)
                            } else {
                                serviceConnector.service.spapiConnected().flatMap { service ->
                                    service.isStreamingEnabled
                                }
                            }
                        }
                }
            }
            .observeOn(Schedulers.io())
    }

    /**
     * Builds one Maybe per locus. A locus without a pairing record emits nothing, so it adds no
     * entry to the list. Because the Maybes are merged, entries follow completion order rather
     * than Locus order. Example: only one side paired and verified gives [true]; nothing paired
     * gives an empty list.
     */
    private fun checkVerifiedStates(): Single<List<Boolean>> = Locus.values
        .map { locus ->
            pairingDao.getRecord(locus)
                .flatMap {
                    // Looks up verification by the side derived from the locus that has the
                    // pairing record.
                    processorDao.getHasBeenVerified(locus.toSide()).toMaybe()
                }
                .subscribeOn(Schedulers.io())
        }
        .merge()
        .toList()

    /**
     * Defaults on error are chosen per check. Data-sync consent falls back to true, so the consent
     * screen is shown, while uplift, streaming, sounds and notifications fall back to false. A
     * failed pairing lookup becomes an empty list, which resolves as unpaired.
     */
    override fun resolveNextScreen(): Single<OnboardingScreen> =
        Single
            .zip(
                checkAtlasLoginRequired(),
                checkVerifiedStates()
                    .onErrorReturnItem(emptyList()),
                checkAccountUpliftRequired()
                    .onErrorReturnItem(false),
                checkOnboardingLocationPermissionRequired(),
                checkDataSyncConsentReadyToFetch(atlasAccountDao, settingsDao, rootIdProvider)
                    .onErrorReturnItem(true),
                checkAudioStreamingSetupRequired()
                    .onErrorReturnItem(false),
                checkSystemSoundsPromptRequired()
                    .onErrorReturnItem(false),
                checkPostNotificationPermissionRequired()
                    .onErrorReturnItem(false)
            ) { atlasLoginCheck,
                verifiedStates,
                accountUpliftRequired,
                locationPermissionRequired,
                dataSyncConsentReadyToFetch,
                audioStreamingSetupRequired,
                systemSoundsPromptRequired,
                postNotificationPermissionRequired ->

                val missedStep = resolveMissedStep(
                    hasAccessToken = atlasLoginCheck.first,
                    userDomainRequired = atlasLoginCheck.second,
                    accountUpliftRequired = accountUpliftRequired,
                    isFmpConsentRequired = locationPermissionRequired,
                    dataSyncConfirmationRequired = dataSyncConsentReadyToFetch,
                    verifiedStates = verifiedStates,
                    audioStreamingSetupRequired = audioStreamingSetupRequired,
                    systemSoundsRequired = systemSoundsPromptRequired,
                    notificationsPermissionRequired = postNotificationPermissionRequired,
                )

                // Relies on OnboardingScreen's ordering. Once resolution lands beyond FMP_CONSENT,
                // the flag is persisted so that checkOnboardingLocationPermissionRequired later
                // finds the first concat source true and reports the location screen as not
                // required. The write is fire-and-forget, and its errors are ignored.
                if (missedStep > OnboardingScreen.FMP_CONSENT) {
                    settingsDao
                        .setOnboardingLocationPermissionShouldNotBeShown(true)
                        .subscribeOn(Schedulers.io())
                        .onErrorComplete()
                        .subscribe()
                }

                // Written every time COMPLETE is resolved, so repeated calls write the flag again.
                // The subscription is not kept, and errors are swallowed.
                if (missedStep == OnboardingScreen.COMPLETE) {
                    settingsDao
                        .setOnboardingCompleted(true)
                        .also { SLog.i("Setting SettingsDao onboarding completed = true.") }
                        .onErrorComplete()
                        .subscribe()
                }

                missedStep
            }
            .spapiConnected()

    companion object {

        // Uplift is never required once it has been shown. Otherwise both "device data not ready"
        // and "no account information" end empty, and switchIfEmpty turns that into true. So an
        // unknown state, like a Failed response, leads to the uplift screen.
        @VisibleForTesting
        internal fun checkAccountUpliftRequired(
            accountUpliftShown: Single<Boolean>,
            deviceDataReady: Single<Boolean>,
            userAccountInformation: Maybe<UserAccountInformation>,
            upliftCheck: (accountInfo: UserAccountInformation) -> Single<UpliftCheckResponse>
        ): Single<Boolean> = accountUpliftShown.flatMap { upliftShown ->
            if (upliftShown) {
                SLog.i("OnboardingScreenResolver: Check uplift: uplift already shown")
                Single.just(false)
            } else {
                deviceDataReady
                    .filter {
                        // The filter drops false so that unready device data ends the chain empty
                        // instead of calling the use case.
                        if (!it) SLog.i("OnboardingScreenResolver: Check uplift: device data not ready")
                        it
                    }
                    .flatMap {
                        userAccountInformation
                            .flatMapSingleElement { accountInformation ->
                                upliftCheck(accountInformation)
                            }
                    }
                    .map { response ->
                        when (response) {
                            is UpliftCheckResponse.NotRequired -> false
                            is UpliftCheckResponse.Failed,
                            is UpliftCheckResponse.UpdateDomain,
                            is UpliftCheckResponse.UserInputRequired -> true
                        }
                    }
                    .switchIfEmpty(Single.just(true)) // device data or user account information is not ready
            }
        }

        // Only LocationSettingsOk counts as enabled. Both error and resolution-required statuses
        // mean the service is treated as disabled.
        private fun isLocationServiceDisabled(
            locationSettings: LocationSettingsUtils
        ): Single<Boolean> = locationSettings.getLocationSettingsStatus().map { status ->
            when (status) {
                LocationSettingsOk -> false
                is LocationSettingsError,
                is LocationSettingsRequireResolution -> true
            }
        }

        private fun isOnboardingLocationPermissionShouldNotBeShown(
            settingsDao: SettingsDao
        ): Single<Boolean> = settingsDao.onboardingLocationPermissionShouldNotBeShown
            .subscribeOn(Schedulers.io())

        // Asks about each location permission in turn, since concatAll subscribes to the checks
        // sequentially. Emits true only when the rationale should be shown for every one of them;
        // an empty permission list also gives true.
        private fun shouldShowRequestPermissionRationale(
            permissionsStateManager: PermissionsStateManager
        ): Single<Boolean> = Permission.Location.permissions
            .map {
                permissionsStateManager.shouldShowRequestPermissionRationale(it)
            }
            .concatAll()
            .all { it }

        // With both foreground and background location granted, the screen is never required.
        // Otherwise the three sources are reasons to hide the screen. Concat subscribes to them in
        // order, and the first true stops the chain, which is then inverted. Example: flag false,
        // service disabled true gives first() = true, so the result is false. All three false
        // makes first fall back to false, so the result is true. An error before any true becomes
        // false and therefore "required".
        @VisibleForTesting
        internal fun checkOnboardingLocationPermissionRequired(
            context: Context,
            settingsDao: SettingsDao,
            locationSettings: LocationSettingsUtils,
            permissionsStateManager: PermissionsStateManager
        ): Single<Boolean>  = if (
            context.isLocationPermissionGranted &&
            context.isBackgroundLocationPermissionGranted
        ) {
            Single.just(false)
        } else {
            Single
                .concat(
                    isOnboardingLocationPermissionShouldNotBeShown(settingsDao),
                    isLocationServiceDisabled(locationSettings),
                    shouldShowRequestPermissionRationale(permissionsStateManager),
                )
                .filter { locationScreenShouldNotBeShown ->
                    locationScreenShouldNotBeShown
                }
                .onErrorReturnItem(false)
                .first(false)
                .map { locationScreenShouldNotBeShown ->
                    !locationScreenShouldNotBeShown
                }
        }

        // Checks run in priority order and the first match wins. pairingRequired is true when at
        // least one locus has a pairing record. Examples: no token with no records gives
        // WELCOME_TOUR; no token with [true] gives LOGIN; a token with [] gives PAIRING; a token
        // with [false, false] gives PPT. The notification permission step outranks FMP_CONSENT,
        // which outranks data-sync consent.
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        internal fun resolveMissedStep(
            hasAccessToken: Boolean,
            userDomainRequired: Boolean,
            accountUpliftRequired: Boolean,
            isFmpConsentRequired: Boolean,
            dataSyncConfirmationRequired: Boolean,
            verifiedStates: List<Boolean>,
            audioStreamingSetupRequired: Boolean,
            systemSoundsRequired: Boolean,
            notificationsPermissionRequired: Boolean
        ): OnboardingScreen {
            val pairingRequired = verifiedStates.isNotEmpty()

            val lastMissedStep = when {
                !hasAccessToken && !pairingRequired -> OnboardingScreen.WELCOME_TOUR
                !hasAccessToken && pairingRequired -> OnboardingScreen.LOGIN
                userDomainRequired -> OnboardingScreen.CONNECTING_PRIVARIO
                !pairingRequired -> OnboardingScreen.PAIRING
                // Reached only with at least one pairing record, and selected when none of the
                // paired sides has been verified.
                !verifiedStates.any { it } -> OnboardingScreen.PPT
                accountUpliftRequired -> OnboardingScreen.ACCOUNT_UPLIFT
                notificationsPermissionRequired -> OnboardingScreen.POST_NOTIFICATIONS_PERMISSION
                isFmpConsentRequired -> OnboardingScreen.FMP_CONSENT
                dataSyncConfirmationRequired -> OnboardingScreen.DATA_SYNC_CONSENT
                audioStreamingSetupRequired -> OnboardingScreen.AUDIO_STREAMING
                systemSoundsRequired -> OnboardingScreen.SYSTEM_SOUNDS
                else -> OnboardingScreen.COMPLETE
            }

            // The log records only some of the inputs; uplift, location, streaming, sounds and
            // notification results are not included.
            SLog.i(
                "Onboarding: %s (at time of step resolution: [hasToken: %s] [userDomainRequired: %s] [consent required: %s] [verifiedStates: %s])",
                lastMissedStep,
                hasAccessToken,
                userDomainRequired,
                dataSyncConfirmationRequired,
                verifiedStates.joinToString(", ")
            )

            return lastMissedStep
        }
    }
}
