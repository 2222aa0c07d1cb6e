/*
 * Tests UrlInterceptorActivity.parse, which takes a Uri (or null) and the configured Urls and
 * returns a DeepLink variant. It also tests where the activity sends a link once started. The Urls
 * here supply the paths, schemes and host the links are built against, and the other fields are
 * blank. The activity tests use Host to start the link intents, read the next started intent, and
 * agree to the terms before or after a link arrives.
 */
package com.privario.nucleussmart.welcome.ui.activity

import android.content.Intent
import android.net.Uri
import com.privario.clientremote.Host
import com.privario.nucleussmart.welcome.ui.activity.UrlInterceptorActivity.DeepLink
import com.privario.sabretooth.model.Urls
import com.privario.sabretooth.service.baidu.termsofacceptance.ui.TermsOfAcceptanceActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * How the deep-link activity reads the links it is started with, and where it takes them.
 */
@RunWith(RobolectricTestRunner::class)
class UrlInterceptorDeepLinkTest {

    /**
     * Links in the tests are written against these configured values. For example, the path
     * /activation-code with the query code=AB12CD is expected to give ActivationCode("AB12CD").
     */
    private val urls = Urls(
        dataSyncLearnMore = "", remoteCheckPrivacy = "", pairingGuide = "", faq = "",
        hearingTrackerLearnMore = "", customerService = "", compatibility = "",
        appStoreDistribution = "",
        pathActivationCode = "/activation-code",
        pathRedirect = "/redirect",
        schemeRemoteCheckDemo = "nsremotecheck",
        pathRemoteCheckDemo = "/remote-check-demo",
        discoveryFileUrl = "", surveyFileUrl = "", termsOfUseUrl = "", termsOfUseMimeType = "",
        privacyPolicyUrl = "", privacyPolicyMimeType = "", manuals = "",
        schemeFeatureGate = "nsapp",
        hostFeatureGate = "feature-store",
    )

    /**
     * A null link stays null instead of being parsed, so parse also sees the case where an intent
     * carries no data.
     */
    private fun parse(link: String?) = UrlInterceptorActivity.parse(link?.let(Uri::parse), urls)

    @Test
    fun eachLinkKindIsRecognised() {
        // Worked cases: /redirect/ with a uuid query gives hasUuid true, and bare /redirect gives
        // false. The nsremotecheck scheme with path /remote-check-demo gives RemoteCheckDemo. The
        // nsapp scheme with host feature-store and featureId=bimodal gives FeatureGate("bimodal").
        assertEquals(
            listOf(
                DeepLink.ActivationCode("AB12CD"),
                DeepLink.Redirect(hasUuid = true),
                DeepLink.Redirect(hasUuid = false),
                DeepLink.RemoteCheckDemo,
                DeepLink.FeatureGate("bimodal"),
            ),
            listOf(
                parse("https://app.service-domain.example/activation-code?code=AB12CD"),
                parse("https://app.service-domain.example/redirect/?uuid=0f8fad5b-d9cb-469f-a165-70867728950e"),
                parse("https://app.service-domain.example/redirect"),
                parse("nsremotecheck://start/remote-check-demo"),
                parse("nsapp://feature-store?featureId=bimodal"),
            )
        )
    }

    @Test
    fun unknownOrMissingLinksOnlyBringTheAppForward() {
        // A known host with an unconfigured path such as /somewhere-else gives Unknown, just as a
        // null link does.
        assertEquals(
            listOf(DeepLink.Unknown, DeepLink.Unknown, DeepLink.Unknown),
            listOf(
                parse(null),
                parse("https://app.service-domain.example/somewhere-else"),
                // The feature gate needs its host as well as its scheme.
                parse("nsapp://other-host?featureId=bimodal"),
            )
        )
    }

    /**
     * Builds a VIEW intent aimed explicitly at the interceptor, the way the platform would deliver
     * a tapped link.
     */
    private fun Host.link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(app, UrlInterceptorActivity::class.java)

    @Test
    fun remoteCheckLinksOnlyBringTheAppForwardAsThatFeatureIsOffInThisBuild() {
        val host = Host()
        // The terms are agreed first, so the links below are routed directly instead of going
        // through the terms screen.
        host.agreeToTerms()
        val opened = listOf("nsremotecheck://start/remote-check-demo", "https://app.service-domain.example/redirect").map {
            host.start(host.link(it))
            host.nextStarted()!!.component
        }
        // Both the remote-check demo link and a plain redirect end at the launcher intent's
        // component.
        assertEquals(listOf(host.launcherIntent().component, host.launcherIntent().component), opened)
    }

    @Test
    fun aLinkBeforeTheTermsAreAgreedOpensOnceTheyAre() {
        val host = Host()
        val activationCode = host.link("https://app.service-domain.example/activation-code?code=AB12CD")
        // Android runs no more of an activity that finishes in onCreate.
        Robolectric.buildActivity(UrlInterceptorActivity::class.java, activationCode).create()
        // Because the terms are not yet agreed, the first started intent is the terms screen, not
        // the link's target.
        val terms = host.nextStarted()!!
        assertEquals(TermsOfAcceptanceActivity::class.java.name, terms.component!!.className)

        // Agreeing hands the original link's data on in a new intent. Starting that intent opens
        // the splash activity, so the activation-code link resumes once the terms are agreed.
        host.click(host.start(terms), "Agree")
        val handedOn = host.nextStarted()!!
        assertEquals(activationCode.data, handedOn.data)
        host.start(handedOn)
        assertEquals(SplashActivity::class.java.name, host.nextStarted()!!.component!!.className)
    }
}
