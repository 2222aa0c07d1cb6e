/*
 * Runs the Atlas login page in a web view and connects it to the presenter. The account manager is
 * injected in onAttach and handed to the web view before the base view setup runs. While the
 * fragment is started, the web view's loading states are forwarded to the presenter. The presenter
 * calls back to load the page, toggle progress, show dialogs and navigate. The time of the last
 * stop is kept and passed to presenter.start on the next start. Whether the streaming dialog was
 * dismissed survives recreation through saved state.
 */
package com.privario.nucleussmart.welcome.ui.fragment

import com.privario.nucleussmart.core.navigate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.webkit.WebStorage
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.privario.account.AccountManager
import com.privario.atlas.Atlas
import com.privario.nucleussmart.core.startSafeIntent
import com.privario.nucleussmart.core.util.view.setLongTitle
import com.privario.nucleussmart.onboarding.welcome.databinding.FragmentAtlasLoginBinding
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.sharedresources.util.DocumentViewType
import com.privario.nucleussmart.welcome.screen.AtlasLogin
import com.privario.nucleussmart.welcome.ui.activity.AtlasLoginActivity
import com.privario.nucleussmart.welcome.util.getComponent
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.ui.fragment.BaseMvpFragment
import com.privario.sabretooth.ui.fragment.ViewBindingWrapper
import com.privario.sabretooth.util.createSpannedStringWithIcon
import com.privario.sabretooth.util.getStreamingSettingsDrawable
import com.privario.sabretooth.util.setGone
import com.privario.sabretooth.view.ProgressView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * Shows the Atlas login page.
 */
class AtlasLoginFragment : BaseMvpFragment<AtlasLogin.View, AtlasLogin.Presenter>(), AtlasLogin.View {

    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var atlas: Atlas

    /**
     * Elapsed-realtime time of the last onStop. It is null after a fresh view or a new page load,
     * so presenter.start only gets a value when the page was left since its last load.
     */
    private var staleFromMillis: Long? = null
    /**
     * Becomes true once the disable-streaming dialog closes for any reason (either button or
     * cancel). After that, onCheckDisableStreamingRequired stops asking the presenter. It is kept
     * in saved instance state.
     */
    private var streamingDismissed = false

    /**
     * Holds the loading-state subscription. It is cleared, not disposed, in onStop, so onStart can
     * add a new subscription to it.
     */
    private val disposables = CompositeDisposable()

    override val bindingWrapper = ViewBindingWrapper(FragmentAtlasLoginBinding::inflate)
    private val binding: FragmentAtlasLoginBinding
        get() = bindingWrapper.requireBinding()

    /**
     * Set only through newInstance; Bundle.getInt gives 0 if the argument is absent.
     */
    private val countStreamingEnabled: Int
        get() = requireArguments().getInt(ARG_COUNT_STREAMING_ENABLED)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so accountManager is available by the time onViewCreated assigns
        // it to the web view.
        getComponent().inject(this)
    }

    override fun onCheckDisableStreamingRequired() {
        if (!streamingDismissed) {
            presenter.processDisableStreamingRequired(countStreamingEnabled)
        }
    }
    override fun onContinueOnboarding() {
        (activity as? AtlasLoginActivity)?.onContinueOnboarding()
    }

    override fun onDestroyView() {
        // The web view is torn down before super, while the binding can still be required.
        with(binding.atlasLogin) {
            webChromeClient = null
            destroy()
        }
        super.onDestroyView()
    }

    override fun onFreshViewCreated() {
        super.onFreshViewCreated()
        // clear web storage
        WebStorage.getInstance().deleteAllData()
    }

    /**
     * Stops any load in progress before loading the page for the given activation code.
     */
    override fun onLoadLogin(activationCode: String) {
        binding.atlasLogin.apply {
            stopLoading()

            loadLoginPage(activationCode)

            // A newly loaded page is not stale, so the next onStart passes null unless the
            // fragment is stopped again.
            staleFromMillis = null
        }
    }

    override fun onOpenUrl(url: String, useBrowser: Boolean, type: DocumentViewType?) {
        requireActivity().let { activity -> navigate { activity.onWebView(url, null, useBrowser, type) } }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(STATE_STREAMING_DISMISSED, streamingDismissed)
    }

    override fun onShowBluetoothSettings() {
        val bluetoothSettings = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        startSafeIntent(bluetoothSettings)
    }

    override fun onShowDisableStreaming(laterality: Laterality) {
        // Laterality.Unilateral uses the one-device texts; every other laterality uses the
        // both-devices texts.
        val (titleRes, messageRes) = if (laterality is Laterality.Unilateral) {
            R.string.login_dialog_disable_audio_streaming_title_one to
                    R.string.login_dialog_disable_audio_streaming_message_one
        } else {
            R.string.login_dialog_disable_audio_streaming_title_both to
                    R.string.login_dialog_disable_audio_streaming_message_both
        }

        AlertDialog.Builder(requireActivity()).apply {
            setLongTitle(getText(titleRes))

            requireContext().also {
                setMessage(createSpannedStringWithIcon(it, messageRes, it.getStreamingSettingsDrawable()))
            }

            setPositiveButton(R.string.login_dialog_disable_audio_streaming_positive) { _, _ ->
                presenter.disableAudioStreaming()
            }

            setNegativeButton(R.string.login_dialog_disable_audio_streaming_negative, null)

            // This listener also runs after the positive and negative buttons, so the dialog is
            // offered at most once per saved state.
            setOnDismissListener {
                streamingDismissed = true
            }
        }.show()
    }

    /**
     * Swaps the login progress view and the web view; see animate.
     */
    override fun onShowLoginProgress(visible: Boolean) {
        with(binding) {
            animate(progressLogin, visible, atlasLogin)
        }
    }

    override fun onShowSoftObsoleteApp() {
        (activity as? AtlasLoginActivity)?.onShowSoftObsoleteApp()
    }

    /**
     * The presenter is started with the stop time before the loading-state subscription is made,
     * then that subscription is renewed on each start.
     */
    override fun onStart() {
        super.onStart()
        presenter.start(staleFromMillis)
        listenLoadingState()
    }

    override fun onStartTermsOfUse(url: String, mimeType: String, useBrowser: Boolean) {
        val activity = requireActivity()
        navigate { activity.onWebView(
            url,
            mimeType,
            useBrowser,
            DocumentViewType.APP_TERMS_OF_USE
        ) }
    }

    /**
     * Subscriptions are dropped first so no loading state reaches the presenter while stopped.
     */
    override fun onStop() {
        disposables.clear()
        // remember when the page was left
        staleFromMillis = SystemClock.elapsedRealtime()

        super.onStop()
    }

    /**
     * The account manager is wired and the per-view state reset before super.onViewCreated runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.atlasLogin.accountManager = accountManager
        staleFromMillis = null

        // restore whether the streaming dialog was dismissed
        streamingDismissed = savedInstanceState?.getBoolean(STATE_STREAMING_DISMISSED) ?: false
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The web view is rendered on a hardware layer, and the progress view starts visible.
            atlasLogin.setLayerType(View.LAYER_TYPE_HARDWARE, null)
            progressLogin.setGone(false)
        }
    }

    /**
     * Visibility only changes in the animation's completion callback. With show = true the
     * progress view becomes visible and the exchange view gone; with show = false the reverse.
     */
    private fun animate(view: ProgressView, show: Boolean, exchange: View? = null) {
        if (show) {
            view.startAnimation { changeVisibility(view, exchange, show) }
        } else {
            view.stopAnimation { changeVisibility(view, exchange, show) }
        }
    }

    private fun changeVisibility(view: ProgressView, exchange: View?, show: Boolean) {
        view.setGone(!show)
        exchange?.setGone(show)
    }

    /**
     * Each loading state is delivered on the main thread to processLoginLoadStateChanged, and the
     * subscription lives until the next onStop.
     */
    private fun listenLoadingState() {
        disposables += binding.atlasLogin
            .getLoadingStateObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                presenter.processLoginLoadStateChanged(it)
            }
    }

    override fun createPresenter(): AtlasLogin.Presenter = getComponent().atlasLoginPresenter()

    /**
     * Show error.
     * @param e exceptional case
     */
    override fun showError(e: AtlasLogin.Error) {
        // A missing page gets a short toast; failing to load Privario data gets a dialog whose
        // button only closes it.
        when (e) {
            is AtlasLogin.Error.PageNotAvailable -> {
                Toast.makeText(context, R.string.login_page_not_available_error, Toast.LENGTH_SHORT).show()
            }
            is AtlasLogin.Error.FailedToLoadPrivarioData -> {
                AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.login_connecting_privario_failed_description)
                    .setPositiveButton(R.string.login_connecting_privario_failed_positive, null)
                    .show()
            }
        }
    }

    companion object {

        /**
         * Key under which the dismissed state of the streaming dialog is saved
         */
        private const val STATE_STREAMING_DISMISSED = "STREAMING_DISMISSED"

        /**
         * The argument of number of devices enabled for streaming.
         */
        private const val ARG_COUNT_STREAMING_ENABLED = "COUNT_STREAMING_ENABLED"

        /**
         * Create an instance of the [AtlasLoginFragment]
         */
        fun newInstance(countStreamingEnabled: Int) = AtlasLoginFragment().apply {
            // The bundle is sized for its single argument.
            arguments = Bundle(1).apply {
                putInt(ARG_COUNT_STREAMING_ENABLED, countStreamingEnabled)
            }
        }
    }
}
