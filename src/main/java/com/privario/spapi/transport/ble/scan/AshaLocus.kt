package com.privario.spapi.transport.ble.scan

/**
 * Possible ASHA device localisations.
 *
 * Since ASHA can be configured for bilateral audio streaming,
 * devices can be given IDs corresponding to which ear they are on.
 */
enum class AshaLocus {
    /** The device is on the left ear. */
    LEFT,
    /** The device is on the right ear. */
    RIGHT
}
