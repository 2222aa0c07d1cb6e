package com.privario.sabretooth.util

import android.content.Context
import android.location.LocationManager

/**
 * The phone's location service.
 */
fun Context.getLocationManager(): LocationManager =
    getSystemService(Context.LOCATION_SERVICE) as LocationManager
