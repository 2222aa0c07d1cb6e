package com.privario.sabretooth.location

/**
 * Holds the marker constant values
 */
object ProcessorMarkerConstants {
    /**
     * Anchor as icon fractions: centred horizontally, with the bottom edge on the marker position.
     */
    const val DEFAULT_ANCHOR_U = 0.5f
    const val DEFAULT_ANCHOR_V = 1.0f
}
