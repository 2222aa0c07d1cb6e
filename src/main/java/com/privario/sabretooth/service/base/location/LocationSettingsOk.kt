package com.privario.sabretooth.service.base.location

/**
 * Location services are enabled.
 */
object LocationSettingsOk : LocationSettingsStatus()
