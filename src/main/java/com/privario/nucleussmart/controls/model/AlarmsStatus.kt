package com.privario.nucleussmart.controls.model

/**
 * Unsupported is kept distinct from an empty alarm list.
 */
enum class AlarmsStatus {

    /**
     * Alarm status is not supported.
     */
    NOT_AVAILABLE,

    /**
     * Alarm status is supported, and there are no alarms present.
     */
    NO_ALARMS,

    /**
     * Alarm status is supported, and there is at least one alarm present.
     */
    HAS_ALARMS
}
