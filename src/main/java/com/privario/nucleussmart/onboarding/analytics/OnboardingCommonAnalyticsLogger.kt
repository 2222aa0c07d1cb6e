/*
 * Turns onboarding moments (permission screens and their outcomes, physical presence test stages
 * and the setup-completed screen) into analytics events. Most methods call adapter.logEvent
 * directly with a fixed event constant plus properties. The permission methods that take a Boolean
 * or a screen state first convert it through OnboardingCommonAnalyticsMapper. Location grant is
 * the one call handed on to NucleusSmartAnalyticsLogger instead. The class keeps no state beyond
 * its two injected collaborators, so its methods may be called in any order.
 */
package com.privario.nucleussmart.onboarding.analytics

import com.privario.analytics.events.DeviceSetupEvent
import com.privario.analytics.events.DeviceVerificationEvent
import com.privario.analytics.events.PermissionsEvent
import com.privario.analytics.properties.DeviceVerificationStageProperty
import com.privario.analytics.properties.FormFactorProperty
import com.privario.analytics.properties.HearingDeviceTypeProperty
import com.privario.analytics.properties.PermissionSectionProgressionProperty
import com.privario.analytics.properties.PermissionTypeProperty
import com.privario.analytics.properties.PhysicalPresenceTestErrorProperty
import com.privario.analytics.properties.RechargeableProperty
import com.privario.analytics.properties.SingleSideProperty
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.nucleussmart.core.model.PermissionScreenState
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import javax.inject.Inject

class OnboardingCommonAnalyticsLogger @Inject constructor(
    private val adapter: AnalyticsAdapter,
    private val nucleusSmartAnalyticsLogger: NucleusSmartAnalyticsLogger,
) {
    /**
     * Unlike the other permission methods, this one builds no event here; it delegates to
     * NucleusSmartAnalyticsLogger, so the event's shape is decided there.
     */
    fun logLocationPermissionGranted(isGranted: Boolean) {
        nucleusSmartAnalyticsLogger.logLocationPermissionGranted(isGranted)
    }

    fun logLocationPermissionScreen() {
        adapter.logEvent(PermissionsEvent.ALLOW_LOCATION_ACCESS_SCREEN)
    }

    /**
     * Skipping is logged under PERMISSION_CHANGED, the same event name the nearby and notification
     * grants use, so only the type and progression properties tell these records apart.
     */
    fun logLocationPermissionSkipped() {
        adapter.logEvent(
            PermissionsEvent.PERMISSION_CHANGED,
            PermissionTypeProperty.LOCATION,
            PermissionSectionProgressionProperty.SKIPPED
        )
    }

    /**
     * Logs PERMISSION_CHANGED for BLUETOOTH, with the Boolean turned into a status property by the
     * mapper: true gives AUTHORIZED and false gives DENIED.
     */
    fun logNearbyPermissionGranted(isGranted: Boolean) {
        adapter.logEvent(
            PermissionsEvent.PERMISSION_CHANGED,
            PermissionTypeProperty.BLUETOOTH,
            OnboardingCommonAnalyticsMapper.mapToBackgroundLocationAuthorizationStatusProperty(
                isGranted
            )
        )
    }

    /**
     * The screen state picks the event itself rather than a property. CONTINUE, TRY_AGAIN and
     * GO_TO_SETTINGS each map to a distinct screen event.
     */
    fun logNearbyPermissionScreen(screenState: PermissionScreenState) {
        adapter.logEvent(
            OnboardingCommonAnalyticsMapper.mapToPermissionsEvent(
                screenState
            )
        )
    }

    /**
     * Same shape as the nearby grant, but with NOTIFICATIONS and the notification status property;
     * for example, false maps to DENIED.
     */
    fun logNotificationPermissionGranted(isGranted: Boolean) {
        adapter.logEvent(
            PermissionsEvent.PERMISSION_CHANGED,
            PermissionTypeProperty.NOTIFICATIONS,
            OnboardingCommonAnalyticsMapper.mapToNotificationAuthorizationStatusProperty(
                isGranted
            )
        )
    }

    fun logNotificationsPermissionScreen() {
        adapter.logEvent(PermissionsEvent.ENABLE_NOTIFICATIONS_SCREEN)
    }

    /**
     * The stage property separates attempts within the presence test. Side and rechargeable are
     * nullable here and go to the adapter as given, so callers lacking that data can still log.
     */
    fun logPhysicalPresenceTest(
        side: SingleSideProperty?,
        deviceTypeProperty: HearingDeviceTypeProperty,
        formFactorProperty: FormFactorProperty,
        rechargeableProperty: RechargeableProperty?,
        deviceVerificationStageProperty: DeviceVerificationStageProperty
    ) {
        adapter.logEvent(
            DeviceVerificationEvent.PHYSICAL_PRESENCE_TEST,
            side,
            deviceTypeProperty,
            formFactorProperty,
            rechargeableProperty,
            deviceVerificationStageProperty
        )
    }

    /**
     * The error type is passed ahead of the device properties. Form factor is also nullable here,
     * unlike in the test and success events.
     */
    fun logPhysicalPresenceTestError(
        errorType: PhysicalPresenceTestErrorProperty,
        side: SingleSideProperty?,
        deviceTypeProperty: HearingDeviceTypeProperty,
        formFactorProperty: FormFactorProperty?,
        rechargeableProperty: RechargeableProperty?
    ) {
        adapter.logEvent(
            DeviceVerificationEvent.PHYSICAL_PRESENCE_TEST_ERROR,
            errorType,
            side,
            deviceTypeProperty,
            formFactorProperty,
            rechargeableProperty
        )
    }

    /**
     * This is the only presence-test event whose parameters are all non-null, so a caller must
     * know side, form factor and rechargeability before logging it.
     */
    fun logPhysicalPresenceTestSkipped(
        side: SingleSideProperty,
        deviceTypeProperty: HearingDeviceTypeProperty,
        formFactorProperty: FormFactorProperty,
        rechargeableProperty: RechargeableProperty
    ) {
        adapter.logEvent(
            DeviceVerificationEvent.PHYSICAL_PRESENCE_TEST_SKIPPED,
            side,
            deviceTypeProperty,
            formFactorProperty,
            rechargeableProperty
        )
    }

    fun logPhysicalPresenceTestSuccess(
        side: SingleSideProperty?,
        deviceTypeProperty: HearingDeviceTypeProperty,
        formFactorProperty: FormFactorProperty,
        rechargeableProperty: RechargeableProperty?
    ) {
        adapter.logEvent(
            DeviceVerificationEvent.PHYSICAL_PRESENCE_TEST_SUCCESS,
            side,
            deviceTypeProperty,
            formFactorProperty,
            rechargeableProperty
        )
    }

    fun logSetupCompletedScreen() {
        adapter.logEvent(DeviceSetupEvent.SETUP_COMPLETED_SCREEN)
    }
}
