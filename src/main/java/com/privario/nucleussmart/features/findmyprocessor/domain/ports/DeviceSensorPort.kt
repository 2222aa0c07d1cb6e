package com.privario.nucleussmart.features.findmyprocessor.domain.ports

import io.reactivex.Observable
import io.reactivex.Scheduler

/**
 * Device Sensor Port.
 *
 * Provide access to the device's sensors such as accelerometer etc.
 */
interface DeviceSensorPort {

    /**
     * Observe changes from the device's Accelerometer x, y, z motion sensors.
     *
     * @return observable of the sensors values [x, y, z]
     */
    fun observeAccelerometerSensor(scheduler: Scheduler? = null): Observable<FloatArray>
}
