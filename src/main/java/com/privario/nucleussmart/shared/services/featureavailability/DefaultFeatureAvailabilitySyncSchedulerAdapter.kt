/*
 * Forwards sync scheduling requests to FeatureAvailabilitySyncWorker, passing along the injected
 * context.
 */
package com.privario.nucleussmart.shared.services.featureavailability

import android.content.Context
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort
import javax.inject.Inject

/**
 * Default Feature Availability Scheduler implementation
 */
class DefaultFeatureAvailabilitySyncSchedulerAdapter @Inject constructor(
    private val appContext: Context
) : FeatureAvailabilitySyncSchedulerPort {

    /**
     * The spacing and deduplication of repeats are left to
     * FeatureAvailabilitySyncWorker.startPeriodicWork.
     */
    override fun scheduleRepeatingWork() {
        FeatureAvailabilitySyncWorker.startPeriodicWork(appContext)
    }

    override fun startOneTimeWork() {
        FeatureAvailabilitySyncWorker.startOneTimeWork(appContext)
    }
}
