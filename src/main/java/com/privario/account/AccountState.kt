/*
 * Login status emitted by the account manager; a logged-out state carries the reason and,
 * optionally, the Atlas error.
 */
package com.privario.account

import com.privario.atlas.AtlasException

sealed class AccountState {
    object LoggedIn : AccountState()
    class LoggedOut(val reason: LogoutReason, val atlasException: AtlasException? = null) :
        AccountState()

    enum class LogoutReason {
        NotLoggedInAtStartup,
        LogoutFunction,
        CouldNotRefreshAccessToken,
        AccessTokenWasCleared
    }
}
