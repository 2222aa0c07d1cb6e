/*
 * Drives the login activity under Robolectric through the Host helper. Each test accepts the terms
 * first, launches through the app's own entry point, then takes the queued intent with nextStarted
 * and runs it with start. The tests check four things: the login web view loads a page with a
 * host; the welcome page's get-started hands over a streaming count of 0 and shows no dialog; an
 * error redirect loads nothing; and a redirect carrying tokens requests user data from a
 * MockWebServer that fails every call, so a failure dialog is shown.
 */
package com.privario.nucleussmart.welcome.ui.activity

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.privario.clientremote.App
import com.privario.clientremote.Host
import com.privario.clientremote.texts
import com.privario.nucleussmart.onboarding.welcome.R
import com.privario.nucleussmart.welcome.ui.activity.AtlasLoginActivity.Companion.startAtlasLogin
import com.privario.nucleussmart.welcome.ui.fragment.AtlasLoginFragment
import com.privario.nucleussmart.welcome.ui.fragment.WelcomeReadyToLoginFragment
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import java.util.Collections
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Sign-in, started as the welcome tour starts it: the Atlas login page is requested in the login web view
 * from the app's own Atlas setup (nothing answers it here).
 */
@RunWith(RobolectricTestRunner::class)
class AtlasLoginActivityTest {

    @Test
    fun loginPageIsRequested() {
        val host = Host()
        val app = host.app
        app.getTermsOfAcceptance().accept().blockingAwait()
        host.idle()
        // startAtlasLogin only produces an intent that Host records. The activity exists only
        // after nextStarted returns the intent and start runs it.
        app.startAtlasLogin(Intent(app, AtlasLoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

        val activity = host.start(host.nextStarted()!!) as AtlasLoginActivity

        assertTrue(activity.supportFragmentManager.fragments.single() is AtlasLoginFragment)
        // The Robolectric shadow records the URL given to the web view without any network use, so
        // the test can only check that the URL parses to a non-empty host.
        val url = shadowOf(activity.findViewById<WebView>(R.id.atlas_login)).lastLoadedUrl
        assertNotNull(url)
        assertTrue(url, Uri.parse(url).host!!.isNotEmpty())
    }

    @Test
    fun getStartedOpensTheLoginWithTheNumberOfProcessorsStreaming() {
        val host = Host()
        // agreeToTerms returns an intent. Starting it makes the welcome activity the next started
        // intent.
        host.start(host.agreeToTerms())
        val welcome = host.start(host.nextStarted()!!) as WelcomeActivity
        // Collects every fragment together with all of its nested child fragments, depth first, so
        // the search finds the ready-to-login fragment at any nesting depth.
        fun Fragment.andChildren(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.andChildren() }
        welcome.supportFragmentManager.fragments.flatMap { it.andChildren() }
            .filterIsInstance<WelcomeReadyToLoginFragment>().single().onStartAtlasLogin()

        val login = host.nextStarted()!!
        // The default of -1 tells a missing extra apart from a real count. 0 is expected because
        // no processor is streaming in this host.
        assertEquals(0, login.getIntExtra("COUNT_STREAMING_ENABLED", -1))
        host.start(login)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aLoginRedirectLoadsTheUsersDataAndAFailedLoadIsShown() {
        // Atlas, moved to a local server by the app's own remote configuration, fails every call.
        val requested = Collections.synchronizedList(mutableListOf<String>())
        // The dispatcher answers every request with 500 and records its path. The list is
        // synchronized because dispatch runs on the server's threads while the test reads the list
        // on its own thread.
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500).also { requested += request.path!! }
            }
            start()
        }
        val host = Host()
        val app = host.app
        app.getTermsOfAcceptance().accept().blockingAwait()
        host.idle()
        app.startAtlasLogin(Intent(app, AtlasLoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 0)
        val login = host.start(host.nextStarted()!!)
        // Feeds a remote configuration keyed by the running appVersion that points atlas_url at
        // the local server. blockingGet waits until the configuration is processed, so the
        // redirects below already use the server.
        App.component(app, false).provideAtlasConfigurationManager().run {
            processRemoteResponse(appVersion, """{"$appVersion":{"atlas_url":"${server.url("/")}"}}""").blockingGet()
        }
        val page = login.findViewById<WebView>(R.id.atlas_login)
        // Calls the web view client's shouldOverrideUrlLoading directly, which imitates the
        // sign-in page navigating to the app's redirect URI.
        val redirect = { uri: String -> @Suppress("DEPRECATION") shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, uri) }

        // A redirect without the tokens (the sign-in page reporting an error) signs nobody in.
        redirect("rapp://cim-login#error=access_denied")
        // Fifty idle passes let any queued work run. No path starting with /5/ means the error
        // redirect started no user data load.
        repeat(50) { host.idle() }
        assertTrue(requested.toString(), requested.none { it.startsWith("/5/") })

        // This redirect carries the access token and its expiry, the refresh token, and the three
        // replication token fields in the URI fragment.
        redirect("rapp://cim-login#access_token=A&access_token_expiry=2099-01-01T00:00:00.000Z&refresh_token=R" +
            "&replication_token.cookie_name=C&replication_token.session_id=S&replication_token.user_name=U")
        // Idles for at most 500 passes and stops as soon as a dialog appears. The server is shut
        // down only after that, so every request made up to then is recorded.
        repeat(500) { if (ShadowDialog.getLatestDialog() == null) host.idle() }
        server.shutdown()

        // A /5/ request shows the tokens started the data load, and the dialog text shows the 500
        // answers were reported as a failed load.
        assertTrue(requested.toString(), requested.any { it.startsWith("/5/") })
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(app.getString(R.string.login_connecting_privario_failed_description)))
    }
}
