package com.privario.sabretooth.model

/**
 * Represents the battery status of the phone.
 */
enum class PhoneBatteryStatus {
    /** The charging status of the device is unknown. */
    UNKNOWN,

    /** The charging status of the device is Charging. */
    CHARGING,

    /** The charging status of the device is Discharging. */
    DISCHARGING,

    /** The charging status of the device is Not Charging. */
    NOT_CHARGING,

    /** The charging status of the device is Full. */
    FULL,
    /**
     * The semicolon ends the entry list, so members can follow without touching the entries.
     */
    ;
}
