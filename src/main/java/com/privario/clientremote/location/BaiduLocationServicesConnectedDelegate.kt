/*
 * Reports location services as always available and treats any request for an error resolution as
 * a program error.
 */
package com.privario.clientremote.location

import android.app.Activity
import android.app.PendingIntent
import android.content.DialogInterface

import com.privario.sabretooth.location.LocationServicesConnectedDelegate
import com.privario.sabretooth.service.base.location.LocationServicesStatus

class BaiduLocationServicesConnectedDelegate : LocationServicesConnectedDelegate {

    override val locationServicesStatus: LocationServicesStatus
        get() = LocationServicesStatus.AVAILABLE

    /**
     * Reading this property throws instead of returning null, so callers should check
     * locationServicesStatus first.
     */
    override val locationServicesErrorResolution: PendingIntent?
        get() = throw Exception("Baidu location services are included into APK, resolution should not be required.")

    /**
     * The exception is thrown before onClickListener could run, so the listener is never invoked.
     */
    override fun showLocationServicesErrorResolutionDialog(activity: Activity, onClickListener: (DialogInterface) -> Unit) {
        throw Exception("Baidu location services are included into APK, resolution should not be required.")
    }
}
