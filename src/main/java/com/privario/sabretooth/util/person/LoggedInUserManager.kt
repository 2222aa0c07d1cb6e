package com.privario.sabretooth.util.person

import com.privario.nucleussmart.shared.domain.user.User
import io.reactivex.Maybe

/**
 * Provides information about the logged-in user.
 */
interface LoggedInUserManager {
    /**
     * Returns the logged-in user, if any.
     */
    val loggedInUser: Maybe<User>

    /**
     * Returns whether the logged-in user is a carer, if any.
     */
    val isCarer: Maybe<Boolean>

    /**
     * Returns whether the logged-in user is a minor, if any.
     */
    val isMinor: Maybe<Boolean>
}
