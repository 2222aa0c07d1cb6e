package com.privario.sabretooth.connection

/**
 * Denotes that the host system does not have the location hardware required for spapi.
 */
object LocationNotAvailable : PreparationState
