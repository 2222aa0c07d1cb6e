package com.privario.nucleussmart.features.appanalytics.domain.ports

/**
 * Port for checking if this is the first installation of the application.
 */
interface FirstInstallPort {
    /**
     * Checks if this is the first installation of the application.
     *
     * @return true if this is the first install, false otherwise
     */
    fun isFirstInstall(): Boolean
}
