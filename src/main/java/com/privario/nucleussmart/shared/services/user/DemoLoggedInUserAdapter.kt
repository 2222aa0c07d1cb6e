/*
 * Answers the logged-in user port from a VirtualLoggedInUserManager that it creates itself instead
 * of an injected one.
 */
package com.privario.nucleussmart.shared.services.user

import com.privario.nucleussmart.shared.domain.featureavailability.ports.LoggedInUserPort
import com.privario.nucleussmart.shared.domain.user.User
import com.privario.sabretooth.util.person.LoggedInUserManager
import com.privario.sabretooth.util.person.VirtualLoggedInUserManager

import kotlinx.coroutines.rx2.awaitSingle
import kotlinx.coroutines.rx2.awaitSingleOrNull

import javax.inject.Inject

/**
 * This class will be used only for demo purposes
 */
class DemoLoggedInUserAdapter @Inject constructor() : LoggedInUserPort {

    /**
     * Created per instance, so each adapter gets its own manager.
     */
    private val loggedInUserManager: LoggedInUserManager = VirtualLoggedInUserManager()

    override suspend fun isMinor(): Boolean = loggedInUserManager.isMinor.awaitSingle()

    /**
     * Returns null when the source completes without emitting.
     */
    override suspend fun loggedInUser(): User? = loggedInUserManager.loggedInUser.awaitSingleOrNull()
}
