package com.privario.sabretooth.service.base.location

/**
 * A screen that depends on the phone's location services and can report their status.
 */
interface LocationServicesConnected {

    fun getLocationServicesStatus(): LocationServicesStatus
}
