/*
 * Battery steps run from low to high, each with a maximum as a 0–1 fraction, and `UNKNOWN` and
 * `FLAT` both use 0.
 */
package com.privario.sabretooth.model

import com.privario.sabretooth.util.Fraction

enum class BatteryStep(@Fraction val maxPercentage: Float) {

    UNKNOWN(0f),
    FLAT(0f),
    LOW(0.2f),
    ALMOST_LOW(0.5f),
    ALMOST_FULL(0.8f),
    FULL(1f);
}
