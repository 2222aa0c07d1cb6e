/*
 * Adapts the Baidu LocationClient to DeviceLocationPort with RxJava. One deferred stream, shared
 * by all callers, checks fine-location permission, then registers a listener that turns each
 * usable fix into a DomainLocation. start and stop keep a synchronized counter, so the client is
 * set up only when the count leaves zero and is stopped only when it returns to zero. One-shot
 * requests take the first shared fix under a timeout, and the last-known lookup converts the
 * client's cached fix.
 */
package com.privario.sabretooth.service.baidu.location

import android.annotation.SuppressLint
import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.privario.common.util.SLog
import com.privario.nucleussmart.features.findmyprocessor.domain.models.LocationPermissionException
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationPort
import com.privario.nucleussmart.shared.domain.location.DomainLocation
import com.privario.sabretooth.service.base.location.isFineLocationPermissionGranted
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class BaiduDeviceLocationService(
    private val appContext: Context,
    private val locationOption: LocationClientOption
) : DeviceLocationPort {

    @SuppressLint("SimpleDateFormat")
    private val locationDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val locationClient = LocationClient(appContext)
    /**
     * Number of start calls not yet matched by stop; the client runs only while this is above
     * zero.
     */
    @Volatile
    private var startedTimes = 0
    /**
     * replay(1).refCount() shares one client session among subscribers: the first subscriber runs
     * defer, later ones get the latest fix at once, and disposing the last one runs doFinally.
     */
    private val locationStateObservable =
        Observable.defer {
            // A missing permission becomes an error before any listener is registered, so there is
            // nothing to stop.
            checkSystemSettings()?.let {
                return@defer Observable.error(it)
            }
            val locationListener = object : BDAbstractLocationListener() {

                // Assigned in create before start registers the listener, so callbacks see it
                // initialized.
                lateinit var emitter: ObservableEmitter<DomainLocation>

                override fun onReceiveLocation(location: BDLocation) {
                    // Fixes of other types map to null and are dropped without emitting.
                    location.toLocation()?.let {
                        emitter.onNext(it)
                    }
                }

            }
            Observable
                .create<DomainLocation> {
                    locationListener.emitter = it
                    start(locationListener)
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { stop(locationListener) }
        }
            .replay(1).refCount()

    private fun checkSystemSettings(): Exception? =
        when {
            !appContext.isFineLocationPermissionGranted -> LocationPermissionException()
            else -> null
        }

    @Synchronized
    private fun start(listener: BDAbstractLocationListener) {
        // Example: the first start at count 0 registers and starts the client; a second start only
        // raises the count to 2; two stops bring it back to 0 and stop the client.
        if (startedTimes == 0) {
            locationClient.registerLocationListener(listener)
            locationClient.setLocOption(locationOption)
            locationClient.start()
            SLog.d("Location service started")
        }

        startedTimes++
    }

    @Synchronized
    private fun stop(listener: BDAbstractLocationListener) {
        startedTimes--
        if (startedTimes == 0) {
            locationClient.unRegisterLocationListener(listener)
            locationClient.stop()
            SLog.d("Location service stopped")
        }
    }

    internal fun BDLocation.toLocation(): DomainLocation? =
        when (locType) {
            BDLocation.TypeGpsLocation,
            BDLocation.TypeOffLineLocation,
            BDLocation.TypeNetWorkLocation -> {
                // Without a time, the current time is used; a time not in "yyyy-MM-dd HH:mm:ss"
                // form makes parse throw. Updates (main thread) and getLastKnownLocation (io threads)
                // parse at once, and SimpleDateFormat isn't thread-safe, so parses take turns.
                val date = time?.let { synchronized(locationDateFormat) { locationDateFormat.parse(it) } } ?: Date()
                DomainLocation(
                    date.time,
                    latitude,
                    longitude,
                    radius
                )
            }
            else -> null
        }

    override fun getLastKnownLocation(): Maybe<DomainLocation> =
        Maybe.fromCallable {

            checkSystemSettings()?.let {
                throw it
            }

            // A null cached fix, or one of an unusable type, makes the Maybe complete empty.
            locationClient.lastKnownLocation?.toLocation()
        }

    /**
     * firstElement disposes after the first fix, releasing the shared session; with no fix in
     * time, timeout signals a TimeoutException error.
     */
    override fun getLocationUpdate(
        timeout: Long,
        timeUnit: TimeUnit
    ): Maybe<DomainLocation> = locationStateObservable
        .firstElement()
        .timeout(timeout, timeUnit)

    override fun observeLocationUpdates(): Observable<DomainLocation> = locationStateObservable
}
