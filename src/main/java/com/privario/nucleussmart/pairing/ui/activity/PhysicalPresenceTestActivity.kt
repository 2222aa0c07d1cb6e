/*
 * Hosts the pairing and physical presence test flow as a fragment container that starts on
 * PairingConnectionFragment. The hosted fragments report through their listener interfaces, and
 * the activity either handles an event by swapping fragments or passes it to the presenter. The
 * presenter answers through the container View callbacks, such as onPairingError, onPptRequired
 * and onReadyToUse. Those callbacks push the next fragment, hand off to navigation, or restart
 * PairingActivity and finish this one. Errors from the PPT path become OnboardingErrorFragment
 * screens, and onCloseError removes them again.
 */
package com.privario.nucleussmart.pairing.ui.activity

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import com.privario.nucleussmart.bondingconsent.ui.BondingConsentFragment
import com.privario.nucleussmart.core.ErrorEventListener
import com.privario.nucleussmart.core.ErrorOrigin
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment
import com.privario.nucleussmart.onboarding.ui.menu.OnboardingMenuDelegate
import com.privario.nucleussmart.onboarding.util.showOnboardingBluetoothDisabledErrorFragment
import com.privario.nucleussmart.onboarding.util.startOnboardingActivity
import com.privario.nucleussmart.pairing.screen.PairingError
import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTestContainer
import com.privario.nucleussmart.pairing.screen.toType
import com.privario.nucleussmart.pairing.ui.fragment.PairingConnectedFragment
import com.privario.nucleussmart.pairing.ui.fragment.PairingConnectionFragment
import com.privario.nucleussmart.pairing.ui.fragment.PhysicalPresenceTestFragment
import com.privario.nucleussmart.pairing.util.getComponent
import com.privario.sabretooth.ui.activity.ContainerMvpActivity
import com.privario.sabretooth.util.HomeAsUpEnabledDelegate
import com.privario.sabretooth.util.HomeButtonMode
import com.privario.sabretooth.util.pushFragment

class PhysicalPresenceTestActivity :
    ContainerMvpActivity<PhysicalPresenceTestContainer.View, PhysicalPresenceTestContainer.Presenter>(),
    PhysicalPresenceTestContainer.View,
    ErrorEventListener,
    PairingConnectionFragment.EventListener,
    BondingConsentFragment.EventListener,
    PairingConnectedFragment.EventListener,
    PhysicalPresenceTestFragment.EventListener {

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. Only a cancelled hearing aid onboarding is handled; any other
     * result leaves the current screen as it is.
     */
    private val haResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancel lands on the connected devices page with pptRequired false, the same screen
            // that onConnected shows.
            if (it.resultCode == RESULT_CANCELED) {
                // Return to Connected devices page when Hearing Aid onboarding is cancelled
                showConnectedDevices(false)
            }
        }

    // Home-as-up stays enabled unless an error screen that can't be closed is shown
    override val homeButtonMode: HomeButtonMode by HomeAsUpEnabledDelegate(this) {
        (it as? OnboardingErrorFragment)?.canBeClosed != false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The menu provider is added here, so the onboarding menu is available on every fragment
        // this activity hosts.
        addMenuProvider(OnboardingMenuDelegate(this))
    }

    override fun createEntryFragment() = PairingConnectionFragment.newInstance()

    override fun createPresenter() = getComponent().physicalPresenceTestContainerPresenter()

    override fun onBondingRequired() {
        pushFragment(BondingConsentFragment.newInstance(), true)
    }

    override fun onCloseError(type: ErrorType) {
        // Popping after the state has been saved would throw IllegalStateException, so in that
        // window the error screen stays up.
        if (!supportFragmentManager.isStateSaved) {
            // POP_BACK_STACK_INCLUSIVE removes the entry named after the error fragment along with
            // every entry above it. Nothing is popped when no fragment with that tag is found.
            supportFragmentManager.findFragmentByTag(OnboardingErrorFragment::class.java.simpleName)?.let {
                supportFragmentManager.popBackStack(
                    OnboardingErrorFragment::class.java.simpleName,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }
    }

    override fun onConnected() {
        showConnectedDevices(false)
    }

    override fun onConnectionsFailed() {
        // The activity takes no action itself; whatever follows arrives through the View callbacks
        // below.
        presenter.processConnectionFailedWhenConnecting()
    }

    override fun onContinueConnection() {
        // Uses the dispatcher so that continuing behaves exactly like a back press, including any
        // registered back callbacks.
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onErrorOccurred(e: PairingError) {
        presenter.processPairingError(e)
    }

    override fun onPairingError(e: PairingError) {
        when (e) {
            is PairingError.PptError -> showNetworkError(e)
            is PairingError.ProcessorConnection -> showProcessorConnectionError(e)
            is PairingError.BluetoothDisabled -> onShowBluetoothDisabledError()
        }
    }

    /**
     * A failed test returns to connected devices with pptRequired true, so the test is still
     * flagged. A passed test starts a fresh connection screen.
     */
    override fun onPptFinished(success: Boolean) {
        if (success.not()) {
            showConnectedDevices(true)
        } else {
            pushFragment(PairingConnectionFragment.newInstance(), false)
        }
    }

    override fun onPptRequired() {
        showConnectedDevices(true)
    }

    override fun onProcessConnectionFailedWhenConnecting() {
        // Relaunches pairing with the true flag, and the finish call keeps this activity from
        // staying underneath it. onTryAgain does the same without the flag.
        startOnboardingActivity(PairingActivity.createIntent(this, true))

        finish()
    }

    override fun onReadyToUse() {
        getNavigation().run {
            onOnboardingNextStep()
        }
    }

    override fun onShowBluetoothDisabledError() {
        showOnboardingBluetoothDisabledErrorFragment()
    }

    override fun onShowHearingAidOnboarding() {
        getNavigation().run {
            // Passes haResultLauncher, so a cancelled hearing aid onboarding comes back to the
            // callback above.
            onOpenHearingAidOnboarding(true, haResultLauncher)
        }
    }

    override fun onStartPpt() {
        pushFragment(PhysicalPresenceTestFragment.newInstance(), false)
    }

    override fun onTryAgain() {
        startOnboardingActivity(PairingActivity.createIntent(this))

        finish()
    }

    private fun showConnectedDevices(pptRequired: Boolean) {
        pushFragment(PairingConnectedFragment.newInstance(pptRequired), false)
    }

    /**
     * A PPT error takes its error type from toType and carries its own error code.
     */
    private fun showNetworkError(e: PairingError.PptError) {
        pushFragment(
            OnboardingErrorFragment.newInstance(
                e.locus,
                ErrorOrigin.PPT,
                e.toType(),
                e.errorCode,
                e.showButtonAsContinue
            ),
            true
        )
    }

    /**
     * A processor connection error always shows as DISCONNECTED with no error code. Both error
     * screens are tagged with ErrorOrigin.PPT.
     */
    private fun showProcessorConnectionError(e: PairingError.ProcessorConnection) {
        pushFragment(
            OnboardingErrorFragment.newInstance(
                e.locus,
                ErrorOrigin.PPT,
                ErrorType.DISCONNECTED,
                null,
                e.showButtonAsContinue
            ),
            true
        )
    }
}
