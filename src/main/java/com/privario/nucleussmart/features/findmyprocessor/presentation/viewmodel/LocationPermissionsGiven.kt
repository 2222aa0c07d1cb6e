/*
 * Holds the required and optional location-permission flags as one value-compared pair.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

data class LocationPermissionsGiven(val requiredLocationPermissions: Boolean, val optionalLocationPermissions: Boolean)
