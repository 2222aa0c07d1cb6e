package com.privario.nucleussmart.features.findmyprocessor.domain.models

/**
 * Location permission not granted on the device.
 */
class LocationPermissionException : LocationProviderException()
