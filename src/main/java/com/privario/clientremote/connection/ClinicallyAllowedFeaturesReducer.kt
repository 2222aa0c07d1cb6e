/*
 * Combines two clinically allowed features values into one by delegating to CommonAnalyticsUtils,
 * shaped as a two-argument function so it can serve as a reduce step.
 */
package com.privario.clientremote.connection

import com.privario.sabretooth.analytics.CommonAnalyticsUtils
import com.privario.spapi.`val`.ClinicallyAllowedFeaturesVal

internal object ClinicallyAllowedFeaturesReducer : (
    ClinicallyAllowedFeaturesVal,
    ClinicallyAllowedFeaturesVal
) -> ClinicallyAllowedFeaturesVal {
    override fun invoke(
        left: ClinicallyAllowedFeaturesVal,
        right: ClinicallyAllowedFeaturesVal
    ): ClinicallyAllowedFeaturesVal = CommonAnalyticsUtils.reduceClinicallyAllowedFeatures(left, right)
}
