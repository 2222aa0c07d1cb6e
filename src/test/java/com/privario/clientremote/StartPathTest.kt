package com.privario.clientremote

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.os.PersistableBundle
import com.privario.clientremote.service.AppJobService
import com.privario.clientremote.ui.activity.ObsoleteAppActivity
import com.privario.nucleussmart.cn.R
import com.privario.nucleussmart.controls.ui.activity.HomeActivity
import com.privario.nucleussmart.welcome.ui.activity.SplashActivity
import com.privario.nucleussmart.welcome.ui.activity.WelcomeActivity
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.service.baidu.termsofacceptance.ui.TermsOfAcceptanceActivity
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.`when`
import org.mockito.Mockito.mock
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * The app's start path, from the launcher as Android starts it: terms, splash, welcome tour, demo Home.
 */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {

    private val host = Host()

    @Test
    fun theFirstLaunchShowsTheTerms() {
        host.start(host.launcherIntent())
        assertEquals(TermsOfAcceptanceActivity::class.java.name, host.nextStarted()!!.component!!.className)
    }

    @Test
    fun agreeingToTheTermsOpensTheSplash() {
        assertEquals(SplashActivity::class.java.name, host.agreeToTerms().component!!.className)
    }

    @Test
    fun theResolverThenOpensTheWelcomeTour() {
        host.start(host.agreeToTerms())
        assertEquals(WelcomeActivity::class.java.name, host.nextStarted()!!.component!!.className)
    }

    @Test
    fun tryDemoOpensHomeWithTheSimulatedProcessorConnectedAndItsControls() {
        host.start(host.agreeToTerms())
        val welcome = host.start(host.nextStarted()!!)
        welcome.findViewById<android.view.View>(R.id.btn_try_demo).performClick()
        var home = host.start(host.nextStarted()!!)
        while (home !is HomeActivity) home = host.start(host.nextStarted()!!)
        assertTrue(home.isDemoMode)
        val connector = App.component(host.app, true).provideBasicSpapiConnector()
        repeat(250) { if (connector.serviceReference?.usableConnectors.isNullOrEmpty()) host.idle() }
        assertEquals(1, connector.serviceReference!!.usableConnectors.size)
        assertTrue(texts(home.window.decorView).contains("Volume"))
    }

    @Test
    fun aSecondLaunchGoesPastTheTerms() {
        host.agreeToTerms()
        host.start(host.launcherIntent())
        assertEquals(SplashActivity::class.java.name, host.nextStarted()!!.component!!.className)
    }

    @Test
    fun aHardObsoleteConfigurationOpensTheObsoleteScreen() {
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
        val job = host.app.getSystemService(JobScheduler::class.java).allPendingJobs.single { it.extras.containsKey("BOOTSTRAP_URL") }
        val file = job.extras.getString("BOOTSTRAP_URL")!!.toHttpUrl()
        server.enqueue(MockResponse().setBody("{}"))
        val params = mock(JobParameters::class.java)
        `when`(params.jobId).thenReturn(job.id)
        `when`(params.extras).thenReturn(PersistableBundle().apply { putString("BOOTSTRAP_URL", server.url(file.encodedPath).toString()) })
        Robolectric.buildService(AppJobService::class.java).create().get().onStartJob(params)
        assertEquals("app-cn.service-domain.example", file.host)
        assertEquals(file.encodedPath, server.takeRequest(10, TimeUnit.SECONDS)?.path)
    }
}
