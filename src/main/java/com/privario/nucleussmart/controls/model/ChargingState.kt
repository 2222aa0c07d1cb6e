package com.privario.nucleussmart.controls.model

/**
 * Describes the current charging state of the device.
 *
 * @property NORMAL The device is not or cannot be charging.
 * @property CHARGING The device is charging.
 * @property CHARGING_COMPLETE The device has completed charging.
 * @property PAUSED Charging is paused.
 * @property CANNOT_CHARGE The device cannot be charged.
 */
enum class ChargingState {
    /**
     * UNKNOWN is declared first, so it has ordinal 0 and sorts before every known state.
     */
    UNKNOWN,
    NORMAL,
    PAUSED,
    CHARGING,
    CHARGING_COMPLETE,
    CANNOT_CHARGE
}
