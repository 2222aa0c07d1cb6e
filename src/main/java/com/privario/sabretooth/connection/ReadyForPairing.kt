package com.privario.sabretooth.connection

/**
 * Indicates that the application is fully prepared to perform pairing operations.
 */
object ReadyForPairing : PreparationState
