/*
 * Holds a bounds area as its southwest and northeast corner points.
 */
package com.privario.sabretooth.service.base.location

data class LatLngBounds(
    val southwest: LatLng,
    val northeast: LatLng
)
