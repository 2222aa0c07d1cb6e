/*
 * Hosts a streaming setup flow in which the presenter chooses each screen and the activity shows
 * it by swapping fragments in R.id.container with fades. Fragments report user choices through the
 * EventListener callbacks, and the activity forwards each one to the matching presenter method.
 * The presenter is asked to check settings only on a fresh start, with true when the activity was
 * not launched for onboarding. When setup completes, onboarding moves on to its next step, and any
 * other launch just finishes. Callers start it with Context.startAshaSetup, which adds the
 * onboarding flag and selected locus to a copied intent.
 */
package com.privario.nucleussmart.streamingsetup.ui.activity

import com.privario.nucleussmart.core.navigate

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privario.nucleussmart.core.ErrorEventListener
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.core.ui.activity.delegate.BleCheckDelegate
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment
import com.privario.nucleussmart.onboarding.ui.menu.OnboardingMenuDelegate
import com.privario.nucleussmart.onboarding.util.isOnboarding
import com.privario.nucleussmart.onboarding.util.setOnboarding
import com.privario.nucleussmart.streamingsetup.di.component
import com.privario.nucleussmart.streamingsetup.screen.AshaSetupContainer
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingFragment
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingSetupFragment
import com.privario.nucleussmart.streamingsetup.ui.fragment.SystemSoundsFragment
import com.privario.sabretooth.R
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.activity.ContainerMvpActivity
import com.privario.sabretooth.util.HomeAsUpEnabledDelegate
import com.privario.sabretooth.util.HomeButtonMode

class AshaSetupActivity :
    ContainerMvpActivity<AshaSetupContainer.View, AshaSetupContainer.Presenter>(),
    AudioStreamingFragment.EventListener,
    AudioStreamingSetupFragment.EventListener,
    SystemSoundsFragment.EventListener,
    ErrorEventListener,
    AshaSetupContainer.View {

    /**
     * Both fades are built once per activity and reused on every swap, each lasting FADE_DURATION
     * (300 ms).
     */
    private val fadeInTransition = Fade(Fade.IN).apply {
        duration = FADE_DURATION
    }

    private val fadeOutTransition = Fade(Fade.OUT).apply {
        duration = FADE_DURATION
    }

    override val lifecycleDelegate = listOf(
        BleCheckDelegate
    )

    /**
     * Re-evaluated for the shown fragment: the lambda yields false only for an
     * OnboardingErrorFragment whose canBeClosed is false.
     */
    override val homeButtonMode: HomeButtonMode by HomeAsUpEnabledDelegate(this) { fragment ->
        // Disable home button on error screen if error can't be closed
        !(fragment is OnboardingErrorFragment && !fragment.canBeClosed)
    }

    override fun createPresenter(): AshaSetupContainer.Presenter {
        return component.ashaSetupContainerPresenter()
    }

    private fun transitionToFragment(fragment: Fragment) {
        val previousFragment = supportFragmentManager.findFragmentById(R.id.container)

        // Don't show the same fragment
        if (previousFragment?.javaClass != fragment.javaClass) {
            previousFragment?.exitTransition = fadeOutTransition
            fragment.enterTransition = fadeInTransition

            // Committing synchronously while allowing state loss lets presenter callbacks that
            // arrive after onSaveInstanceState still swap screens, though such a change may not
            // survive restoration.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * An empty placeholder: real content appears only once the presenter calls one of the onShow
     * or onStart callbacks.
     */
    override fun createEntryFragment(): Fragment = Fragment()

    override fun onCloseError(type: ErrorType) {
        // Popping the back stack after state is saved would throw, so a close request at that
        // point is ignored.
        if (!supportFragmentManager.isStateSaved) {
            // Returns early when no fragment carries the error tag, so nothing is popped.
            supportFragmentManager
                .findFragmentByTag(OnboardingErrorFragment::class.java.simpleName)
                ?: return

            // Inclusive pop removes the back-stack entry with this name and every entry above it.
            supportFragmentManager.popBackStack(
                OnboardingErrorFragment::class.java.simpleName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped after recreation, where the restored fragment is shown and the presenter is not
        // asked again.
        if (savedInstanceState == null) {
            presenter.checkSettings(!intent.isOnboarding)
        }

        addMenuProvider(OnboardingMenuDelegate(this))
    }

    override fun onShowSetupComplete() {
        if (intent.isOnboarding) {
            navigate { onOnboardingNextStep() }
        } else {
            finish()
        }
    }

    override fun onShowStreamingSetupIntro() {
        transitionToFragment(AudioStreamingFragment.newInstance())
    }

    override fun onShowSystemSoundsConfiguration() {
        transitionToFragment(SystemSoundsFragment.newInstance())
    }

    override fun onStartStreamingSetup() {
        // Passes the launch locus index, or NO_SELECTED_LOCUS (0) when the intent carries none.
        transitionToFragment(AudioStreamingSetupFragment.newInstance(getSelectedLocus()))
    }

    private fun getSelectedLocus(): Int {
        return intent.getIntExtra(EXTRA_SELECTED_LOCUS, NO_SELECTED_LOCUS)
    }

    override fun onStreamingSetupAccepted() {
        presenter.processStreamingSetupAccepted()
    }

    override fun onStreamingSetupCancelled() {
        presenter.processStreamingSetupCancelled()
    }

    override fun onStreamingSetupComplete() {
        presenter.processStreamingSetupComplete()
    }

    override fun onStreamingSetupSkipped() {
        presenter.processStreamingSetupSkipped()
    }

    override fun onSystemSoundsComplete() {
        presenter.processSystemSoundsComplete()
    }

    companion object {
        private const val EXTRA_SELECTED_LOCUS = "EXTRA_SELECTED_LOCUS"
        private const val FADE_DURATION = 300L

        const val NO_SELECTED_LOCUS = 0

        /**
         * Copies the incoming intent so its extras carry over and the caller's instance is left
         * unchanged, then points it at this activity. isOnboarding defaults to true.
         */
        fun Context.startAshaSetup(intent: Intent, isOnboarding: Boolean = true, selectedLocus: Locus?) {
            val startIntent = Intent(intent)
                .setComponent(ComponentName(this, AshaSetupActivity::class.java))
                .setOnboarding(isOnboarding)
                .putExtra(EXTRA_SELECTED_LOCUS, selectedLocus?.index)
            startActivity(startIntent)
        }
    }
}
