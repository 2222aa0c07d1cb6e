package com.privario.nucleussmart.features.appanalytics.domain.usecases

import com.privario.nucleussmart.features.appanalytics.domain.model.ApplicationExitReason
import com.privario.nucleussmart.features.appanalytics.domain.ports.ApplicationExitPort

import javax.inject.Inject

/**
 * Use case for retrieving information about the last application exit/crash.
 */
class GetApplicationExitInformationUseCase @Inject constructor(
    private val applicationExitPort: ApplicationExitPort
) {
    /**
     * Invokes the use case to retrieve the last application exit information.
     *
     * @return An instance of [ApplicationExitReason] if available, or null if no exit information is found.
     */
    operator fun invoke(): ApplicationExitReason? = applicationExitPort.getExitInformation()
}
