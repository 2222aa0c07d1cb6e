package com.privario.sabretooth.service.base.location

/**
 * A point on the Earth, in degrees.
 */
data class LatLng(
    val latitude: Double,
    val longitude: Double
)
