package com.privario.sabretooth.connection

import com.privario.sabretooth.service.base.location.LocationSettingsRequireResolution

/**
 * Denotes that the location services need to be enabled.
 */
internal class LocationDisabled(
    val resolution: LocationSettingsRequireResolution
) : PreparationState
