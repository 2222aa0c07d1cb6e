@file:JvmName("DeviceLocationPortKt")

package com.privario.nucleussmart.features.findmyprocessor.domain.ports

import com.privario.common.util.SLog
import com.privario.nucleussmart.features.findmyprocessor.domain.models.LocationNotAvailableException
import com.privario.nucleussmart.shared.domain.location.DomainLocation

import io.reactivex.Maybe

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * The device location. If no location update arrives within 30 seconds, the last known
 * location is returned. If no location is available, an error is returned.
 */
val DeviceLocationPort.deviceLocation: Maybe<DomainLocation>
    get() {
        // Only a timeout falls back to the last known location. An empty result from either the
        // update or the fallback becomes LocationNotAvailableException.
        return getLocationUpdate(30, TimeUnit.SECONDS)
            .onErrorResumeNext { error: Throwable ->
                if (error is TimeoutException) {
                    SLog.d("Unable to get a location update. Getting last known location.")
                    getLastKnownLocation()
                } else {
                    // Errors other than a timeout pass through unchanged; switchIfEmpty does not
                    // replace them.
                    Maybe.error(error)
                }
            }
            .switchIfEmpty(Maybe.error(LocationNotAvailableException()))
    }
