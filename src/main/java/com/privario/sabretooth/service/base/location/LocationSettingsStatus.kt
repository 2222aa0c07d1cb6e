package com.privario.sabretooth.service.base.location

/**
 * A sealed class representing whether location services are enabled on the device or not.
 *
 */
sealed class LocationSettingsStatus
