/*
 * Implements the app's screen navigation. Each override builds an Intent for its target screen,
 * sets the demo and onboarding flags on it, and starts it, often finishing the caller as well.
 * Notification intents are built from a plain Context and wrapped in SingleIntent, so the
 * notification code can fire them later. Onboarding hops ask the onboarding screen resolver for
 * the next step, and openOnboardingScreen turns that answer into an intent. Intents for other apps
 * and system screens go through the startSafeIntent overloads, which all end in the four-argument
 * one that checks first that something can handle the intent.
 */
package com.privario.clientremote.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.privario.cds.account.UserAccountInformation
import com.privario.clientremote.App
import com.privario.clientremote.ui.activity.ObsoleteAppActivity
import com.privario.common.util.SLog
import com.privario.nucleussmart.controls.ui.activity.HomeActivity
import com.privario.nucleussmart.controls.ui.activity.ProcessorStatusActivity
import com.privario.nucleussmart.controls.ui.activity.SetUpHearingAidAnnouncementActivity
import com.privario.nucleussmart.controls.ui.activity.SoftObsoleteAppActivity
import com.privario.nucleussmart.controls.ui.activity.SurveyActivity
import com.privario.nucleussmart.core.ErrorEventListener
import com.privario.nucleussmart.core.Navigation
import com.privario.nucleussmart.core.clearTask
import com.privario.nucleussmart.core.isConnected
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.startDemoableActivity
import com.privario.nucleussmart.core.util.countStreamingEnabled
import com.privario.nucleussmart.core.util.getBasicSpapiConnector
import com.privario.nucleussmart.core.ui.activity.DocumentViewActivity
import com.privario.nucleussmart.datasyncconsent.ui.activity.DataSyncConsentActivity
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity.FindMyProcessorActivity
import com.privario.nucleussmart.features.soundcheck.presentation.ui.activity.SoundCheckActivity
import com.privario.nucleussmart.features.uplift.presentation.root.UpliftActivity
import com.privario.nucleussmart.hearingaid.ui.HearingAidOnboardingActivity
import com.privario.nucleussmart.hearingtracker.ui.activity.HearingTrackerActivity
import com.privario.nucleussmart.onboarding.manager.OnboardingScreen
import com.privario.nucleussmart.onboarding.ui.activity.NearbyPermissionActivity
import com.privario.nucleussmart.onboarding.ui.activity.OnboardingLocationPermissionActivity
import com.privario.nucleussmart.onboarding.ui.activity.OnboardingPermissionsActivity
import com.privario.nucleussmart.onboarding.util.isOnboarding
import com.privario.nucleussmart.onboarding.util.setOnboarding
import com.privario.nucleussmart.onboarding.util.startOnboardingActivity
import com.privario.nucleussmart.pairing.ui.activity.PairingActivity
import com.privario.nucleussmart.pairing.ui.activity.PairingActivity.Companion.startPairing
import com.privario.nucleussmart.pairing.ui.activity.PhysicalPresenceTestActivity
import com.privario.nucleussmart.settings.ui.activity.SettingsActivity
import com.privario.nucleussmart.sharedresources.util.DocumentViewType
import com.privario.nucleussmart.streamingsetup.ui.activity.AshaSetupActivity.Companion.startAshaSetup
import com.privario.nucleussmart.streamingsetup.ui.activity.SetupCompletedActivity
import com.privario.nucleussmart.welcome.ui.activity.AtlasLoginActivity
import com.privario.nucleussmart.welcome.ui.activity.AtlasLoginActivity.Companion.startAtlasLogin
import com.privario.nucleussmart.welcome.ui.activity.ConnectionAwaitingActivity
import com.privario.nucleussmart.welcome.ui.activity.SplashActivity
import com.privario.nucleussmart.welcome.ui.activity.WelcomeActivity
import com.privario.sabretooth.alarms.model.AlarmType
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.demo.setDemoMode
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.spapiConnected
import com.privario.sabretooth.ui.notification.NotificationIntent
import com.privario.sabretooth.ui.notification.SingleIntent
import com.privario.wfu.util.WfuNotificationType
import com.privario.nucleussmart.core.startDemo as startDemoMode

/**
 * The app's [Navigation]: every screen-to-screen hop the features ask for. Hops from an activity
 * carry that activity's demo flag on (startDemoableActivity), so a demo session stays in demo mode
 * and a normal one stays normal; intents built for notifications open the normal app.
 */
object AppNavigation : Navigation, FlavourNavigation {

    /**
     * Passed as the acknowledgeable alarm id by getAlarmNotificationIntent, because an AlarmType
     * carries no id of its own.
     */
    private const val NO_ALARM = -1

    /*
     * Intents for notifications
     */

    private fun Context.homeIntent(): Intent = Intent(this, HomeActivity::class.java)

    /**
     * Home receives the alarm id through its acknowledgeable-alarm extra.
     */
    override fun Context.getInAppNotificationIntent(alarmId: Int): NotificationIntent =
        SingleIntent(homeIntent().putExtras(HomeActivity.getAcknowledgeableAlarmExtra(alarmId)))

    // Remote assist and remote check are switched off in this build (BuildConfig) and have no
    // screen of their own: their notifications open Home.
    override fun Context.getPushNotificationRemoteAssistIntent(): NotificationIntent =
        SingleIntent(homeIntent())

    override fun Context.getPushNotificationRemoteCheckIntent(): NotificationIntent =
        SingleIntent(homeIntent())

    /**
     * Unlike the splash and error-state hops to this same screen, clearTask is not applied here.
     */
    override fun Context.getPushNotificationUpdateAccountRequiredIntent(): NotificationIntent =
        SingleIntent(Intent(this, ObsoleteAppActivity::class.java))

    /**
     * The url is parsed as given and opened with ACTION_VIEW by whichever installed app handles
     * it.
     */
    override fun Context.getPushNotificationUpgradeRequestIntent(url: String): NotificationIntent =
        SingleIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * Shares surveyIntent with onBurgerMenuSurvey, so both paths hand SurveyActivity the same
     * configuration extra.
     */
    override fun Context.getSurveyNotificationIntent(surveyConfig: SurveyConfiguration): NotificationIntent =
        SingleIntent(surveyIntent(surveyConfig))

    /**
     * The alarm type is not put in the intent: every alarm notification opens Home with NO_ALARM
     * as its acknowledgeable alarm.
     */
    override fun Context.getAlarmNotificationIntent(alarmType: AlarmType): NotificationIntent =
        SingleIntent(homeIntent().putExtras(HomeActivity.getAcknowledgeableAlarmExtra(NO_ALARM)))

    /**
     * Same screen and true flag as the FMP_CONSENT onboarding step, but marked with
     * setOnboarding(false) here.
     */
    override fun Context.getLocationPermissionNotificationIntent(): NotificationIntent =
        SingleIntent(OnboardingLocationPermissionActivity.createIntent(this, true).setOnboarding(false))

    override fun Context.getForegroundServiceNotificationIntent(): NotificationIntent =
        SingleIntent(homeIntent())

    /**
     * The WFU notification type reaches Home as an extra.
     */
    override fun Context.getWfuNotificationIntent(type: WfuNotificationType): NotificationIntent =
        SingleIntent(homeIntent().putExtras(HomeActivity.getWfuNotificationExtra(type)))

    private fun Context.surveyIntent(surveyConfig: SurveyConfiguration): Intent =
        Intent(this, SurveyActivity::class.java).putExtra(SurveyActivity.SURVEY_CONFIGURATION, surveyConfig)

    /*
     * Remote assist
     */

    override fun Activity.onOpenHearingAidOnboarding(
        isOnboardingSequence: Boolean,
        activityResultLauncher: ActivityResultLauncher<Intent>?
    ) {
        // The intent carries this activity's demo flag. With a launcher, the result comes back to
        // the caller; without one, the screen is started plainly and no result is returned.
        val intent = HearingAidOnboardingActivity.createIntent(this, isOnboardingSequence).setDemoMode(isDemoMode)
        if (activityResultLauncher != null) {
            activityResultLauncher.launch(intent)
        } else {
            startActivity(intent)
        }
    }

    override fun Activity.onPptRequired() {
        // Marked as outside onboarding, unlike the PPT step in openOnboardingScreen.
        startDemoableActivity(Intent(this, PhysicalPresenceTestActivity::class.java).setOnboarding(false))
    }

    /*
     * Urls
     */

    override fun Activity.onUrlInterceptorAtlasLogin(countStreamingEnabled: Int) {
        // The streaming count is passed on to login, and this activity finishes so it is not on
        // the back stack behind the login screen.
        startAtlasLogin(Intent(this, AtlasLoginActivity::class.java).clearTask(), countStreamingEnabled)
        finish()
    }

    override fun Activity.onUrlInterceptorActivationCodeUpdated() {
        // The new code may change every step of the start, so the app starts over from the splash.
        startActivity(Intent(this, SplashActivity::class.java).clearTask())
        finish()
    }

    override fun Activity.onSplashObsoleteApp() {
        // The splash finishes after starting the obsolete-app screen, so back does not return to
        // it.
        startActivity(Intent(this, ObsoleteAppActivity::class.java).clearTask())
        finish()
    }

    /*
     * Web views
     */

    override fun Activity.onWebView(url: String, mimeType: String?, useBrowser: Boolean, type: DocumentViewType?) {
        // The browser is used when asked for, or when no DocumentViewType is given, since
        // DocumentViewActivity needs a type. For example, onWebView(url, null, false, null) takes
        // this branch.
        if (useBrowser || type == null) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The mime type is set only when it is known; assigning data alone leaves the
                // intent with no type.
                if (mimeType != null) setDataAndType(Uri.parse(url), mimeType) else data = Uri.parse(url)
            }
            // Uses the Boolean overload, which logs and starts nothing when no app can handle the
            // url.
            startSafeIntent(intent)
        } else {
            DocumentViewActivity.start(this, type, url)
        }
    }

    /*
     * Home
     */

    override fun Activity.onHomeSetUpHearingAid() {
        startDemoableActivity(Intent(this, SetUpHearingAidAnnouncementActivity::class.java))
    }

    override fun Activity.onBurgerMenuSettings() {
        // SettingsActivity.start receives the screen type and the isConnected() result as it
        // stands at the moment of the call.
        SettingsActivity.start(this, SettingsActivity.Type.SETTING, isConnected())
    }

    override fun Activity.onBurgerMenuFindMyProcessor() {
        startDemoableActivity(Intent(this, FindMyProcessorActivity::class.java))
    }

    override fun Activity.onBurgerMenuHearingTracker() {
        HearingTrackerActivity.start(this)
    }

    override fun Activity.onHomeSettingsAudioStreaming() {
        SettingsActivity.start(this, SettingsActivity.Type.AUDIO_STREAMING_SETTINGS, isConnected())
    }

    override fun Activity.onHomeDataSyncConsent() {
        // Marked as outside onboarding, unlike the DATA_SYNC_CONSENT onboarding step.
        startDemoableActivity(Intent(this, DataSyncConsentActivity::class.java).setOnboarding(false))
    }

    override fun Fragment.onHomeDetailedProcessorStatus() {
        // The fragment's host activity supplies the demo flag and starts the screen;
        // requireActivity() throws if the fragment is not attached.
        requireActivity().startDemoableActivity(Intent(requireContext(), ProcessorStatusActivity::class.java))
    }

    override fun Activity.onSyncingConfiguration() {
        startDemoableActivity(Intent(this, ConnectionAwaitingActivity::class.java))
    }

    override fun Activity.onDataSyncStreamingSetup() {
        // Same startAshaSetup call as the AUDIO_STREAMING onboarding step (true, null); settings
        // passes false and a chosen locus instead.
        startAshaSetup(Intent().setDemoMode(isDemoMode), true, null)
        finish()
    }

    override fun Activity.onConnectionAwaitingHome() {
        // Home opens with clearTask and the waiting screen finishes; onConnectionAwaitingSplash
        // does the same toward the splash.
        startDemoableActivity(homeIntent().clearTask())
        finish()
    }

    override fun Activity.onHomeSoftObsoleteApp() {
        startDemoableActivity(Intent(this, SoftObsoleteAppActivity::class.java))
    }

    override fun Activity.onHomeAccountUplift(userAccountInformation: UserAccountInformation) {
        // The account information travels as an intent extra, so its type must be one that
        // putExtra accepts (Parcelable or Serializable).
        startDemoableActivity(
            Intent(this, UpliftActivity::class.java)
                .putExtra(UpliftActivity.EXTRA_USER_ACCOUNT_INFORMATION, userAccountInformation)
        )
    }

    override fun Activity.onBurgerMenuSurvey(surveyConfig: SurveyConfiguration) {
        startDemoableActivity(surveyIntent(surveyConfig))
    }

    override fun Activity.onConnectionAwaitingSplash() {
        startDemoableActivity(Intent(this, SplashActivity::class.java).clearTask())
        finish()
    }

    override fun FragmentActivity.onShowNearbyPermissionScreen(isSetupDevices: Boolean) {
        startDemoableActivity(NearbyPermissionActivity.getIntent(this, isSetupDevices))
    }

    /**
     * True only when the receiver is a NearbyPermissionActivity or a subclass of it.
     */
    override fun FragmentActivity.isShowingNearbyPermissionScreen(): Boolean =
        this is NearbyPermissionActivity

    override fun Context.onErrorStateManagerObsoleteApp() {
        // With a Context receiver there is nothing to finish, so this only starts the new screen.
        startActivity(Intent(this, ObsoleteAppActivity::class.java).clearTask())
    }

    override fun Context.onErrorStateManagerAtlasLogin() {
        // No streaming count is passed here, unlike the other login hops.
        startAtlasLogin(Intent(this, AtlasLoginActivity::class.java).clearTask())
    }

    /*
     * Status
     */

    override fun Fragment.onStatusStartSoundCheck(showIntro: Boolean) {
        // showIntro picks both the type and the last argument: true gives (INTRO, true), false
        // gives (SOUND_CHECK, false).
        SoundCheckActivity.start(
            requireActivity(),
            if (showIntro) SoundCheckActivity.Type.INTRO else SoundCheckActivity.Type.SOUND_CHECK,
            showIntro
        )
    }

    // Remote check, remote counselling and remote assist are switched off by this build's
    // BuildConfig and their screens are not part of it: a hop to one (such as a remote check
    // link) only brings the app forward, as a link the app does not know does.
    override fun Activity.onOpenRemoteCheck() = notInThisBuild("remote check")

    override fun Activity.onOpenRemoteCheckDemo() = notInThisBuild("remote check demo")

    override fun Activity.onOpenRemoteCounselling() = notInThisBuild("remote counselling")

    override fun Activity.onOpenRemoteCounsellingConversation() = notInThisBuild("remote counselling conversation")

    override fun Activity.onOpenRemoteAssist() = notInThisBuild("remote assist")

    private fun Activity.notInThisBuild(feature: String) {
        SLog.w("The %s screen is not part of this build", feature)
        // getLaunchIntentForPackage can return null, and then nothing is started; otherwise the
        // app's launcher entry is started with NEW_TASK.
        packageManager.getLaunchIntentForPackage(packageName)?.let { launchIntent ->
            startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /*
     * Welcome
     */

    override fun Fragment.onWelcomeTryDemo() {
        // Calls core's startDemo (imported as startDemoMode) on the host activity, not this
        // object's Activity.startDemo.
        requireActivity().startDemoMode()
    }

    override fun Activity.startDemo() {
        // Demo mode lives in the intent: Home and every screen it opens run on the demo graph.
        startActivity(homeIntent().setDemoMode(true))
    }

    override fun Fragment.onWelcomeAtlasLogin() {
        requireActivity().run {
            // The login screen asks to turn off streaming by the number of processors streaming.
            val connector = getBasicSpapiConnector(isDemoMode)
            // The login screen opens only once the count arrives on the main thread; on an error,
            // the error is logged and no screen opens.
            connector.service.spapiConnected(connector)
                .flatMap { service -> service.countStreamingEnabled }
                .observeOnMain()
                .subscribe({ count -> startAtlasLogin(Intent(this, AtlasLoginActivity::class.java), count) },
                    { SLog.e("Failed to count the processors streaming", it) })
        }
    }

    /*
     * General onboarding
     */

    override fun <T> T.onOnboardingNextStep() where T : FragmentActivity, T : ErrorEventListener {
        val activity = this
        // The graph is chosen by the activity's demo flag, so a demo session resolves its next
        // onboarding screen from the demo graph.
        App.component(activity, activity.isDemoMode)
            .provideOnboardingScreenResolver()
            .resolveNextScreen()
            .observeOnMain()
            // The caller may finish itself straight after asking (the splash does), so the next
            // screen is opened from it regardless.
            .subscribe({ screen -> activity.openOnboardingScreen(screen) },
                { SLog.e("Failed to resolve the next onboarding screen", it) })
    }

    /**
     * Every branch finishes the caller. Most screens are started through startOnboardingActivity
     * with the caller's demo flag, while streaming setup and completion start their own way and
     * return early.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun Activity.openOnboardingScreen(screen: OnboardingScreen) {
        val intent = when (screen) {
            OnboardingScreen.WELCOME_TOUR -> Intent(this, WelcomeActivity::class.java)
            OnboardingScreen.LOGIN -> Intent(this, AtlasLoginActivity::class.java)
            // The login screen's presenter loads the signed-in user's data for this step.
            OnboardingScreen.CONNECTING_PRIVARIO -> Intent(this, AtlasLoginActivity::class.java)
            OnboardingScreen.PAIRING -> PairingActivity.createIntent(this)
            OnboardingScreen.PPT -> Intent(this, PhysicalPresenceTestActivity::class.java)
            OnboardingScreen.ACCOUNT_UPLIFT -> Intent(this, UpliftActivity::class.java)
            OnboardingScreen.POST_NOTIFICATIONS_PERMISSION -> OnboardingPermissionsActivity.createIntent(
                this,
                OnboardingPermissionsActivity.OnboardingPermission.POST_NOTIFICATIONS
            )
            // Same screen and true flag as the location permission notification, but without
            // setOnboarding(false).
            OnboardingScreen.FMP_CONSENT -> OnboardingLocationPermissionActivity.createIntent(this, true)
            OnboardingScreen.DATA_SYNC_CONSENT -> Intent(this, DataSyncConsentActivity::class.java)
            // Audio streaming and system sounds share one ASHA setup start and return before
            // startOnboardingActivity; the caller still finishes.
            OnboardingScreen.AUDIO_STREAMING, OnboardingScreen.SYSTEM_SOUNDS -> {
                startAshaSetup(Intent().setDemoMode(isDemoMode), true, null)
                finish()
                return
            }
            OnboardingScreen.COMPLETE -> {
                // At the end of an onboarding sequence the user first sees that setup is complete;
                // its finish action opens Home (onSetupCompletedHome).
                if (intent.isOnboarding) {
                    startDemoableActivity(Intent(this, SetupCompletedActivity::class.java))
                    finish()
                    return
                }
                // Onboarding is over: Home opens as a normal (not onboarding) screen.
                startActivity(homeIntent().clearTask().setDemoMode(isDemoMode))
                finish()
                return
            }
        }
        // Reached by every screen without its own branch above; the caller's demo flag is copied
        // onto the intent before it starts.
        startOnboardingActivity(intent.setDemoMode(isDemoMode))
        finish()
    }

    override fun Activity.onOnboardingSettingsAbout() {
        // Uri.fromParts builds a package URI for this app, which the system app-details settings
        // screen takes; if nothing handles it, the failure is only logged.
        startSafeIntent(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        )
    }

    override fun Activity.onOnboardingSettings() {
        SettingsActivity.start(this, SettingsActivity.Type.SETTING, isConnected())
    }

    /*
     * Setup
     */

    override fun Activity.onSetupCompletedHome() {
        startDemoableActivity(homeIntent().clearTask())
        finish()
    }

    /*
     * Settings
     */

    override fun Fragment.onSettingsStartPairing(countStreamingEnabled: Int) {
        requireActivity().run {
            // Pairing from settings carries the demo flag and is marked as outside onboarding.
            startPairing(Intent().setDemoMode(isDemoMode).setOnboarding(false), countStreamingEnabled)
        }
    }

    override fun Fragment.onSettingsAtlasLogin(countStreamingEnabled: Int) {
        requireActivity().run {
            // No demo flag is set on this intent here, unlike the pairing hop above.
            startAtlasLogin(Intent().setOnboarding(false), countStreamingEnabled)
        }
    }

    override fun Fragment.onSettingsBack() {
        // Routing back through the dispatcher lets any registered back callbacks run before the
        // activity's own handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun Fragment.onSettingsStartAshaSetup(selectedLocus: Locus?) {
        // Settings passes false and the locus chosen there, where onboarding passes true and null.
        requireActivity().run { startAshaSetup(Intent().setDemoMode(isDemoMode), false, selectedLocus) }
    }

    override fun Activity.onSettingsWfu() {
        SettingsActivity.start(this, SettingsActivity.Type.FIRMWARE_UPDATE, isConnected())
    }

    /*
     * Sound check
     */

    override fun Fragment.onSoundCheckStartInfo() {
        // Always the intro type, with false where the status screen's intro case passes true.
        SoundCheckActivity.start(requireActivity(), SoundCheckActivity.Type.INTRO, false)
    }

    /*
     * Safe intents: an intent that no installed app handles is not started.
     */

    override fun Activity.startSafeIntent(intent: Intent, onFailedToResolve: (Activity) -> Unit) {
        // Keeps plain startActivity as the start action but lets the caller decide what happens
        // when nothing resolves.
        startSafeIntent(intent, { activity, resolved -> activity.startActivity(resolved) }, onFailedToResolve)
    }

    override fun Activity.startSafeIntent(intent: Intent, onResolve: (activity: Activity, intent: Intent) -> Unit) {
        // Lets the caller supply the start action; an intent that does not resolve is only logged.
        startSafeIntent(intent, onResolve) { SLog.w("No activity handles %s", intent) }
    }

    /**
     * Default overload: plain startActivity, a log line when nothing resolves, and a Boolean
     * telling whether the start happened.
     */
    override fun Activity.startSafeIntent(intent: Intent): Boolean =
        startSafeIntent(intent, { activity, resolved -> activity.startActivity(resolved) }) {
            SLog.w("No activity handles %s", intent)
        }

    override fun Activity.startSafeIntent(
        intent: Intent,
        onResolve: (activity: Activity, intent: Intent) -> Unit,
        onFailedToResolve: (Activity) -> Unit
    ): Boolean {
        // When no handler is found, the failure callback runs and false is returned without
        // starting anything.
        if (intent.resolveActivity(packageManager) == null) {
            onFailedToResolve(this)
            return false
        }
        // A handler can still disappear between the check and the start, so an
        // ActivityNotFoundException from onResolve is handled like an unresolved intent; other
        // exceptions propagate.
        return try {
            onResolve(this, intent)
            true
        } catch (e: ActivityNotFoundException) {
            onFailedToResolve(this)
            false
        }
    }
}
