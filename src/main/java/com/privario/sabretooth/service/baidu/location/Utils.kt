package com.privario.sabretooth.service.baidu.location

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.privario.sabretooth.service.base.location.Location

/**
 * Convert this [Location] object to a [LatLng] object.
 */
fun Location.toBaiduLatLng() = LatLng(latitude, longitude)

/**
 * Convert this [com.privario.sabretooth.service.base.location.LatLng] object to a [LatLng] object.
 */
fun com.privario.sabretooth.service.base.location.LatLng.toBaiduLatLng() =
    LatLng(latitude, longitude)

/**
 * Convert this [LatLng] object to a [com.privario.sabretooth.service.base.location.LatLng] object.
 */
fun LatLng.toBaseLatLng() =
    com.privario.sabretooth.service.base.location.LatLng(latitude, longitude)

/**
 * Convert this [com.privario.sabretooth.service.base.location.LatLngBounds] object to a [LatLngBounds] object.
 */
fun com.privario.sabretooth.service.base.location.LatLngBounds.toBaiduLatLng() =
    LatLngBounds.Builder()
        .include(southwest.toBaiduLatLng())
        .include(northeast.toBaiduLatLng())
        .build()

/**
 * Convert this [LatLngBounds] object to a [com.privario.sabretooth.service.base.location.LatLngBounds] object.
 */
fun LatLngBounds.toBaseLatLng() =
    com.privario.sabretooth.service.base.location.LatLngBounds(
        southwest.toBaseLatLng(),
        northeast.toBaseLatLng()
    )
