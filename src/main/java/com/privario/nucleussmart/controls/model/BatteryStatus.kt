/*
 * Enumerates the battery conditions that the drawable mapping and the brief-status priority
 * ordering branch on.
 */
package com.privario.nucleussmart.controls.model

enum class BatteryStatus {
    NOT_AVAILABLE,
    DISCONNECTED,
    UNKNOWN,
    CHARGING,
    CHARGING_PAUSED,
    UNABLE_TO_CHARGE,
    CHARGING_COMPLETE,
    HEALTH_DEPLETED,
    NORMAL,
    FLAT
}
