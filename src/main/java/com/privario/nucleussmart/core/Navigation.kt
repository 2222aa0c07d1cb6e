package com.privario.nucleussmart.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.privario.cds.account.UserAccountInformation
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.sharedresources.util.DocumentViewType
import com.privario.sabretooth.alarms.model.AlarmType
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.notification.NotificationIntent
import com.privario.sabretooth.util.SafeIntentNavigation
import com.privario.wfu.util.WfuNotificationType
import android.net.Uri
import android.os.Bundle
import com.privario.nucleussmart.core.util.analytics.asDemoable
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.demo.setDemoMode
import com.privario.sabretooth.rx.distinctUntilTopActivityChanged
import com.privario.sabretooth.ui.compose.util.NavigationProvider
import com.privario.sabretooth.util.ApplicationStateProvider
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Abstraction for navigation via activity intents.
 */
interface Navigation : SafeIntentNavigation {

    /** Indicates that an in-app notification has been selected and should be displayed. */
    fun Context.getInAppNotificationIntent(alarmId: Int): NotificationIntent

    /** Indicates that a remote assist push notification has been tapped and action should
     * be taken. Action taken should display the Remote Assist screen. It is acceptable for the
     * application modules to use the Navigation.kt action for navigating to remote assist. */
    fun Context.getPushNotificationRemoteAssistIntent(): NotificationIntent

    /** Indicates that a remote check push notification  has been tapped and action should
     * be taken. Action taken should display the Remote Check screen. */
    fun Context.getPushNotificationRemoteCheckIntent(): NotificationIntent

    /** Indicates that an obsolete app push notification  has been tapped and action should
     * be taken. Action taken should display the Update Account screen. */
    fun Context.getPushNotificationUpdateAccountRequiredIntent(): NotificationIntent

    /** Indicates that an upgrade request push notification has been tapped and action should
     * be taken for the given url. */
    fun Context.getPushNotificationUpgradeRequestIntent(url: String): NotificationIntent

    /**
     * Indicates that a survey has been selected and action should be taken.  Action taken should
     * display the survey.
     *
     * It is acceptable for the application modules to use the Navigation.kt action for navigating
     * to the survey.
     */
    fun Context.getSurveyNotificationIntent(surveyConfig: SurveyConfiguration): NotificationIntent

    /**
     * Indicates that an alarm notification has been selected and should be displayed.
     */
    fun Context.getAlarmNotificationIntent(alarmType: AlarmType): NotificationIntent

    /**
     * Indicates that a notification requesting access to location permission has been selected and should be displayed.
     */
    fun Context.getLocationPermissionNotificationIntent(): NotificationIntent

    /**
     * Foreground service notification
     */
    fun Context.getForegroundServiceNotificationIntent(): NotificationIntent

    /** Indicates that a wireless firmware upgrade notification has been tapped and action should
     *  be taken. Action taken should display the WFU flow. */
    fun Context.getWfuNotificationIntent(type: WfuNotificationType): NotificationIntent

    /*
     * Remote Assist
     */

    /**
     * Click on Download app and complete onboarding from remote assist screen.
     */
    fun Activity.onOpenHearingAidOnboarding(
        isOnboardingSequence: Boolean = false,
        activityResultLauncher: ActivityResultLauncher<Intent>? = null
    )

    /**
     * Finish remote assist screen after click
     * on next from remote assist.
     * */
    fun Activity.onPptRequired()

    /*
     * Urls
     */

    /**
     * Intercept login credentials from URL entered manually by the user.
     */
    fun Activity.onUrlInterceptorAtlasLogin(countStreamingEnabled: Int)

    /**
     * Intercept an updated activation code.
     */
    fun Activity.onUrlInterceptorActivationCodeUpdated()

    /**
     * Obsolete-app entry from splash; onHomeSoftObsoleteApp and onErrorStateManagerObsoleteApp
     * cover the other entry points.
     */
    fun Activity.onSplashObsoleteApp()

    /*
     * Web views
     */

    /**
     * Open external link
     */
    fun Activity.onWebView(url: String, mimeType: String? = null, useBrowser: Boolean, type: DocumentViewType?)

    /*
     * Home
     */

    /**
     * Start hearing processor set-up flow.
     */
    fun Activity.onHomeSetUpHearingAid()

    /**
     * Navigate to the settings screen
     */
    fun Activity.onBurgerMenuSettings()

    /**
     * Burger menu entry; the receiver is the hosting Activity, not a Fragment.
     */
    fun Activity.onBurgerMenuFindMyProcessor()

    /**
     * Like onBurgerMenuFindMyProcessor, this needs only the calling Activity and no arguments.
     */
    fun Activity.onBurgerMenuHearingTracker()

    /**
     * Navigate to settings for audio streaming
     */
    fun Activity.onHomeSettingsAudioStreaming()

    /**
     * Navigate to data sync consent
     */
    fun Activity.onHomeDataSyncConsent()

    /**
     * Show the detailed processor status.
     */
    fun Fragment.onHomeDetailedProcessorStatus()

    /**
     * Takes no arguments, so any configuration state must be obtained by the implementation.
     */
    fun Activity.onSyncingConfiguration()

    fun Activity.onDataSyncStreamingSetup()

    /**
     * Home variant of the connection-awaiting step; onConnectionAwaitingSplash is the splash
     * counterpart.
     */
    fun Activity.onConnectionAwaitingHome()

    /**
     * Soft variant of the obsolete-app flow, reached from home rather than splash.
     */
    fun Activity.onHomeSoftObsoleteApp()

    /**
     * The caller must supply the UserAccountInformation; there is no overload without it.
     */
    fun Activity.onHomeAccountUplift(userAccountInformation: UserAccountInformation)

    /**
     * Takes the same SurveyConfiguration type as getSurveyNotificationIntent, but is reached from
     * the burger menu instead of a notification.
     */
    fun Activity.onBurgerMenuSurvey(surveyConfig: SurveyConfiguration)

    /**
     * Splash variant of the connection-awaiting step; onConnectionAwaitingHome is the home
     * counterpart.
     */
    fun Activity.onConnectionAwaitingSplash()

    /**
     * Needs a FragmentActivity rather than a plain Activity; use isShowingNearbyPermissionScreen
     * to check whether the screen is already up.
     */
    fun FragmentActivity.onShowNearbyPermissionScreen(isSetupDevices: Boolean)

    /**
     * Reports whether the screen opened by onShowNearbyPermissionScreen is showing on this
     * activity.
     */
    fun FragmentActivity.isShowingNearbyPermissionScreen(): Boolean

    /**
     * Context receiver rather than Activity, so it can be called from code holding only a Context.
     */
    fun Context.onErrorStateManagerObsoleteApp()

    /**
     * Same Context receiver as onErrorStateManagerObsoleteApp; unlike the other Atlas login
     * entries, no streaming count is passed.
     */
    fun Context.onErrorStateManagerAtlasLogin()

    /*
     * Status
     */

    /**
     * Start sound check flow.
     */
    fun Fragment.onStatusStartSoundCheck(showIntro: Boolean)

    /**
     * Starts remote check.
     */
    fun Activity.onOpenRemoteCheck()

    /**
     * Starts remote check Demo.
     */
    fun Activity.onOpenRemoteCheckDemo()

    /**
     * Starts remote counselling.
     */
    fun Activity.onOpenRemoteCounselling()

    /**
     * Starts remote counselling conversation page.
     */
    fun Activity.onOpenRemoteCounsellingConversation()

    /**
     * Starts remote assist
     */
    fun Activity.onOpenRemoteAssist()

    /*
     * Welcome
     */

    /**
     * Try out the app with a demo processor.
     */
    fun Fragment.onWelcomeTryDemo()

    /**
     * Start demo flow.
     */
    fun Activity.startDemo()

    /**
     * Start Atlas flow.
     */
    fun Fragment.onWelcomeAtlasLogin()

    /*
     * General onboarding
     */

    /**
     * Launch the next step of the given onboarding activity.
     */
    fun <T> T.onOnboardingNextStep() where T : FragmentActivity, T : ErrorEventListener

    /**
     * Take user to system settings page - about the app
     */
    fun Activity.onOnboardingSettingsAbout()

    /**
     * Go to settings screen for current onboarding step
     */
    fun Activity.onOnboardingSettings()

    /*
     * Setup
     */

    /**
     * Onboarding for setup finished.
     */
    fun Activity.onSetupCompletedHome()

    /*
     * Settings
     */

    /**
     * Start pairing for a new device, taking the count of streaming-enabled devices
     * into account.
     */
    fun Fragment.onSettingsStartPairing(countStreamingEnabled: Int)

    /**
     * Takes the same streaming-enabled device count as onSettingsStartPairing and
     * onUrlInterceptorAtlasLogin.
     */
    fun Fragment.onSettingsAtlasLogin(countStreamingEnabled: Int)

    /**
     * Fragment receiver, so back navigation starts from the settings fragment rather than its
     * activity.
     */
    fun Fragment.onSettingsBack()

    /**
     * selectedLocus is nullable, so implementations must handle setup with no locus chosen.
     */
    fun Fragment.onSettingsStartAshaSetup(selectedLocus: Locus?)

    /**
     * Unlike the other settings entries, this takes an Activity receiver, not a Fragment.
     */
    fun Activity.onSettingsWfu()

    /*
     * Sound Check
     */

    fun Fragment.onSoundCheckStartInfo ()
}

@Suppress("NOTHING_TO_INLINE")
inline fun Activity.startShareIntent(content: String) {
    val intent = Intent(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_TEXT, content)
        .setType("text/plain")

    // The text is parsed as a URI so a URL can also be offered as an HTML view target alongside
    // the plain-text share targets.
    val uri = Uri.parse(content)
    val initialIntent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/html")
    val chroomeChooser = Intent.createChooser(intent, null)
    chroomeChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(initialIntent))

    startActivity(chroomeChooser)
}

/**
 * Clears task when starting next activity
 * @see [FLAG_ACTIVITY_CLEAR_TASK, FLAG_ACTIVITY_NEW_TASK]
 */
inline fun Intent.clearTask(): Intent = addFlags(
    Intent.FLAG_ACTIVITY_NEW_TASK or
        Intent.FLAG_ACTIVITY_CLEAR_TASK)

private const val EXTRA_REQUEST_ENABLE_BLUETOOTH = "REQUEST_ENABLE_BLUETOOTH"

/**
 * Adds a [Boolean] extra requesting that the launched activity request bluetooth to be enabled
 */
fun Intent.requestEnableBluetooth(): Intent = putExtra(EXTRA_REQUEST_ENABLE_BLUETOOTH, true)

/**
 * Retrieve [Boolean] extra indicating whether the launching source requires that bluetooth be enabled
 */
fun Intent.isRequestEnableBluetooth() = getBooleanExtra(EXTRA_REQUEST_ENABLE_BLUETOOTH, false)

/**
 * Requires the Application to implement NavigationProvider with a Navigation instance; otherwise
 * this throws ClassCastException.
 */
fun Context.getNavigation(): Navigation =
    (applicationContext as NavigationProvider<*>).navigation as Navigation

inline fun <T> Context.navigate(destination: Navigation.() -> T) =
    getNavigation().destination()

inline fun Activity.navigate(destination: Navigation.() -> Unit) =
    getNavigation().destination()

/**
 * requireContext throws if the fragment is not attached.
 */
inline fun Fragment.navigate(destination: Navigation.() -> Unit) =
    requireContext().navigate(destination)

fun Activity.startSafeUriIntent(uri: String) {
    startSafeIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
}

fun Fragment.startSafeUriIntent(uri: String) { requireActivity().startSafeUriIntent(uri) }

inline fun Activity.startSafeUriIntent(uri: Uri) {
    startSafeIntent(Intent(Intent.ACTION_VIEW, uri))
}

inline fun Fragment.startSafeUriIntent(uri: Uri) { requireActivity().startSafeUriIntent(uri) }

fun Activity.startSafeIntent(intent: Intent) {
    with(getNavigation()) { this@startSafeIntent.startSafeIntent(intent) }
}

inline fun Fragment.startSafeIntent(intent: Intent) { requireActivity().startSafeIntent(intent) }

/**
 * Attempts to launch the provided [Intent] [intent] from [this]. Invokes the [onFailedToResolve] closure
 * if the Intent cannot be launched
 */
fun Activity.startSafeIntent(intent: Intent, onFailedToResolve: Activity.() -> Unit) {
    with(getNavigation()) { this@startSafeIntent.startSafeIntent(intent, onFailedToResolve = onFailedToResolve) }
}

/**
 * Attempts to launch the provided [Intent] [intent] from [this]. Invokes the [onFailedToResolve] closure
 * if the Intent cannot be launched
 */
fun Fragment.startSafeIntent(intent: Intent, onFailedToResolve: Activity.() -> Unit) { requireActivity().startSafeIntent(intent, onFailedToResolve) }

/**
 * Attempts to launch the provided [Intent] [intent] from [this]. Invokes the [onResolve] closure if the
 * Intent can be resolved
 */
fun Activity.startSafeIntent(intent: Intent, onResolve: Activity.(Intent) -> Unit) {
    with(getNavigation()) { this@startSafeIntent.startSafeIntent(intent, onResolve = onResolve) }
}

/**
 * Attempts to launch the provided [Intent] [intent] from [this]. Invokes the [onResolve] closure if the
 * Intent can be resolved
 */
fun Fragment.startSafeIntent(intent: Intent, onResolve: Activity.(Intent) -> Unit) { requireActivity().startSafeIntent(intent, onResolve) }

private const val EXTRA_CONNECTED = "CONNECTED"

/**
 * Adds the Boolean [connected] extra to [this]
 */
fun Bundle.setConnected(connected: Boolean): Bundle = apply {
    // isConnected reads this key from the intent extras, so this Bundle must become those extras;
    // a missing key reads as connected.
    putBoolean(EXTRA_CONNECTED, connected)
}

/**
 * Retrieve boolean extra corresponding to a "connected" state, if unavailable assumes "connected"
 */
fun Activity.isConnected() =
    intent.getBooleanExtra(EXTRA_CONNECTED, true)

/**
 * Ensures the demo component is created, on a background thread
 */
fun Context.startDemoInitialization() {
    // Fire-and-forget: the Disposable is dropped and no error handler is given, so a failure goes
    // to the RxJava global error handler.
    Completable.fromAction {
        asDemoable.ensureDemoComponent()
    }
        .subscribeOn(Schedulers.computation())
        .subscribe()
}

fun Activity.startDemo() {
    // Initialization is only started here, not awaited; navigation proceeds while the demo
    // component is built on the computation scheduler.
    startDemoInitialization()
    this.navigate { this@startDemo.startDemo() }
}

/**
 * Exits Demo mode, using [this] to determine where to start the exit
 * routine from
 */
fun Activity.exitDemo() {

    // Nullable var so the subscriber can dispose its own subscription once it has been assigned.
    var demoSub: Disposable? = null
    // Each change of top activity while still in demo mode finishes that activity, so the demo
    // stack unwinds one activity per emission until a non-demo state arrives, which releases the
    // demo component and ends the subscription.
    demoSub = (applicationContext as ApplicationStateProvider).applicationStateObservable.distinctUntilTopActivityChanged().subscribe {
        if (it.isDemoMode) {
            // we must be an Activity, as that must be where the current exit routine is coming from
            it.topActivity?.get()?.finish()
        } else {

            // We're not in demo mode. Exit the demo component and clean up the RxJava subscription.
            this@exitDemo.asDemoable.releaseDemoComponent()
            demoSub?.dispose()
        }
    }
}

/**
 * Method used to relaunch an Activity while maintaining the demo app's "demo mode"
 */
fun Activity.startDemoableActivity(intent: Intent) {
    // Copies this activity's demo flag onto the next intent so demo mode carries across launches.
    intent.setDemoMode(isDemoMode)
    startActivity(intent)
}

inline fun Fragment.startDemoableActivity(intent: Intent) = requireActivity().startDemoableActivity(intent)
