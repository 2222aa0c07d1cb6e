package com.privario.sabretooth.analytics

import com.privario.spapi.`val`.ClinicallyAllowedFeaturesVal

object CommonAnalyticsUtils {
    /**
     * Combines the clinically allowed features of both sides; a missing side counts as no features.
     */
    fun reduceClinicallyAllowedFeatures(
        left: ClinicallyAllowedFeaturesVal?,
        right: ClinicallyAllowedFeaturesVal?
    ): ClinicallyAllowedFeaturesVal {
        // Bitwise OR allows a feature if either side allows it, for example 0b0101 or 0b0011 gives
        // 0b0111.
        val leftLong = left?.valueAsLong ?: 0L
        val rightLong = right?.valueAsLong ?: 0L
        return ClinicallyAllowedFeaturesVal(leftLong or rightLong)
    }
}
