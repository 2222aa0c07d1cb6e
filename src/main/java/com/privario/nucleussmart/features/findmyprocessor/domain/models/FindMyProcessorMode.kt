/*
 * The two ways of locating a processor: geolocation or proximity.
 */
package com.privario.nucleussmart.features.findmyprocessor.domain.models

enum class FindMyProcessorMode {
    GEOLOCATION,
    PROXIMITY
}
