package com.privario.sabretooth.service.base.location

import com.privario.sabretooth.util.getLocationManager
import android.content.Context
import android.location.LocationManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Default Implementation of @[LocationSettingsUtils] that uses @[LocationManager.GPS_PROVIDER] to check if location
 * services are enabled and returns @[LocationSettingsRequireResolution] to prompt the user to enable them.
 *
 * @param context The context used to query location settings.
 * @param resolutionAction The action run to let the user resolve disabled location services.
 *
 */
internal class DefaultLocationSettingsUtils(
    private val context: Context,
    private val resolutionAction: (ActivityResultLauncher<IntentSenderRequest>) -> Unit
) : LocationSettingsUtils {

    /**
     * Re-evaluated on every read, and only the GPS provider is checked. Any exception becomes
     * LocationSettingsError instead of an error signal.
     */
    private val currentLocationStatus: LocationSettingsStatus
        get() = try {
            if (context.getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                LocationSettingsOk
            } else {
                LocationSettingsRequireResolution(resolutionAction)
            }
        } catch (ex: Exception) {
            LocationSettingsError(ex)
        }

    /**
     * Emits the action unless location services are already enabled, in which case it completes empty.
     */
    override fun getLocationSettingsResolution(): Maybe<(ActivityResultLauncher<IntentSenderRequest>) -> Unit> {
        return Maybe.fromCallable {
            if (currentLocationStatus is LocationSettingsOk) null else resolutionAction
        }
    }

    override fun getLocationSettingsStatus(): Single<LocationSettingsStatus> {
        // fromCallable defers the check until subscription, so each subscriber gets a fresh
        // reading.
        return Single.fromCallable { currentLocationStatus }
    }

    override fun getLocationSettingsStatusForBleScan(): Single<LocationSettingsStatus> {
        return Single.fromCallable { getCurrentLocationStatusForBleScan(context, resolutionAction) }
    }

    /**
     * Emits the current status first, then recomputes it on each setting change. A new
     * LocationSettingsRequireResolution compares by identity, so consecutive ones still pass
     * distinctUntilChanged.
     */
    override fun observeLocationSettingsStatus(): Observable<LocationSettingsStatus> {
        @Suppress("RedundantLambdaArrow")
        return Observable
            .concat(
                getLocationSettingsStatus().toObservable(),
                context.observeLocationSettingChange().map { _ -> currentLocationStatus }
            )
            .distinctUntilChanged()
    }
}
