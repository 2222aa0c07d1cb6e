package com.privario.sabretooth.service.base.location

/**
 * A location.
 *
 * @property timestamp UTC timestamp in milliseconds since January 1, 1970 of the location retrieval.
 * @property latitude The latitude component of the location.
 * @property longitude The longitude component of the location.
 * @property accuracy The accuracy of the location (in metres).
 */
data class Location(
    val timestamp: Long,
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float
) {

    /**
     * Copies the platform fields one to one. The time is UTC milliseconds since the epoch and the
     * accuracy is in metres.
     */
    constructor(location: android.location.Location): this(
        timestamp = location.time,
        latitude = location.latitude,
        longitude = location.longitude,
        accuracy = location.accuracy
    )

}
