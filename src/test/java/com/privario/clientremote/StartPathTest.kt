/*
 * Drives the app's start path under Robolectric through the shared `Host`. Each test starts
 * activities as Android would, follows the intent the app starts next, and checks which activity
 * comes or what a screen shows. Later tests build on `agreeToTerms` to reach the splash, the
 * welcome tour and demo Home. State such as a stored token or a bootstrap preference is set before
 * the start it should affect. One test taps words in the terms text by touch coordinates, and one
 * runs the scheduled remote-config job against a local server.
 */
package com.privario.clientremote

import android.app.Activity
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.os.PersistableBundle
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import com.privario.atlas.model.AccessToken
import com.privario.atlas.model.ReplicationToken
import com.privario.clientremote.service.AppJobService
import com.privario.clientremote.ui.activity.ObsoleteAppActivity
import com.privario.nucleussmart.cn.R
import com.privario.nucleussmart.controls.ui.activity.HomeActivity
import com.privario.nucleussmart.core.ui.activity.DocumentViewActivity
import com.privario.nucleussmart.sharedresources.util.DocumentViewType
import com.privario.nucleussmart.welcome.ui.activity.AtlasLoginActivity
import com.privario.nucleussmart.welcome.ui.activity.SplashActivity
import com.privario.nucleussmart.welcome.ui.activity.WelcomeActivity
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.service.baidu.termsofacceptance.ui.TermsOfAcceptanceActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.`when`
import org.mockito.Mockito.mock
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.TimeUnit

/**
 * The app's start path, from the launcher as Android starts it: terms, splash, welcome tour, demo Home.
 */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    /**
     * Each test gets a new `Host` and, under Robolectric, a fresh app, so every test begins at a
     * first launch.
     */
    private val host = Host()

    @Test
    fun theFirstLaunchShowsTheTerms() {
        host.start(host.launcherIntent())
        assertEquals(TermsOfAcceptanceActivity::class.java.name, host.nextStarted()!!.component!!.className)
    }

    /** Taps [word] inside the Compose text that shows it, as a finger would. */
    private fun tap(activity: Activity, word: String) {
        // Finds the first Compose node whose text contains the word; that node's text layout then
        // locates the word on screen.
        val node = composeNodes(activity.window.decorView).first { node -> node.texts().any { word in it } }
        // `GetTextLayoutResult` fills the list it is given, and `single()` requires exactly one
        // layout for the node.
        val layout = mutableListOf<TextLayoutResult>().also { node.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
        // Takes the centre of the box of the word's second character (`indexOf + 1`). That box is
        // in the text's own coordinates, so the node's window position is added to get a window
        // point.
        val at = layout.getBoundingBox(layout.layoutInput.text.indexOf(word) + 1).center + node.positionInWindow
        // Down and up share one timestamp and one point, making a tap with no movement, dispatched
        // through the decor view.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, at.x, at.y, 0))
        }
        host.idle()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theTermsOfUseAndPrivacyPolicyWordsOpenTheirDocuments() {
        host.start(host.launcherIntent())
        val terms = host.start(host.nextStarted()!!)
        // Tapping ordinary text must start nothing, so only the linked words open documents.
        tap(terms, "Before")
        assertNull(shadowOf(host.app).nextStartedActivity)
        val opened = listOf("terms of use", "privacy policy").map { word ->
            tap(terms, word)
            // Each linked word should start `DocumentViewActivity` with its type's ordinal under
            // TYPE and the URL resource under URL. A TYPE of -1 would mean the extra was missing.
            host.nextStarted()!!.let { Triple(it.component!!.className, it.getIntExtra("TYPE", -1), it.getStringExtra("URL")) }
        }
        assertEquals(
            listOf(
                Triple(DocumentViewActivity::class.java.name, DocumentViewType.APP_TERMS_OF_USE.ordinal, host.app.getString(R.string.url_terms_of_use)),
                Triple(DocumentViewActivity::class.java.name, DocumentViewType.PRIVACY_POLICY.ordinal, host.app.getString(R.string.url_privacy_policy)),
            ),
            opened
        )
    }

    @Test
    fun agreeingToTheTermsOpensTheSplash() {
        // Agreeing hands on to the splash.
        assertEquals(SplashActivity::class.java.name, host.agreeToTerms().component!!.className)
    }

    @Test
    fun theResolverThenOpensTheWelcomeTour() {
        host.start(host.agreeToTerms())
        assertEquals(WelcomeActivity::class.java.name, host.nextStarted()!!.component!!.className)
    }

    @Test
    fun theWelcomeToursFirstPageShowsItsTexts() {
        host.start(host.agreeToTerms())
        val shown = texts(host.start(host.nextStarted()!!).window.decorView)
        // The shown list is the failure message, so a miss prints what the screen did show.
        assertTrue(shown.toString(), shown.containsAll(listOf("Welcome", "Swipe to learn more")))
    }

    @Test
    fun tryDemoOpensHomeWithTheSimulatedProcessorConnectedAndItsControls() {
        host.start(host.agreeToTerms())
        val welcome = host.start(host.nextStarted()!!)
        // The demo button may pass through other activities before Home, so each started intent is
        // followed until a `HomeActivity` appears.
        welcome.findViewById<android.view.View>(R.id.btn_try_demo).performClick()
        var home = host.start(host.nextStarted()!!)
        while (home !is HomeActivity) home = host.start(host.nextStarted()!!)
        assertTrue(home.isDemoMode)
        val connector = App.component(host.app, true).provideBasicSpapiConnector()
        // Idles the looper, up to 250 turns, only while the connector has no usable connectors
        // yet. One connector, the simulated processor, is then expected.
        repeat(250) { if (connector.serviceReference?.usableConnectors.isNullOrEmpty()) host.idle() }
        assertEquals(1, connector.serviceReference!!.usableConnectors.size)
        assertTrue(texts(home.window.decorView).contains("Volume"))
    }

    @Test
    fun aSecondLaunchGoesPastTheTerms() {
        // The agreement is remembered, so the next launcher start goes straight to the splash.
        host.agreeToTerms()
        host.start(host.launcherIntent())
        assertEquals(SplashActivity::class.java.name, host.nextStarted()!!.component!!.className)
    }

    @Test
    fun aRelaunchAfterSignInOpensTheLoginScreenToLoadTheUsersData() {
        // A token stored after the terms but before the splash starts is what sends the relaunch
        // to the login screen.
        val splash = host.agreeToTerms()
        App.component(host.app, false).provideAccountManager()
            .storeAccessToken(AccessToken("A", "2099-01-01T00:00:00.000Z", "R", null, ReplicationToken("C", "S", "U")))
            .blockingAwait()
        host.start(splash)
        assertEquals(AtlasLoginActivity::class.java.name, host.nextStarted()!!.component!!.className)
    }

    @Test
    fun aHardObsoleteConfigurationOpensTheObsoleteScreen() {
        // The bootstrap entry is keyed by this build's version name, so `obsolete: true` applies
        // to the running app. `commit` writes it before the app reads it.
        host.app.getSharedPreferences("Bootstrap.preferences", Context.MODE_PRIVATE).edit()
            .putString("atlas_response", """{"${BuildConfig.VERSION_NAME}":{"atlas_url":"https://atlas-api-cn.service-domain.example/","obsolete":true}}""")
            .commit()
        host.start(host.agreeToTerms())
        assertEquals(ObsoleteAppActivity::class.java.name, host.nextStarted()!!.component!!.className)
    }

    /** Once set up, the app schedules its remote configuration check for the discovery file; the job fetches it (a local server stands for the file's host). */
    @Test
    fun theRemoteConfigCheckFetchesTheDiscoveryFile() = MockWebServer().use { server ->
        host.start(host.agreeToTerms())
        // The config check is the pending job whose extras carry `BOOTSTRAP_URL`; `single` fails
        // if there is none or more than one.
        val job = host.app.getSystemService(JobScheduler::class.java).allPendingJobs.single { it.extras.containsKey("BOOTSTRAP_URL") }
        val file = job.extras.getString("BOOTSTRAP_URL")!!.toHttpUrl()
        server.enqueue(MockResponse().setBody("{}"))
        val params = mock(JobParameters::class.java)
        `when`(params.jobId).thenReturn(job.id)
        // The job's real URL is kept for its host and path, while the params point the job at the
        // local server under the same path so that the request can be observed.
        `when`(params.extras).thenReturn(PersistableBundle().apply { putString("BOOTSTRAP_URL", server.url(file.encodedPath).toString()) })
        // `onStartJob` is called directly with the mocked params, in place of the scheduler.
        Robolectric.buildService(AppJobService::class.java).create().get().onStartJob(params)
        assertEquals("app-cn.service-domain.example", file.host)
        // `takeRequest` waits up to ten seconds and gives null on timeout, so a fetch that never
        // happens fails the assertion instead of hanging.
        assertEquals(file.encodedPath, server.takeRequest(10, TimeUnit.SECONDS)?.path)
    }
}
