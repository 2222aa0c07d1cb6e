/*
 * Shows the ready-to-login welcome page and routes its two buttons: "get started" goes to the
 * presenter, and "try demo" logs the choice and then navigates to demo mode. The presenter calls
 * back into this view, either to report that the network is missing or to start the Atlas login
 * navigation. The pager transformer in WelcomeRoot drives the page's fade through elementsAlpha.
 */
package com.privario.nucleussmart.welcome.ui.fragment

import com.privario.nucleussmart.core.navigate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred

import com.privario.nucleussmart.onboarding.welcome.R
import com.privario.nucleussmart.onboarding.welcome.databinding.FragmentWelcomeReadyToLoginBinding
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.nucleussmart.welcome.screen.WelcomeReadyToLogin
import com.privario.nucleussmart.welcome.util.getComponent

@StabilityInferred(parameters = 0)
internal class WelcomeReadyToLoginFragment :
    WelcomeBaseFragment<WelcomeReadyToLogin.View, WelcomeReadyToLogin.Presenter>(),
    WelcomeReadyToLogin.View {

    /**
     * The value is kept even while no view exists, because onViewCreated applies it again later; a
     * fade set before inflation is therefore not lost.
     */
    override var elementsAlpha: Float = 1.0f
        set(value) {
            field = value
            // The view is null before onCreateView and after onDestroyView, so the alpha is only
            // stored in those periods.
            view?.alpha = value
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_welcome_ready_to_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies any alpha the pager set before this view existed.
        view.alpha = elementsAlpha

        with(FragmentWelcomeReadyToLoginBinding.bind(view)) {
            btnGetStarted.setOnClickListener {
                presenter.processGetStarted()
            }
            btnTryDemo.setOnClickListener {
                // Logging comes first so the event is recorded before navigation leaves the
                // screen.
                presenter.logEnterDemoMode()
                navigate { this@WelcomeReadyToLoginFragment.onWelcomeTryDemo() }
            }
        }
    }

    /**
     * This page keeps nothing to free or preload, so the pager's releaseMemory and preloadItems
     * calls do nothing here.
     */
    override fun releaseMemory() = Unit

    override fun preloadItems(context: Context) = Unit

    override fun createPresenter(): WelcomeReadyToLogin.Presenter =
        getComponent().welcomeReadyToLoginPresenter()

    /**
     * "Try again" repeats the same get-started request, so the presenter decides again whether to
     * report no network or start the login.
     */
    override fun onNetworkNotAvailable() {
        AlertDialog.Builder(requireActivity())
            .setTitle(SharedR.string.error_no_internet_connection_title)
            .setMessage(SharedR.string.error_no_internet_connection_generic_message)
            .setPositiveButton(SharedR.string.common_try_again) { _, _ ->
                presenter.processGetStarted()
            }
            .show()
    }

    override fun onStartAtlasLogin() {
        navigate { this@WelcomeReadyToLoginFragment.onWelcomeAtlasLogin() }
    }

    override fun onStop() {
        // Pending presenter work is cancelled whenever the fragment stops, so no callback reaches
        // a view that is no longer visible.
        presenter.cancelActions()
        super.onStop()
    }

    companion object {
        fun newInstance(): WelcomeReadyToLoginFragment = WelcomeReadyToLoginFragment()
    }
}
