/*
 * Runs the data-sync consent step as an MVP activity: the presenter reports progress through the
 * View callbacks, and the activity swaps fragments in its container to match. A loading fragment
 * is shown while consent is fetched. After that, either a consent fragment is shown with a flag,
 * or, outside onboarding when sync is already enabled, the presenter is told that consent is not
 * needed. The flag last shown is cached and saved across recreation, so a repeated callback does
 * not rebuild an identical fragment.
 */
package com.privario.nucleussmart.datasyncconsent.ui.activity

import android.os.Bundle

import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.privario.nucleussmart.core.ErrorEventListener
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.ui.activity.delegate.BleCheckDelegate
import com.privario.nucleussmart.datasyncconsent.di.getComponent
import com.privario.nucleussmart.datasyncconsent.screen.DataSyncConsent
import com.privario.nucleussmart.datasyncconsent.ui.fragment.DataSyncConsentFragment
import com.privario.nucleussmart.datasyncconsent.ui.fragment.DataSyncConsentLoadingFragment
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment
import com.privario.nucleussmart.onboarding.ui.menu.OnboardingMenuDelegate
import com.privario.nucleussmart.onboarding.util.isOnboarding
import com.privario.sabretooth.R
import com.privario.sabretooth.ui.activity.ContainerMvpActivity
import com.privario.sabretooth.util.HomeAsUpEnabledDelegate
import com.privario.sabretooth.util.HomeButtonMode

class DataSyncConsentActivity :
    ContainerMvpActivity<DataSyncConsent.View, DataSyncConsent.Presenter>(),
    DataSyncConsentFragment.EventListener,
    ErrorEventListener,
    DataSyncConsentLoadingFragment.EventListener,
    DataSyncConsent.View {

    /**
     * Consent flag of the fragment last placed in the container. It is read back before
     * super.onCreate, so it is in place before the base class runs its setup.
     */
    private var dataSyncEnabledCache: Boolean = false

    override val lifecycleDelegate: List<BleCheckDelegate> = listOf(BleCheckDelegate)

    override val homeButtonMode: HomeButtonMode by HomeAsUpEnabledDelegate(this)

    override fun createPresenter(): DataSyncConsent.Presenter {
        return getComponent().dataSyncConsentPresenter()
    }

    /**
     * The entry fragment is blank; onFetchingConsent or showDataSyncConsentFragment puts the real
     * content in the container.
     */
    override fun createEntryFragment(): Fragment = Fragment()

    override fun onCloseError(type: ErrorType) {
        // Pops the error fragment and everything above it, but only when that fragment exists and
        // state is not yet saved, since popping after a state save throws.
        if (!supportFragmentManager.isStateSaved &&
            supportFragmentManager.findFragmentByTag(OnboardingErrorFragment::class.java.simpleName) != null
        ) {
            supportFragmentManager.popBackStack(
                OnboardingErrorFragment::class.java.simpleName,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
    }

    override fun onConsentCompleted() {
        with(getNavigation()) { onOnboardingNextStep() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            dataSyncEnabledCache = it.getBoolean(STATE_DATA_SYNC_ENABLED)
        }
        super.onCreate(savedInstanceState)
        addMenuProvider(OnboardingMenuDelegate(this))

        // Back finishes this activity and every activity below it in the task, rather than
        // returning to an earlier step.
        onBackPressedDispatcher.addCallback {
            finishAffinity()
        }
    }

    override fun onDataSyncConsentRequired(enabled: Boolean) {
        if (enabled) {
            // For example, enabled=true during onboarding shows consent=true, enabled=true
            // otherwise skips the screen through the presenter, and enabled=false always shows
            // consent=false.
            when {
                intent.isOnboarding -> {
                    showDataSyncConsentFragment(consent = true)
                }
                else -> {
                    presenter.dataSyncNotRequired()
                }
            }
        } else {
            showDataSyncConsentFragment(consent = false)
        }
    }

    override fun onDataSyncNotRequired() {
        presenter.dataSyncNotRequired()
    }

    override fun onFetchingConsent() {
        // The replace runs synchronously even after a state save; such a change can be lost on
        // recreation.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, DataSyncConsentLoadingFragment.newInstance())
            .commitNowAllowingStateLoss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_DATA_SYNC_ENABLED, dataSyncEnabledCache)
    }

    private fun showDataSyncConsentFragment(consent: Boolean) {
        // A second false after false is ignored, but true after false replaces the fragment.
        if (dataSyncEnabledCache == consent &&
            supportFragmentManager.findFragmentById(R.id.container) is DataSyncConsentFragment
        ) {
            return
        }
        dataSyncEnabledCache = consent
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, DataSyncConsentFragment.newInstance(consent))
            .commitNowAllowingStateLoss()
    }

    private companion object {
        const val STATE_DATA_SYNC_ENABLED = "DATA_SYNC_ENABLED"
    }
}
