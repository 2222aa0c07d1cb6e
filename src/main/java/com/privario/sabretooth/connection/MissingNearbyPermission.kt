package com.privario.sabretooth.connection

/**
 * Denotes that the nearby bluetooth permission is missing and must be granted.
 */
object MissingNearbyPermission : PreparationState
