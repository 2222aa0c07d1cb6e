package com.privario.sabretooth.connection

/**
 * Denotes that the location permission is missing and must be granted.
 */
object MissingLocationPermission : PreparationState
