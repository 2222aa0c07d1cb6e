package com.privario.sabretooth.connection

/**
 * State of readiness to perform device BLE connection and scanning.
 */
interface PreparationState
