package com.privario.nucleussmart.features.appanalytics.domain.usecases

import com.privario.nucleussmart.features.appanalytics.domain.ports.AnalyticsPropertyUpdaterPort

import javax.inject.Inject

/**
 * Use case for updating all registered analytics properties.
 */
class UpdateAnalyticsPropertiesUseCase @Inject constructor(
    private val propertyUpdaters: Set<AnalyticsPropertyUpdaterPort>
) {
    /**
     * Invokes the use case to update all registered analytics properties.
     */
    operator fun invoke() {
        // Updaters run one after another in set iteration order; an exception from one skips the
        // ones after it.
        propertyUpdaters.forEach { updater ->
            updater.update()
        }
    }
}
