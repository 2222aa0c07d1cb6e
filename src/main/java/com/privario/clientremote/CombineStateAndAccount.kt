/*
 * Pairs the application state with the account state, unchanged and in that order, which is the
 * pair shape ScheduleWhenLoggedIn collects.
 */
package com.privario.clientremote

import com.privario.account.AccountState
import com.privario.sabretooth.model.ApplicationState

internal object CombineStateAndAccount {
    suspend operator fun invoke(
        state: ApplicationState,
        account: AccountState
    ): Pair<ApplicationState, AccountState> {
        return state to account
    }
}
