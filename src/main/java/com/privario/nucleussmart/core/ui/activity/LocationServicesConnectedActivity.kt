/*
 * Lets an activity report location-services state by forwarding both the status and the
 * error-resolution intent to a delegate property that the implementing activity must supply.
 */
package com.privario.nucleussmart.core.ui.activity

import android.app.PendingIntent
import com.privario.sabretooth.location.LocationServicesConnectedDelegate
import com.privario.sabretooth.service.base.location.LocationServicesConnected
import com.privario.sabretooth.service.base.location.LocationServicesStatus

interface LocationServicesConnectedActivity : LocationServicesConnected {

    var locationServicesConnectedDelegate: LocationServicesConnectedDelegate

    override fun getLocationServicesStatus(): LocationServicesStatus {
        return locationServicesConnectedDelegate.locationServicesStatus
    }

    /**
     * The result is nullable, so callers must handle the case where the delegate offers no
     * resolution.
     */
    fun getLocationServicesErrorResolution(): PendingIntent? {
        return locationServicesConnectedDelegate.locationServicesErrorResolution
    }

}
