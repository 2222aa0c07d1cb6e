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
