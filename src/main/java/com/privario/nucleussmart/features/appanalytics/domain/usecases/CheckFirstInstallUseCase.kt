package com.privario.nucleussmart.features.appanalytics.domain.usecases

import com.privario.nucleussmart.features.appanalytics.domain.ports.FirstInstallPort

import javax.inject.Inject

/**
 * Use case for checking if this is the first installation of the application.
 */
class CheckFirstInstallUseCase @Inject constructor(
    private val firstInstallPort: FirstInstallPort
) {
    /**
     * Invokes the use case to check if this is the first installation.
     *
     * @return true if this is the first install, false otherwise
     */
    operator fun invoke(): Boolean = firstInstallPort.isFirstInstall()
}
