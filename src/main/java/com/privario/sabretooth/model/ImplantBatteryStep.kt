package com.privario.sabretooth.model

import com.privario.sabretooth.util.Fraction

/**
 * Represents simplified battery steps.
 *
 * These battery steps are dependent on the actual battery percentages, defined as [maxPercentage] for each step.
 *
 * @property maxPercentage the upper bound of the battery band within [0.0 - 1.0]
 */
enum class ImplantBatteryStep(@Fraction val maxPercentage: Float) {
    /**
     * UNKNOWN and EMPTY share 0.0, so maxPercentage alone cannot distinguish them; the others
     * ascend.
     */
    UNKNOWN(0.0f),
    EMPTY(0.0f),
    FLAT(0.05f),
    LOW(0.15f),
    MEDIUM(0.35f),
    GOOD(0.65f),
    FULL(0.9f),
    FULL_COMPLETE(1.0f)
}
