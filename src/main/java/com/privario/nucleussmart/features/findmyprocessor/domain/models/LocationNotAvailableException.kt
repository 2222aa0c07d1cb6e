package com.privario.nucleussmart.features.findmyprocessor.domain.models

/**
 * Location is not available on the device.
 */
class LocationNotAvailableException : LocationProviderException()
