/*
 * Suspending port for the current user, which may be null, and for minor status; isAdult defaults
 * to the negation of isMinor.
 */
package com.privario.nucleussmart.shared.domain.featureavailability.ports

import com.privario.nucleussmart.shared.domain.user.User

interface LoggedInUserPort {
    suspend fun loggedInUser(): User?
    suspend fun isMinor(): Boolean
    suspend fun isAdult(): Boolean = !isMinor()
}
