/*
 * Hosts the uplift flow in a single container, switching between a loading screen, a selection
 * screen and a recipient-information screen. Fragment callbacks are passed to the presenter. The
 * presenter answers through the Uplift.View methods, which either replace the fragment in the
 * container or move onboarding on to its next step. Account information from the launch intent
 * reaches the presenter only on a fresh start, and it is set before the initial view is requested.
 * Back from the recipient screen is handed on to the remaining handlers; back from any other
 * screen finishes this activity and those below it with the same affinity.
 */
package com.privario.nucleussmart.features.uplift.presentation.root

import android.os.Build
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.ChangeTransform
import android.transition.Fade
import android.transition.TransitionSet
import androidx.activity.addCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.Person
import com.privario.cds.account.UserAccountInformation
import com.privario.nucleussmart.core.ErrorEventListener
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.core.ui.activity.delegate.BleCheckDelegate
import com.privario.nucleussmart.features.uplift.presentation.di.getComponent
import com.privario.nucleussmart.features.uplift.presentation.loading.UpliftLoadingFragment
import com.privario.nucleussmart.features.uplift.presentation.recipient.RecipientInformationFragment
import com.privario.nucleussmart.features.uplift.presentation.selection.UpliftSelectionFragment
import com.privario.nucleussmart.onboarding.ui.menu.OnboardingMenuDelegate
import com.privario.nucleussmart.onboarding.util.view.SharedElements
import com.privario.sabretooth.R
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.activity.ContainerMvpActivity
import com.privario.sabretooth.util.HomeButtonMode
import com.privario.sabretooth.util.runFallback

internal class UpliftActivity :
    ContainerMvpActivity<Uplift.View, Uplift.Presenter>(),
    Uplift.View,
    UpliftLoadingFragment.EventListener,
    UpliftSelectionFragment.EventListener,
    RecipientInformationFragment.EventListener,
    ErrorEventListener {

    companion object {
        /**
         * Intent extra key under which the launching code supplies a serialized
         * UserAccountInformation, which accountInformationOnLoad reads.
         */
        const val EXTRA_USER_ACCOUNT_INFORMATION = "USER_ACCOUNT_INFORMATION"

        private const val FADE_DURATION = 300L
    }

    /**
     * Moves and resizes the shared views when the recipient screen enters, and again when it
     * returns.
     */
    private val elementsTransition = TransitionSet().apply {
        addTransition(ChangeBounds())
        addTransition(ChangeTransform())
    }
    private val fadeInTransition = Fade(Fade.IN).apply {
        duration = FADE_DURATION
    }

    private val fadeOutTransition = Fade(Fade.OUT).apply {
        duration = FADE_DURATION
    }

    /**
     * Reads the extras again on every access. It yields null when the intent has no extras or the
     * key is absent. On Android 13 (TIRAMISU) and later the typed getSerializable overload is
     * used; older versions cast the untyped result.
     */
    private val accountInformationOnLoad: UserAccountInformation?
        get() = intent.extras?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    EXTRA_USER_ACCOUNT_INFORMATION,
                    UserAccountInformation::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(EXTRA_USER_ACCOUNT_INFORMATION) as UserAccountInformation?
            }
        }

    override val lifecycleDelegate: List<BleCheckDelegate> = listOf(BleCheckDelegate)

    /**
     * Shows the back arrow only while the back stack is non-empty. In this class only
     * onShowCarerForNewRecipient adds a back-stack entry.
     */
    override val homeButtonMode: HomeButtonMode
        get() = if (supportFragmentManager.backStackEntryCount > 0) {
            HomeButtonMode.BACK
        } else {
            HomeButtonMode.HIDDEN
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped when the activity is restored from saved state, so the initial view is not
        // requested a second time after recreation.
        if (savedInstanceState == null) {
            presenter.userAccountInformation = accountInformationOnLoad
            presenter.handleInitialView()
        }

        // Add Onboarding menu support
        addMenuProvider(OnboardingMenuDelegate(this))

        // This callback is enabled for the activity's whole lifetime, so it receives every back
        // press on every screen here.
        onBackPressedDispatcher.addCallback {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.container)

            if (currentFragment is RecipientInformationFragment) {
                // Pass back on to the remaining handlers
                onBackPressedDispatcher.runFallback()
            } else {
                // Back leaves the whole task
                finishAffinity()
            }
        }
    }

    override fun createEntryFragment(): UpliftLoadingFragment {
        return UpliftLoadingFragment.newInstance()
    }

    override fun createPresenter(): Uplift.Presenter {
        return getComponent().upliftPresenter()
    }

    override fun onUpliftLoading() {
        showFragment(UpliftLoadingFragment.newInstance())
    }

    override fun onUpliftComplete() {
        handleUpliftComplete()
    }

    override fun onUpliftRequired(
        userAccountInformation: UserAccountInformation,
        deviceDataList: List<AccountUpliftDeviceData>
    ) {
        // Ignored unless the loading screen is current, so a result that arrives late or twice
        // cannot replace the selection or recipient screen.
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment !is UpliftLoadingFragment) return

        presenter.userAccountInformation = userAccountInformation
        presenter.deviceDataList = deviceDataList

        // The loading screen fades out and the selection screen fades in. The same fade objects
        // are shared by every fragment they are assigned to.
        fragment.reenterTransition = fadeInTransition
        fragment.exitTransition = fadeOutTransition

        val newFragment = UpliftSelectionFragment.newInstance(userAccountInformation)
        newFragment.enterTransition = fadeInTransition
        newFragment.exitTransition = fadeOutTransition

        // Runs synchronously and adds no back-stack entry, so back from selection still finishes
        // the task instead of returning to loading.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, newFragment)
            .commitNowAllowingStateLoss()
    }

    override fun onUpliftNotRequired() {
        handleUpliftComplete()
    }

    override fun onUpliftSelection(userAccountInformation: UserAccountInformation) {
        showFragment(UpliftSelectionFragment.newInstance(userAccountInformation))
    }

    /**
     * Opens the recipient screen as a named back-stack entry. The flag passed is true for every
     * laterality except Bilateral; for example, Bilateral gives false. The outgoing fragment gets
     * a fade for when it reappears after back.
     */
    override fun onShowCarerForNewRecipient(laterality: Laterality) {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        fragment?.reenterTransition = fadeInTransition

        val newFragment = RecipientInformationFragment.newInstance(laterality !is Laterality.Bilateral)
        newFragment.sharedElementEnterTransition = elementsTransition
        newFragment.sharedElementReturnTransition = elementsTransition

        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.container, newFragment)
            .addToBackStack(RecipientInformationFragment::class.java.simpleName)

        (fragment as? SharedElements)?.sharedElements?.forEach { view ->
            transaction.addSharedElement(view, ViewCompat.getTransitionName(view)!!)
        }

        // If the current fragment implements SharedElements, its views are added as shared
        // elements under their transition names before the commit. Each of those views must have a
        // transition name, or the non-null assertion fails.
        transaction.commitAllowingStateLoss()
    }

    override fun onCloseError(type: ErrorType) {
        // Every error dismissal restarts at the loading screen, whatever the error type.
        onUpliftLoading()
    }

    private fun handleUpliftComplete() {
        with(getNavigation()) { onOnboardingNextStep() }
    }

    private fun showFragment(fragment: Fragment) {
        // Replaces whatever is in the container without a back-stack entry, and still commits
        // after state has been saved.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, fragment, null)
            .setCustomAnimations(
                0,
                0,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            .commitAllowingStateLoss()
    }

    override fun onNewCarerSelected(laterality: Laterality) {
        // Events from the selection and recipient fragments go straight to the presenter. A
        // new-carer choice carrying a laterality goes to processCarerForNewRecipient, while a
        // confirmed new carer from the recipient screen goes to onNewCarerSelected.
        presenter.processCarerForNewRecipient(laterality)
    }

    override fun onExistingCarerSelected(person: Person) {
        presenter.onExistingCarerSelected(person)
    }

    override fun onMineSelected(person: Person) {
        presenter.onMineSelected(person)
    }

    override fun onTemporarilyHelpingSelected() {
        presenter.onTemporarilyHelpingSelected()
    }

    override fun onNewCarerConfirmed(person: Person) {
        presenter.onNewCarerSelected(person)
    }
}
