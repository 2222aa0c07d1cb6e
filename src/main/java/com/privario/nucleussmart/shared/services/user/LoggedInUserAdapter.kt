/*
 * Implements the logged-in user port over the injected manager by suspending on its Rx sources.
 */
package com.privario.nucleussmart.shared.services.user

import com.privario.nucleussmart.shared.domain.featureavailability.ports.LoggedInUserPort
import com.privario.nucleussmart.shared.domain.user.User
import com.privario.sabretooth.util.person.LoggedInUserManager

import kotlinx.coroutines.rx2.awaitSingle
import kotlinx.coroutines.rx2.awaitSingleOrNull

import javax.inject.Inject

class LoggedInUserAdapter @Inject constructor(
    private val loggedInUserManager: LoggedInUserManager
): LoggedInUserPort {

    /**
     * Suspends until the source emits; an error from it is thrown to the caller.
     */
    override suspend fun isMinor(): Boolean = loggedInUserManager.isMinor.awaitSingle()

    /**
     * Returns null when no user is emitted.
     */
    override suspend fun loggedInUser(): User? = loggedInUserManager.loggedInUser.awaitSingleOrNull()
}
