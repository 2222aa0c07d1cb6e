/*
 * Adapts the platform's location settings and permission checks to DeviceLocationSettingsPort. The
 * on/off state of location services comes from an Rx stream of settings statuses that is converted
 * into a Flow. The two permission getters read the app context synchronously on every call, with
 * nothing cached.
 */
package com.privario.nucleussmart.features.findmyprocessor.services

import android.content.Context
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationSettingsPort
import com.privario.sabretooth.service.base.location.LocationSettingsOk
import com.privario.sabretooth.service.base.location.LocationSettingsUtils
import com.privario.sabretooth.service.base.location.isBackgroundLocationPermissionGranted
import com.privario.sabretooth.service.base.location.isRequiredLocationPermissionsGranted
import com.privario.sabretooth.util.DispatcherProvider
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asFlow

internal class AndroidDeviceLocationSettingsService @Inject constructor(
    private val appContext: Context,
    private val locationSettingsUtils: LocationSettingsUtils,
    private val dispatcherProvider: DispatcherProvider
) : DeviceLocationSettingsPort {

    /**
     * Emits true only when the status equals LocationSettingsOk, and distinctUntilChanged drops
     * repeats, so the statuses Ok, Ok, other yield true then false. flowOn runs the upstream
     * collection on the IO dispatcher.
     */
    override fun observeLocationServicesEnabledState(): Flow<Boolean> =
        locationSettingsUtils.observeLocationSettingsStatus()
            .map { it == LocationSettingsOk }
            .distinctUntilChanged()
            .asFlow()
            .flowOn(dispatcherProvider.IO)

    override fun getBackgroundLocationEnabled(): Boolean =
        appContext.isBackgroundLocationPermissionGranted

    override fun getLocationPermissionGranted(): Boolean =
        appContext.isRequiredLocationPermissionsGranted
}
