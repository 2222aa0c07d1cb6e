/*
 * Returns true only for an AccountState.LoggedIn instance; any other account state yields false.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.account.AccountState

internal object IsLoggedInPredicate : (AccountState) -> Boolean {

    override fun invoke(state: AccountState): Boolean {
        return state is AccountState.LoggedIn
    }
}
