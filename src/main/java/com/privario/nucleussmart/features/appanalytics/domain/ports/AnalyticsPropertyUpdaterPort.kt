package com.privario.nucleussmart.features.appanalytics.domain.ports

/**
 * Domain port for updating analytics properties.
 */
interface AnalyticsPropertyUpdaterPort {
    /**
     * Updates analytics properties with the latest data from the platform.
     */
    fun update()
}
