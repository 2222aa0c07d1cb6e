/*
 * Decides, for devices below API level 31, whether the app is ready to scan for and pair with BLE
 * devices. Checks run in a fixed order and the first failure sets the resulting state: Bluetooth
 * (only when the build type needs BLE), then fine location permission, then the device's location
 * settings. Synchronous failures come back at once as `Single.just`, and only the last step waits
 * for an asynchronous settings query.
 */
package com.privario.sabretooth.connection

import android.content.Context

import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.service.base.location.LocationSettingsError
import com.privario.sabretooth.service.base.location.LocationSettingsOk
import com.privario.sabretooth.service.base.location.LocationSettingsRequireResolution
import com.privario.sabretooth.service.base.location.LocationSettingsStatus
import com.privario.sabretooth.service.base.location.LocationSettingsUtils
import com.privario.sabretooth.service.base.location.isBackgroundLocationPermissionGranted
import com.privario.sabretooth.service.base.location.isFineLocationPermissionGranted
import com.privario.sabretooth.service.base.location.isRequiredLocationPermissionsGranted
import com.privario.sabretooth.util.Permission
import com.privario.sabretooth.util.checkStatus
import com.privario.sabretooth.util.bluetoothAdapter

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

/**
 * Pre- API Level 31 Implementation of [PermissionsStateManager]
 */
class PreAndroidSPermissionsStateManager @Inject constructor(
    private val context: Context,
    private val appConfiguration: ApplicationConfiguration,
    private val locationSettings: LocationSettingsUtils,
    private val applicationState: Observable<ApplicationState>
) : PermissionsStateManager {

    /**
     * Returns true only when both the required location permissions and background location are
     * granted; either one missing gives false.
     */
    override fun checkAllLocationPermissionsGranted(): Boolean {
        return context.isRequiredLocationPermissionsGranted &&
            context.isBackgroundLocationPermissionGranted
    }

    override fun checkState(): Single<PreparationState> {
        if (appConfiguration.appBuildType.isBleRequired()) {
            val bluetoothAdapter = context.bluetoothAdapter

            // The null check must come before reading `isEnabled`, so a missing adapter reports
            // BluetoothNotAvailable rather than BluetoothDisabled.
            if (bluetoothAdapter == null) {
                return Single.just(BluetoothNotAvailable)
            }

            if (!bluetoothAdapter.isEnabled) {
                return Single.just(BluetoothDisabled)
            }
        }

        if (!context.isFineLocationPermissionGranted) {
            return Single.just(MissingLocationPermission)
        }

        // This `when` has no `else` branch, so every status subtype must be matched. The
        // resolution status is passed into LocationDisabled so the caller can act on it.
        fun mapToPreparationState(status: LocationSettingsStatus): PreparationState = when (status) {
            is LocationSettingsRequireResolution -> LocationDisabled(status)
            is LocationSettingsOk -> ReadyForPairing
            is LocationSettingsError -> LocationNotAvailable
        }

        // Runs only once every earlier check has passed, and its mapped result is the final state.
        return locationSettings.getLocationSettingsStatusForBleScan().map(::mapToPreparationState)
    }

    /**
     * Only the Authorized status counts as granted; every other status gives false.
     */
    override fun isGranted(permission: Permission): Boolean {
        return permission.checkStatus(context) == Permission.Status.Authorized
    }

    override fun shouldShowRequestPermissionRationale(permission: String): Single<Boolean> {
        return applicationState.shouldShowRequestPermissionRationale(permission)
    }
}
