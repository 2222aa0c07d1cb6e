package com.privario.lego.compattooth.bluetooth

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Bluetooth workarounds for known non-standard behaviour
 */
object BluetoothWorkarounds {

    /**
     *  The default time to wait before reconnection after disconnecting
     */
    private val DEFAULT_DELAY_BEFORE_RECONNECTION: Duration = 4_000.toDuration(DurationUnit.MILLISECONDS)

    /**
     *  The time to wait before reconnection after disconnecting
     */
    var delayBeforeReconnection: Duration = DEFAULT_DELAY_BEFORE_RECONNECTION

    /**
     * Restores the 4-second default. delayBeforeReconnection is global state shared by every user
     * of this object.
     */
    fun resetDelayBeforeReconnection() {
        delayBeforeReconnection = DEFAULT_DELAY_BEFORE_RECONNECTION
    }
}
