package com.privario.sabretooth.connection

/**
 * Impedance measuring state for devices.
 */
enum class MeasureImpedanceSupported {
    /**
     * Declaration order sets ordinal and compareTo, so reordering changes both.
     */
    UNAVAILABLE,
    UNSUPPORTED,
    SUPPORTED,
}
