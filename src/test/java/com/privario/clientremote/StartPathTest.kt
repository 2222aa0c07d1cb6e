package com.privario.clientremote

import android.content.Context
import com.privario.clientremote.ui.activity.ObsoleteAppActivity
import com.privario.nucleussmart.cn.R
import com.privario.nucleussmart.controls.ui.activity.HomeActivity
import com.privario.nucleussmart.welcome.ui.activity.SplashActivity
import com.privario.nucleussmart.welcome.ui.activity.WelcomeActivity
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.service.baidu.termsofacceptance.ui.TermsOfAcceptanceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        assertTrue(texts(home.window.decorView).contains(home.getString(R.string.control_volume)))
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
}
