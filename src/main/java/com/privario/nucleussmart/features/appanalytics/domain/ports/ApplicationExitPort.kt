package com.privario.nucleussmart.features.appanalytics.domain.ports

import com.privario.nucleussmart.features.appanalytics.domain.model.ApplicationExitReason

/**
 * Port for retrieving information about the last application exit/crash.
 */
interface ApplicationExitPort {
    /**
     * Gets information about why the application last exited/crashed.
     *
     * @return The last exit information as a domain model, or null if unavailable
     */
    fun getExitInformation(): ApplicationExitReason?
}
