package com.privario.sabretooth.service.base.location

/**
 * Status of Google Play Service Location Availability.
 */
enum class LocationServicesStatus {
    /**
     * Only AVAILABLE means location services can be used; every other value is a reason they
     * cannot.
     */
    AVAILABLE,
    MISSING,
    UPDATING,
    UPDATE_REQUIRED,
    DISABLED,
    INVALID
}
