package com.privario.sabretooth.model

/**
 * Represents the charging state of the phone.
 */
enum class PhoneChargingType {
    /** The charging status of the device is Not Charging. */
    NOT_CHARGING,

    /** Power is being provided by a USB port. */
    USB,

    /** Power is being provided by an AC adapter. */
    AC_ADAPTER,

    /** Power is being provided by a wireless charger. */
    WIRELESS,

    /** The charging type is unknown. */
    UNKNOWN,
    /**
     * Ends the entries; NOT_CHARGING is declared first here, unlike PhoneBatteryStatus, so
     * ordinals differ.
     */
    ;
}
