package com.privario.sabretooth.service.base.location

/**
 * The state of the location settings could not be read.
 *
 * @property cause what went wrong while reading them
 */
class LocationSettingsError(val cause: Throwable) : LocationSettingsStatus()
