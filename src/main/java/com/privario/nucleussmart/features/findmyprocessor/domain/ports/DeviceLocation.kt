package com.privario.nucleussmart.features.findmyprocessor.domain.ports

import com.privario.nucleussmart.shared.services.soundprocessor.toServiceModel
import com.privario.sabretooth.service.base.location.Location

import io.reactivex.Maybe

/**
 * The device location as the service layer's [Location]: a fresh update, or the last known
 * location when no update arrives in time (see [deviceLocation]); an error when neither is
 * available.
 */
fun DeviceLocationPort.getDeviceLocation(): Maybe<Location> =
    deviceLocation.map { it.toServiceModel() }
