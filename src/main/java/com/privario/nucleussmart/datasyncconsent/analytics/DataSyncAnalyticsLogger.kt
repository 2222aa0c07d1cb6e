/*
 * Turns data sync permission moments into analytics events: each method forwards a fixed
 * PermissionsEvent to the injected adapter, and the authorization change also sends the data sync
 * type and a progression property.
 */
package com.privario.nucleussmart.datasyncconsent.analytics

import com.privario.analytics.events.PermissionsEvent
import com.privario.analytics.properties.PermissionSectionProgressionProperty
import com.privario.analytics.properties.PermissionTypeProperty
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import javax.inject.Inject

/**
 * Provide helper methods for data sync feature related analytics logging
 */
class DataSyncAnalyticsLogger @Inject constructor(private val adapter: AnalyticsAdapter) {

    fun logDataSyncAuthorizationChanged(permissionSectionProgression: PermissionSectionProgressionProperty) =
        adapter.logEvent(
            PermissionsEvent.PERMISSION_CHANGED,
            PermissionTypeProperty.DATA_SYNC,
            permissionSectionProgression
        )

    /**
     * The flag picks the screen event: true logs the consent screen, false logs the
     * enable-data-sync screen.
     */
    fun logDataSyncConsentScreen(isDataSyncEnabled: Boolean) =
        if (isDataSyncEnabled)
            adapter.logEvent(PermissionsEvent.DATA_SYNC_CONSENT_SCREEN)
        else
            adapter.logEvent(PermissionsEvent.ENABLE_DATA_SYNC_SCREEN)

    fun logPermissionsDevicePreparationScreen() {
        adapter.logEvent(PermissionsEvent.PREPARING_YOUR_DEVICES_SCREEN)
    }
}
