/*
 * Forwards feature-flag lists to analytics. On invoke, a coroutine on the IO dispatcher collects
 * the DAO's feature-flag flow and passes each emitted list to the logger's
 * registerFeatureAvailabilityProps.
 */
package com.privario.nucleussmart.features.appanalytics.services.features

import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityAnalyticsLogger
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityDao
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class FeatureAvailabilityObserver @Inject constructor(
    private val analyticsLogger: FeatureAvailabilityAnalyticsLogger,
    private val featureAvailabilityDao: FeatureAvailabilityDao
) {
    public operator fun invoke() {
        // A new scope is built on each call and is not stored, so collection lasts as long as the
        // flow keeps emitting, and a second invoke starts a second collector.
        val observablesScope = CoroutineScope(Dispatchers.IO)
        observablesScope.launch {
            featureAvailabilityDao.getFeatureFlags().collect { list ->
                analyticsLogger.registerFeatureAvailabilityProps(list)
            }
        }
    }
}
