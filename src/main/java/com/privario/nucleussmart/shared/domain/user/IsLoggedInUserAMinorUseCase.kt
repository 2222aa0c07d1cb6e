/*
 * Answers whether the logged-in user is a minor by delegating straight to the injected
 * LoggedInUserPort, adding no logic of its own.
 */
package com.privario.nucleussmart.shared.domain.user

import com.privario.nucleussmart.shared.domain.AnaemicUseCase
import com.privario.nucleussmart.shared.domain.featureavailability.ports.LoggedInUserPort
import javax.inject.Inject

class IsLoggedInUserAMinorUseCase @Inject constructor (
    private val loggedInUserPort: LoggedInUserPort
) : AnaemicUseCase {
    suspend operator fun invoke(): Boolean {
        return loggedInUserPort.isMinor()
    }
}
