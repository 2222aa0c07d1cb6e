/*
 * Robolectric tests for AtlasAccountManager, built over a SimpleAtlasDao file store and a
 * RetrofitAtlas that points at an unreachable host. The login test checks the login URL, then
 * feeds two redirect fragments: one without the refresh token, which stores nothing, and one
 * complete. It then checks every token field and the LoggedIn state. The logout test logs in by
 * redirect, logs out, and expects the token to be cleared and a LoggedOut state with reason
 * LogoutFunction.
 */
package com.privario.account

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.privario.atlas.AtlasConfig
import com.privario.atlas.RetrofitAtlas
import com.privario.atlas.simple.SimpleAtlasDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AtlasAccountManagerTest {

    /**
     * The getter target lets JUnit see the rule; the folder supplies the atlas cache directory.
     */
    @get:Rule
    val cacheDir = TemporaryFolder()

    /**
     * Lazy, so cacheDir.root is read only inside a test, after the rule has created the folder;
     * reading it earlier would throw.
     */
    private val accountManager by lazy {
        val dao = SimpleAtlasDao(ApplicationProvider.getApplicationContext(), "account_manager_test.bin")
        val atlas = RetrofitAtlas(
            AtlasConfig(
                url = "https://atlas.invalid/",
                cdmRefClientId = "client",
                atlasDao = dao,
                cacheDir = cacheDir.root
            )
        )
        AtlasAccountManager(atlas, dao)
    }

    @Test
    fun loginUrlAndRedirectStoreTheTokenOnlyWhenComplete() {
        // The verification code appears URL-encoded inside login_hint, next to the fixed redirect
        // URI and signup flag.
        assertEquals(
            "https://atlas.invalid/5/auth/login?response_type=token&redirect_uri=rapp%3A%2F%2Fcim-login" +
                "&login_hint=verCode%3D1234&ext-signup=1",
            accountManager.loginUrl("1234").blockingGet()
        )
        // Subscribed before either redirect, so it sees any state change both redirects cause.
        val states = accountManager.accountStateObservable.test()
        val params = "access_token=A1&access_token_expiry=2099-01-01T00:00:00.000Z&refresh_token=R1" +
            "&replication_token.session_id=S1&replication_token.cookie_name=C1&replication_token.user_name=U1"

        // Without the refresh token the redirect is consumed but nothing is stored.
        assertTrue(accountManager.processRedirect(Uri.parse("rapp://cim-login#" + params.replace("&refresh_token=R1", ""))))
        assertNull(accountManager.retrieveAccessToken().blockingGet())
        assertTrue(accountManager.accountState.blockingGet() is AccountState.LoggedOut)

        assertTrue(accountManager.processRedirect(Uri.parse("rapp://cim-login#$params")))
        val token = accountManager.retrieveAccessToken().blockingGet()!!
        assertEquals("A1", token.accessToken)
        assertEquals("R1", token.refreshToken)
        // The expiry string in params, parsed into epoch milliseconds.
        assertEquals(4070908800000L, token.accessTokenExpiry)
        assertEquals("S1", token.replicationToken!!.sessionId)
        assertEquals("C1", token.replicationToken!!.cookieName)
        assertEquals("U1", token.replicationToken!!.userName)
        // Exactly one state reached this subscriber, and it is LoggedIn; the incomplete redirect
        // added nothing.
        assertTrue(states.awaitCount(1).values().single() === AccountState.LoggedIn)
        assertTrue(accountManager.accountState.blockingGet() === AccountState.LoggedIn)
    }

    @Test
    fun logoutClearsTheTokenAndReportsTheReason() {
        accountManager.processRedirect(
            Uri.parse(
                "rapp://cim-login#access_token=A1&access_token_expiry=2099-01-01T00:00:00.000Z" +
                    "&refresh_token=R1&replication_token.session_id=S1&replication_token.cookie_name=C1" +
                    "&replication_token.user_name=U1"
            )
        )
        // skip(1) drops the first emitted state, so the single value awaited below comes from
        // logout.
        val states = accountManager.accountStateObservable.skip(1).test()

        accountManager.logout().blockingAwait()

        assertNull(accountManager.retrieveAccessToken().blockingGet())
        states.awaitCount(1)
        // The cast fails the test if logout reported any state other than LoggedOut.
        val loggedOut = states.values().single() as AccountState.LoggedOut
        assertEquals(AccountState.LogoutReason.LogoutFunction, loggedOut.reason)
    }
}
