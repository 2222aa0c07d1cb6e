/*
 * Implements LoggedInUserManager with constant answers: the user is always a carer, never a minor,
 * and is named John Smith.
 */
package com.privario.sabretooth.util.person

import com.privario.nucleussmart.shared.domain.user.User
import io.reactivex.Maybe
import java.util.UUID

/**
 * Virtual information regarding the current logged in user.
 */
class VirtualLoggedInUserManager: LoggedInUserManager {
    override val isCarer: Maybe<Boolean> = Maybe.just(true)

    override val isMinor: Maybe<Boolean> = Maybe.just(false)


    /**
     * This is a getter, so each read builds a new User with a fresh random UUID, and ids differ
     * between reads.
     */
    override val loggedInUser: Maybe<User>
        get() = User(UUID.randomUUID(), FAMILY_USER_NAME, GIVEN_USER_NAME,
            PREFERRED_USER_NAME, FULL_NAME).let {
            Maybe.just(it)
        }

    companion object {

        private const val FAMILY_USER_NAME = "Smith"
        private const val GIVEN_USER_NAME = "John"
        private const val PREFERRED_USER_NAME = GIVEN_USER_NAME
        private const val FULL_NAME = "$GIVEN_USER_NAME $FAMILY_USER_NAME"
    }
}
