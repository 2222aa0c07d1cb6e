package com.privario.nucleussmart.features.findmyprocessor.services

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.privario.common.util.SLog
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceSensorPort
import com.privario.sabretooth.util.sensorManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Scheduler
import javax.inject.Inject

class AndroidDeviceSensorService @Inject constructor(
    private val appContext: Context
) : DeviceSensorPort {

    private fun observeSensor(
        type: Int,
        delay: Int = SensorManager.SENSOR_DELAY_NORMAL,
        scheduler: Scheduler?
    ): Observable<FloatArray> {
        val sensorManager = appContext.sensorManager
        val listener = object : SensorEventListener, Runnable {

            // Hands events from the sensor thread to the scheduler in arrival order. Each event
            // added here is matched by exactly one run(). Its values are copied, because the
            // platform reuses event objects.
            private val buffer = ArrayList<FloatArray>()

            override fun onSensorChanged(event: SensorEvent) {
                // Events that arrive after disposal are dropped and never buffered.
                if (emitter.isDisposed) {
                    return
                }

                synchronized(buffer) {
                    buffer.add(event.values.clone())
                }

                // emit on the given scheduler if there is one, so not everything runs on the sensor thread
                if (scheduler?.scheduleDirect(this) == null) {
                    run()
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
                // nothing yet
            }

            override fun run() {
                synchronized(buffer) {
                    // Removes only the oldest event, so events are emitted in the order they
                    // arrived, even when runs are delayed.
                    emitter.onNext(buffer.removeAt(0))
                }
            }

            lateinit var emitter: ObservableEmitter<FloatArray>
        }

        val source = Observable.create<FloatArray> {
            // Without a sensor manager the stream never emits, errors or completes.
            if (sensorManager == null) return@create

            val sensor = sensorManager.getDefaultSensor(type)

            // so we can access it from other methods
            listener.emitter = it

            try {
                sensorManager.registerListener(listener, sensor, delay)
            } catch (e: Exception) {
                SLog.e("Failed to register accelerometer listener", e)

                if (!it.isDisposed) {
                    it.tryOnError(e)
                }
            }
        }

        return source
            .doFinally {
                try {
                    sensorManager?.unregisterListener(listener)
                } catch (e: Exception) {
                    SLog.e("Failed to unregister accelerometer listener", e)
                }
            }
            .let { if (scheduler != null) it.subscribeOn(scheduler) else it }
    }

    override fun observeAccelerometerSensor(scheduler: Scheduler?): Observable<FloatArray> {
        return observeSensor(Sensor.TYPE_LINEAR_ACCELERATION, scheduler = scheduler)
    }
}
