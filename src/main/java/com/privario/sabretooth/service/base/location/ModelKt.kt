@file:JvmName("ModelKt")

package com.privario.sabretooth.service.base.location

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.PermissionChecker
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Mean Earth radius in meters; getLatLng divides the distance by it to get an angle in radians.
 */
private const val EARTH_RADIUS = 6371009

/**
 * Compute the distance between this LatLng and [latLng]
 */
fun LatLng.getDistance(latLng: LatLng): Float =
    getDistance(latitude, longitude, latLng.latitude, latLng.longitude)

/**
 * Compute the distance between this LatLng and [location]
 */
fun LatLng.getDistance(location: Location): Float =
    getDistance(latitude, longitude, location.latitude, location.longitude)

/**
 * @param distance Distance from current location, in meters.
 *
 * @param heading A bearing, in degrees, representing the heading relative true north.
 *
 * @return The resulting location
 */
fun LatLng.getLatLng(distance: Double, heading: Double): LatLng {

    val brng = Math.toRadians(heading)
    val lat1 = Math.toRadians(latitude)
    val lon1 = Math.toRadians(longitude)

    // Angular distance in radians, e.g. 6371 m gives about 0.001.
    val d = distance / EARTH_RADIUS
    val cosD = cos(d)
    val sinD = sin(d)
    val sinLat1 = sin(lat1)
    val d2 = sinD * cos(lat1)
    // Sine of the destination latitude on a sphere; asin then keeps lat2 within -90..90 degrees.
    val sinLat2 = sinLat1 * cosD + cos(brng) * d2
    val lat2 = asin(sinLat2)
    val lon2 = lon1 + atan2(sin(brng) * d2, cosD - sinLat1 * sinLat2)

    return LatLng(Math.toDegrees(lat2), Math.toDegrees(lon2))
}

/**
 * Extension method to convert [Location] to [LatLng]
 */
fun Location.toLatLng(): LatLng =
    LatLng(latitude, longitude)

/**
 * Extension method to convert [LatLng] to [Location]
 */
fun LatLng.toLocation(): Location =
    Location(0L, latitude, longitude, 0f)

/**
 * Calculate the distance between two points, specified in latitude and longitude.
 *
 * @param startLat Latitude of first point
 * @param startLng Longitude of first point
 * @param endLat Latitude of second point
 * @param endLng Longitude of second point
 */
fun getDistance(startLat: Double, startLng: Double, endLat: Double, endLng: Double): Float {

    // distanceBetween writes into this array; index 0 holds the distance in meters.
    val result = FloatArray(1)

    android.location.Location.distanceBetween(startLat, startLng, endLat, endLng, result)

    return result.first()
}

/**
 * Helper method to detect if any location permission has been granted to the application.
 */
val Context.isLocationPermissionGranted: Boolean
    get() = isFineLocationPermissionGranted || isCoarseLocationPermissionGranted

/**
 * Helper method to detect if both the fine & coarse location permissions have been granted.
 */
val Context.isRequiredLocationPermissionsGranted: Boolean
    get() = isFineLocationPermissionGranted && isCoarseLocationPermissionGranted

val Context.isFineLocationPermissionGranted: Boolean
    get() = PermissionChecker.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PermissionChecker.PERMISSION_GRANTED

val Context.isCoarseLocationPermissionGranted: Boolean
    get() = PermissionChecker.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PermissionChecker.PERMISSION_GRANTED

/**
 * Background location permission only exists from Android Q, so earlier versions count as granted.
 */
val Context.isBackgroundLocationPermissionGranted: Boolean
    get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || PermissionChecker.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    ) == PermissionChecker.PERMISSION_GRANTED

/**
 * BLUETOOTH_SCAN and BLUETOOTH_CONNECT only exist from Android S; callers must check the version
 * first.
 */
@get:RequiresApi(Build.VERSION_CODES.S)
val Context.isBluetoothScanPermissionGranted: Boolean
    get() = PermissionChecker.checkSelfPermission(
        this,
        Manifest.permission.BLUETOOTH_SCAN
    ) == PermissionChecker.PERMISSION_GRANTED

@get:RequiresApi(Build.VERSION_CODES.S)
val Context.isBluetoothConnectPermissionGranted: Boolean
    get() = PermissionChecker.checkSelfPermission(
        this,
        Manifest.permission.BLUETOOTH_CONNECT
    ) == PermissionChecker.PERMISSION_GRANTED
