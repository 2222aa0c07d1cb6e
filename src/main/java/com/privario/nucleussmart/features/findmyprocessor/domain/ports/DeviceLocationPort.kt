package com.privario.nucleussmart.features.findmyprocessor.domain.ports

import com.privario.nucleussmart.shared.domain.location.DomainLocation

import io.reactivex.Maybe
import io.reactivex.Observable

import java.util.concurrent.TimeUnit

/**
 * DeviceLocationPort is a port that provides access to the device location.
 */
interface DeviceLocationPort {

    /**
     * Returns the last known location of the device. This may be empty if the location is not available.
     */
    fun getLastKnownLocation(): Maybe<DomainLocation>

    /**
     * Returns a single location update, taking the device's GPS and other sensors into account. The update
     * must be returned within the given timeout period, otherwise an error is emitted.
     * @param timeout the time to wait for a location update.
     * @param timeUnit the time unit of the timeout
     */
    fun getLocationUpdate(timeout: Long, timeUnit: TimeUnit): Maybe<DomainLocation>

    /**
     * Observes location updates from the device's GPS and other sensors.
     */
    fun observeLocationUpdates(): Observable<DomainLocation>
}
