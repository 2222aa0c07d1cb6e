package com.privario.sabretooth.service.base.location

import com.privario.sabretooth.util.getLocationManager
import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.core.location.LocationManagerCompat
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Observable service for device location settings.
 */
interface LocationSettingsUtils {
    /**
     * Returns Maybe that emits a resolution action, or completes without a value if no resolution is required.
     */
    fun getLocationSettingsResolution(): Maybe<(ActivityResultLauncher<IntentSenderRequest>) -> Unit>

    /**
     * Emits the current status of the device location settings.
     */
    fun getLocationSettingsStatus(): Single<LocationSettingsStatus>

    /**
     * Emits the status of the device location settings for a BLE scan.
     */
    fun getLocationSettingsStatusForBleScan(): Single<LocationSettingsStatus>

    /**
     * Observe location preferences.
     */
    fun observeLocationSettingsStatus(): Observable<LocationSettingsStatus>

    /**
     * Return the current status of the location settings, or an error status if it can't be determined.
     */
    fun getCurrentLocationStatusForBleScan(context: Context, resolutionAction: (ActivityResultLauncher<IntentSenderRequest>) -> Unit): LocationSettingsStatus =
        try {
            // Disabled location is the only case that needs resolution; the caller's action is
            // carried in the status so it can be launched later.
            if (!LocationManagerCompat.isLocationEnabled(context.getLocationManager())) {
                LocationSettingsRequireResolution(resolutionAction)
            } else {
                LocationSettingsOk
            }
        } catch (e: Exception) {
            // Any exception from the location check becomes an error status instead of reaching
            // the caller.
            LocationSettingsError(e)
        }
}
