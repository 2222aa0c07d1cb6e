package com.privario.nucleussmart.features.findmyprocessor.domain.models

/**
 * Location API is not available on the device.
 */
class LocationApiNotAvailableException : LocationProviderException()
