/*
 * Turns settings-area user actions and screen views into analytics events by calling the injected
 * AnalyticsAdapter, one SettingsEvent per method. Extra properties are built on the way: booleans
 * become enabled-status or success-result properties through CommonAnalyticsMapper, while
 * processor lights, tap control, button lock and system sounds go through SettingsAnalyticsMapper.
 * Side-aware methods either take a SideProperty as given or derive one from a Locus. The class
 * keeps no state of its own beyond its two injected collaborators, and the shown code imposes no
 * order on its calls.
 */
package com.privario.nucleussmart.settings.analytics

import com.privario.analytics.events.SettingsEvent
import com.privario.analytics.properties.HearingDeviceTypeProperty
import com.privario.analytics.properties.NotificationTypeProperty
import com.privario.analytics.properties.SideProperty
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.sabretooth.analytics.CommonAnalyticsMapper
import com.privario.sabretooth.analytics.analyticsSingleSideProperty
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.SystemSound
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.ProcessorTapControlVal
import javax.inject.Inject

/**
 * An analytics logger for Settings specific analytics.
 */
class SettingsAnalyticsLogger @Inject constructor(
    private val adapter: AnalyticsAdapter,
    private val nucleusSmartCommonAnalyticsLogger: NucleusSmartCommonAnalyticsLogger
) {
    /**
     * Logs no event. It hands the side to the common logger with the device type fixed to
     * HEARING_AID, so only hearing-aid device information for that side is cleared.
     */
    internal fun clearHearingAidDeviceInformation(side: SideProperty) {
        nucleusSmartCommonAnalyticsLogger.clearHearingDeviceInformation(
            side = side,
            deviceType = HearingDeviceTypeProperty.HEARING_AID
        )
    }

    internal fun logAboutScreen() {
        adapter.logEvent(SettingsEvent.ABOUT_SCREEN)
    }

    /**
     * The outcome is attached as a success-result property made by CommonAnalyticsMapper. For
     * example, false yields the failure form of that property on the same ACCOUNT_DELETION_REQUEST
     * event.
     */
    internal fun logAccountDeletionRequest(isSuccess: Boolean) {
        adapter.logEvent(
            SettingsEvent.ACCOUNT_DELETION_REQUEST,
            CommonAnalyticsMapper.mapToSuccessResultProperty(isSuccess)
        )
    }

    internal fun logAccountDeletionScreen() {
        adapter.logEvent(SettingsEvent.ACCOUNT_DELETION_SCREEN)
    }

    internal fun logAccountDetailsScreen() {
        adapter.logEvent(SettingsEvent.ACCOUNT_DETAILS_SCREEN)
    }

    internal fun logAttributionsScreen() {
        adapter.logEvent(SettingsEvent.ATTRIBUTIONS_SCREEN)
    }

    /**
     * The side comes first and the enabled status second, so a single event records both which
     * side changed and its new streaming state.
     */
    internal fun logAudioStreamingSettingsChanged(side: SideProperty, isStreamingEnabled: Boolean) {
        adapter.logEvent(
            SettingsEvent.AUDIO_STREAMING_STATE_CHANGED,
            side,
            CommonAnalyticsMapper.mapToEnabledStatusProperty(isStreamingEnabled)
        )
    }

    internal fun logAudioStreamingSettingsScreen() {
        adapter.logEvent(SettingsEvent.AUDIO_STREAMING_SCREEN)
    }

    /**
     * This method and the general notification method both log NOTIFICATION_SETTINGS_CHANGED. Only
     * the NotificationTypeProperty tells them apart: here it is ALLOW_COIL_OFF, and in the general
     * method it is GENERAL.
     */
    internal fun logChangeCoilOffNotificationSetting(isEnabled: Boolean) {
        adapter.logEvent(
            SettingsEvent.NOTIFICATION_SETTINGS_CHANGED,
            CommonAnalyticsMapper.mapToEnabledStatusProperty(isEnabled),
            NotificationTypeProperty.ALLOW_COIL_OFF
        )
    }

    internal fun logChangeNotificationSetting(isEnabled: Boolean) {
        adapter.logEvent(
            SettingsEvent.NOTIFICATION_SETTINGS_CHANGED,
            CommonAnalyticsMapper.mapToEnabledStatusProperty(isEnabled),
            NotificationTypeProperty.GENERAL
        )
    }

    internal fun logChangeProcessorBeeps(isEnabled: Boolean) {
        adapter.logEvent(
            SettingsEvent.PROCESSOR_BEEPS_CHANGED,
            CommonAnalyticsMapper.mapToEnabledStatusProperty(isEnabled)
        )
    }

    /**
     * Button lock does not use the shared enabled-status property. The boolean becomes LOCKED or
     * UNLOCKED through SettingsAnalyticsMapper.
     */
    internal fun logChangeProcessorButtonLock(isLocked: Boolean) {
        adapter.logEvent(
            SettingsEvent.PROCESSOR_BUTTON_LOCK_CHANGED,
            SettingsAnalyticsMapper.mapToProcessorButtonLockStatusProperty(isLocked)
        )
    }

    /**
     * The device-side lights enum is translated one to one into the analytics lights property
     * before logging.
     */
    internal fun logChangeProcessorLights(processorLightsValue: ProcessorLightsVal.Enum) {
        adapter.logEvent(
            SettingsEvent.PROCESSOR_LIGHTS_CHANGED,
            SettingsAnalyticsMapper.mapToNewValueProcessorLightsProperty(processorLightsValue)
        )
    }

    /**
     * The tap control enum, including its unsupported value, is translated into the analytics tap
     * control property before logging.
     */
    internal fun logChangeProcessorTapControl(processorTapControl: ProcessorTapControlVal.Enum) {
        adapter.logEvent(
            SettingsEvent.PROCESSOR_TAP_CONTROL_CHANGED,
            SettingsAnalyticsMapper.mapToProcessorTapControlSettingProperty(processorTapControl)
        )
    }

    internal fun logChangeSeparateBilateralControl(isEnabled: Boolean) {
        adapter.logEvent(
            SettingsEvent.SEPARATE_BILATERAL_CONTROL,
            CommonAnalyticsMapper.mapToEnabledStatusProperty(isEnabled)
        )
    }

    internal fun logDataSyncChanged(isEnabled: Boolean) {
        adapter.logEvent(
            SettingsEvent.DATA_SYNC_SETTINGS_CHANGED,
            CommonAnalyticsMapper.mapToEnabledStatusProperty(isEnabled)
        )
    }

    /**
     * Despite the data sync name, this logs MANAGE_PRIVACY_SETTINGS_SCREEN, and that is the event
     * any data sync screen view is recorded under.
     */
    internal fun logDataSyncScreen() {
        adapter.logEvent(SettingsEvent.MANAGE_PRIVACY_SETTINGS_SCREEN)
    }

    internal fun logDiagnosticsScreen() {
        adapter.logEvent(SettingsEvent.DIAGNOSTICS_SCREEN)
    }

    /**
     * Works like the account deletion request method: the boolean is turned into a success-result
     * property on DIAGNOSTICS_SUBMISSION.
     */
    internal fun logDiagnosticsSubmitted(isSuccess: Boolean) {
        adapter.logEvent(
            SettingsEvent.DIAGNOSTICS_SUBMISSION,
            CommonAnalyticsMapper.mapToSuccessResultProperty(isSuccess)
        )
    }

    internal fun logLogOutScreen() {
        adapter.logEvent(SettingsEvent.LOG_OUT_SCREEN)
    }

    internal fun logNotificationsScreen() {
        adapter.logEvent(SettingsEvent.NOTIFICATIONS_SCREEN)
    }

    internal fun logPrivacyPolicyScreen() {
        adapter.logEvent(SettingsEvent.PRIVACY_POLICY_SCREEN)
    }

    internal fun logRegulatoryScreen() {
        adapter.logEvent(SettingsEvent.REGULATORY_SCREEN)
    }

    /**
     * Logs BILATERAL_CONTROL_SCREEN, which is a different event from the
     * SEPARATE_BILATERAL_CONTROL event used when the setting is changed.
     */
    internal fun logSeparateBilateralScreen() {
        adapter.logEvent(SettingsEvent.BILATERAL_CONTROL_SCREEN)
    }

    internal fun logSettingsFirmwareUpdateScreen() {
        adapter.logEvent(SettingsEvent.FIRMWARE_UPDATE_SCREEN)
    }

    internal fun logSettingsHearingDeviceScreen() {
        adapter.logEvent(SettingsEvent.HEARING_DEVICE_SETTINGS_SCREEN)
    }

    internal fun logSettingsScreen() {
        adapter.logEvent(SettingsEvent.SETTINGS_SCREEN)
    }

    /**
     * This is the only method here that takes a Locus. It converts the Locus with
     * analyticsSingleSideProperty instead of receiving a ready-made SideProperty.
     */
    internal fun logStreamingStatePressed(locus: Locus) {
        adapter.logEvent(
            SettingsEvent.AUDIO_STREAMING_STATE_PRESSED,
            locus.analyticsSingleSideProperty
        )
    }

    /**
     * The whole set becomes one property. An empty set is still logged, as NONE, because of how
     * the mapper handles it.
     */
    internal fun logSystemSoundsChanged(systemSounds: Set<SystemSound>) {
        adapter.logEvent(
            SettingsEvent.SYSTEM_SOUNDS_CHANGED,
            SettingsAnalyticsMapper.mapToSystemSoundValueProperty(systemSounds)
        )
    }

    internal fun logSystemSoundsPressed() {
        adapter.logEvent(SettingsEvent.SYSTEM_SOUNDS_PRESSED)
    }

    internal fun logTermsOfUseScreen() {
        adapter.logEvent(SettingsEvent.TERMS_OF_USE_SCREEN)
    }

    /**
     * The caller's SideProperty is passed through unchanged as the only property.
     */
    internal fun logUnpairHearingDevices(side: SideProperty) {
        adapter.logEvent(SettingsEvent.UNPAIR_HEARING_DEVICES, side)
    }
}
