/*
 * Supplies false as the availability when no answer was found, logging the feature identifier
 * first so the missing result can be traced.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMRootIdentifier
import com.privario.common.util.SLog
import java.util.concurrent.Callable

internal class UndeterminedAvailabilityFallback(
    private val featureId: CDMRootIdentifier<out CDMPrivarioFeature>,
) : Callable<Boolean> {

    override fun call(): Boolean {
        SLog.i("Could not determine feature ($featureId) available")
        return false
    }
}
