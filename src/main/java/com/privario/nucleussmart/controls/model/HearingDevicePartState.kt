package com.privario.nucleussmart.controls.model

/**
 * Indicates the state a hearing device part can be in.
 */
enum class HearingDevicePartState {
    /**
     * HearingAidState gives DISABLED precedence over ALERT, and ALERT over NORMAL.
     */
    NORMAL,
    ALERT,
    DISABLED
}
