package com.privario.nucleussmart.welcome.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.privario.nucleussmart.core.navigate
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.welcome.screen.UrlInterceptor
import com.privario.nucleussmart.welcome.util.getComponent
import com.privario.sabretooth.model.Urls
import com.privario.sabretooth.service.base.termsofacceptance.isAccepted
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import com.privario.sabretooth.service.baidu.termsofacceptance.ui.TermsOfAcceptanceActivity
import com.privario.sabretooth.ui.activity.BaseMvpActivity

/**
 * Receives the app's deep links (activation code, activation letter redirect, remote check demo
 * and feature gate) and hands each one to its presenter action.
 */
class UrlInterceptorActivity : BaseMvpActivity<UrlInterceptor.View, UrlInterceptor.Presenter>(),
    UrlInterceptor.View {

    /**
     * A deep link the app understands, read from a [Uri] by [parse].
     */
    internal sealed class DeepLink {
        /** A feature store link that opens the gate of [featureId]. */
        data class FeatureGate(val featureId: String?) : DeepLink()

        /** A link that starts the remote check demo. */
        object RemoteCheckDemo : DeepLink()

        /** A link carrying a new activation [code]. */
        data class ActivationCode(val code: String?) : DeepLink()

        /** The activation letter's redirect; [hasUuid] tells whether it names a recipient. */
        data class Redirect(val hasUuid: Boolean) : DeepLink()

        /** Anything else: the app is only brought to the foreground. */
        object Unknown : DeepLink()
    }

    private var progressDialog: AlertDialog? = null

    /**
     * The app builds its graph, and so this screen's presenter, only once the terms are agreed.
     */
    override val isMvpEnabled: Boolean
        get() = getTermsOfAcceptance().state.isAccepted

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isMvpEnabled) {
            // The terms screen opens the link once the terms are agreed.
            startActivity(
                Intent().setClassName(this, getTermsOfAcceptance().termsOfAcceptanceActivityName!!)
                    .putExtra(TermsOfAcceptanceActivity.EXTRA_SOURCE_INTENT, intent)
            )
            finish()
            return
        }
        // A recreated activity has already handled its link.
        if (savedInstanceState == null) {
            handle(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    private fun handle(intent: Intent?) {
        val urls = getComponent().provideWelcomeAppConfiguration().urls
        when (val link = parse(intent?.data, urls)) {
            is DeepLink.FeatureGate -> presenter.processFeatureGate(link.featureId)
            DeepLink.RemoteCheckDemo -> presenter.processRemoteCheckDemo()
            is DeepLink.ActivationCode -> presenter.processActivationCodeUpdated(link.code)
            is DeepLink.Redirect -> presenter.handleRedirect(link.hasUuid)
            DeepLink.Unknown -> onForegroundApp()
        }
    }

    override fun onForegroundApp() {
        packageManager.getLaunchIntentForPackage(packageName)?.let { launchIntent ->
            startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        finish()
    }

    override fun confirmLogout(email: String?) {
        val message = if (email != null) {
            getString(R.string.url_interceptor_logout_dialog_message_with_email, email)
        } else {
            getString(R.string.url_interceptor_logout_dialog_message_without_email)
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.url_interceptor_logout_dialog_title)
            .setMessage(message)
            .setPositiveButton(R.string.url_interceptor_logout_dialog_positive) { _, _ -> presenter.logout() }
            .setNegativeButton(R.string.url_interceptor_logout_dialog_negative) { _, _ -> onForegroundApp() }
            .setOnCancelListener { onForegroundApp() }
            .show()
    }

    override fun onActivationCodeUpdated() {
        navigate { onUrlInterceptorActivationCodeUpdated() }
        finish()
    }

    override fun onShowLoggingOutProgress() {
        progressDialog = AlertDialog.Builder(this)
            .setMessage(R.string.url_interceptor_waiting_progress)
            .setCancelable(false)
            .show()
    }

    override fun onStartRemoteCheckDemo() {
        navigate { onOpenRemoteCheckDemo() }
        finish()
    }

    override fun onLoggedOut(countStreamingEnabled: Int) {
        progressDialog?.dismiss()
        navigate { onUrlInterceptorAtlasLogin(countStreamingEnabled) }
        finish()
    }

    override fun showError(e: UrlInterceptor.Error) {
        progressDialog?.dismiss()
        val message = when (e) {
            UrlInterceptor.Error.RetrieveTokenFailed -> R.string.url_interceptor_error_retrieve_token
            UrlInterceptor.Error.FailedToLogout -> R.string.url_interceptor_error_logout
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        onForegroundApp()
    }

    override fun createPresenter(): UrlInterceptor.Presenter = getComponent().urlInterceptorPresenter()

    internal companion object {
        private const val PARAM_FEATURE_ID = "featureId"
        private const val PARAM_CODE = "code"
        private const val PARAM_UUID = "uuid"

        /**
         * Reads [uri] against the app's link [urls]: the feature gate by scheme and host, the
         * remote check demo by its scheme, the activation code and the letter redirect by path.
         */
        fun parse(uri: Uri?, urls: Urls): DeepLink {
            if (uri == null) return DeepLink.Unknown
            val scheme = uri.scheme.orEmpty()
            val path = uri.path.orEmpty().trimEnd('/')
            return when {
                scheme.equals(urls.schemeFeatureGate, ignoreCase = true) &&
                    uri.host.equals(urls.hostFeatureGate, ignoreCase = true) ->
                    DeepLink.FeatureGate(uri.getQueryParameter(PARAM_FEATURE_ID) ?: uri.lastPathSegment)
                scheme.equals(urls.schemeRemoteCheckDemo, ignoreCase = true) -> DeepLink.RemoteCheckDemo
                path.equals(urls.pathActivationCode, ignoreCase = true) ->
                    DeepLink.ActivationCode(uri.getQueryParameter(PARAM_CODE))
                path.equals(urls.pathRedirect, ignoreCase = true) ->
                    DeepLink.Redirect(!uri.getQueryParameter(PARAM_UUID).isNullOrEmpty())
                path.equals(urls.pathRemoteCheckDemo, ignoreCase = true) -> DeepLink.RemoteCheckDemo
                else -> DeepLink.Unknown
            }
        }
    }
}
