package com.privario.nucleussmart.welcome.ui.activity

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.privario.clientremote.Host
import com.privario.nucleussmart.onboarding.welcome.R
import com.privario.nucleussmart.welcome.ui.activity.AtlasLoginActivity.Companion.startAtlasLogin
import com.privario.nucleussmart.welcome.ui.fragment.AtlasLoginFragment
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        app.startAtlasLogin(Intent(app, AtlasLoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

        val activity = host.start(host.nextStarted()!!) as AtlasLoginActivity

        assertTrue(activity.supportFragmentManager.fragments.single() is AtlasLoginFragment)
        val url = shadowOf(activity.findViewById<WebView>(R.id.atlas_login)).lastLoadedUrl
        assertNotNull(url)
        assertTrue(url, Uri.parse(url).host!!.isNotEmpty())
    }
}
