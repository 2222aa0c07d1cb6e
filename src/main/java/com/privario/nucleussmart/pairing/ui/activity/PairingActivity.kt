/*
 * Runs the pairing flow in one fragment container, moving between the preparation, processor
 * selection, guide and list screens in response to callbacks from those fragments and from the
 * Bluetooth permission delegate. Back presses are handled here: each screen maps to the one before
 * it, and any other screen finishes the activity. Across recreation, the saved-state bundle keeps
 * which error types have been shown and whether BTE was chosen. This stops the Bluetooth error
 * from showing twice and reopens the guide in the same variant. Screen changes go through
 * replaceFragment, which fades between screens and carries over the shared elements of the
 * outgoing screen.
 */
package com.privario.nucleussmart.pairing.ui.activity

import com.privario.nucleussmart.core.navigate

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.annotation.VisibleForTesting
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.privario.nucleussmart.core.ErrorEventListener
import com.privario.nucleussmart.core.ErrorOrigin
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.core.startSafeUriIntent
import com.privario.nucleussmart.core.startShareIntent
import com.privario.nucleussmart.core.ui.activity.delegate.BluetoothPermissionDelegate
import com.privario.nucleussmart.core.ui.activity.delegate.InAppUpdateDelegate
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment
import com.privario.nucleussmart.onboarding.ui.menu.OnboardingMenuDelegate
import com.privario.nucleussmart.onboarding.util.showOnboardingBluetoothDisabledErrorFragment
import com.privario.nucleussmart.onboarding.util.view.SharedElements
import com.privario.nucleussmart.pairing.screen.Pairing
import com.privario.nucleussmart.pairing.screen.PairingError
import com.privario.nucleussmart.pairing.ui.fragment.PairingConnectedFragment
import com.privario.nucleussmart.pairing.ui.fragment.PairingGuideFragment
import com.privario.nucleussmart.pairing.ui.fragment.PairingListFragment
import com.privario.nucleussmart.pairing.ui.fragment.PairingPreparationFragment
import com.privario.nucleussmart.pairing.ui.fragment.PairingSelectionFragment
import com.privario.nucleussmart.pairing.util.BluetoothPermissionsEventListener
import com.privario.nucleussmart.pairing.util.getComponent
import com.privario.sabretooth.R
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate
import com.privario.sabretooth.ui.activity.BaseMvpActivity
import com.privario.sabretooth.util.HomeButtonMode
import com.privario.sabretooth.util.pushFragment
import com.privario.sabretooth.util.setContainerContentView
import com.privario.spapi.model.SoundProcessor
import io.reactivex.android.schedulers.AndroidSchedulers

class PairingActivity : BaseMvpActivity<Pairing.View, Pairing.Presenter>(), Pairing.View,
    PairingPreparationFragment.EventListener, PairingSelectionFragment.EventListener,
    PairingGuideFragment.EventListener, PairingListFragment.EventListener, ErrorEventListener,
    BluetoothPermissionsEventListener {

    /**
     * Kept as a field because it is both registered in lifecycleDelegate and called directly from
     * onCheckBluetoothPermissions.
     */
    private val blePermissionDelegate = BluetoothPermissionDelegate(this, false)

    override val homeButtonMode: HomeButtonMode
        get() {
            // Read anew on each access, so the mode follows whichever fragment is in the
            // container; the connected, error and preparation screens hide the button and every
            // other screen shows back.
            return when (currentFragment) {
                is PairingConnectedFragment,
                is OnboardingErrorFragment,
                is PairingPreparationFragment -> HomeButtonMode.HIDDEN
                else -> HomeButtonMode.BACK
            }
        }

    /**
     * Property initializers run in declaration order, so blePermissionDelegate must be declared
     * above this list or the list would hold null for it.
     */
    override val lifecycleDelegate: List<ActivityLifecycleDelegate> = listOf(
        InAppUpdateDelegate(this),
        blePermissionDelegate
    )

    /**
     * Only BLUETOOTH_DISABLED is added or removed in this class; the list is saved as enum
     * ordinals.
     */
    private val shownErrors = ArrayList<ErrorType>()

    /**
     * Starts as true, so the guide uses the BTE variant until a processor type is picked.
     */
    private var isBteTypeSelected = true

    /**
     * Comes from the launch intent and is 0 when the extra is absent, as with intents built by
     * createIntent.
     */
    private val countStreamingEnabled: Int
        get() = intent.getIntExtra(ARG_COUNT_STREAMING_ENABLED, 0)

    /**
     * Looked up from the container each time, so it reflects only transactions that have already
     * executed and is null before the first one runs.
     */
    @VisibleForTesting
    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.container)

    override fun createPresenter(): Pairing.Presenter =
        getComponent().pairingPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContainerContentView()

        // Only on first creation; after recreation the fragment manager restores the container
        // itself, and the PPT error is not scheduled again.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, PairingPreparationFragment.newInstance((countStreamingEnabled)), null)
                .setCustomAnimations(0, 0, android.R.anim.fade_in, android.R.anim.fade_out)
                .commit()

            // check if we should show an error, and schedule if we should
            if (intent.getShouldShowPptConnectionError()) {
                // Posted to the main thread instead of called here, so the error fragment is
                // pushed after onCreate returns.
                AndroidSchedulers.mainThread()
                    .scheduleDirect { showPptProcessorConnectionError() }
            }
        }

        addMenuProvider(OnboardingMenuDelegate(this))

        // Custom Back handler since some fragments set a custom handler
        onBackPressedDispatcher.addCallback {
            // Selection goes back to preparation with a count of 0 rather than the intent value;
            // the guide delegates to its own handler, and nothing happens if that is null; the
            // list returns to the guide variant remembered in isBteTypeSelected.
            when (val fragment = currentFragment) {
                is PairingSelectionFragment -> {
                    replaceFragment(PairingPreparationFragment.newInstance(0))
                }
                is PairingGuideFragment -> {
                    fragment.onBackPressedHandler?.invoke()
                }
                is PairingListFragment -> {
                    replaceFragment(PairingGuideFragment.newInstance(isBteTypeSelected))
                }
                else -> {
                    finish()
                }
            }
        }
    }

    override fun onPermissionsGranted() {
        replaceFragment(PairingSelectionFragment.newInstance())
    }

    override fun onRequestBle() {
        showBluetoothDisabledError()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        with(shownErrors) {
            clear()
            // Ordinals map back through ErrorType.entries, so the enum order must match the order
            // used when saving; the !! relies on onSaveInstanceState always writing this key.
            addAll(savedInstanceState.getIntegerArrayList(STATE_SHOWN_TYPES)!!.map { ErrorType.entries[it] })
        }

        isBteTypeSelected = savedInstanceState.getBoolean(STATE_BTE_SELECTED)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putIntegerArrayList(STATE_SHOWN_TYPES, ArrayList(shownErrors.map(ErrorType::ordinal)))
        outState.putBoolean(STATE_BTE_SELECTED, isBteTypeSelected)
    }

    override fun onBluetoothEnabledStateChanged(enabled: Boolean) {
        // A Bluetooth shutdown is not reported while the preparation screen is showing; on other
        // screens, showBluetoothDisabledError shows the error at most once.
        if (currentFragment !is PairingPreparationFragment
            && !enabled
        ) {
            showBluetoothDisabledError()
        }
    }

    override fun onProcessorTypeSelected(
        type: SoundProcessor.FormFactor
    ) {
        // Any form factor other than BTE selects the non-BTE guide.
        isBteTypeSelected = type == SoundProcessor.FormFactor.BTE
        replaceFragment(PairingGuideFragment.newInstance(isBteTypeSelected))
    }

    override fun onGuideDone() {
        replaceFragment(PairingListFragment.newInstance())
    }

    override fun onViewCompatibility(url: String) {
        startSafeUriIntent(url)
    }

    override fun onChangeProcessor() {
        replaceFragment(PairingSelectionFragment.newInstance())
    }

    override fun onShare(url: String) {
        startShareIntent(url)
    }

    override fun onCloseError(type: ErrorType) {
        // Popping after state is saved would throw, so the close is ignored and the error screen
        // stays; only the Bluetooth error is removed from shownErrors, which lets it appear again
        // later.
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.popBackStack()
            if (type == ErrorType.BLUETOOTH_DISABLED) {
                shownErrors.remove(type)
            }
        }
    }

    override fun onReadyToPair() {
        navigate { onOnboardingNextStep() }
    }

    override fun onTryAgain() {
        replaceFragment(PairingGuideFragment.newInstance(isBteTypeSelected))
    }

    override fun onLoggedOut() {
        navigate { onOnboardingNextStep() }
    }

    override fun onCheckBluetoothPermissions() {
        blePermissionDelegate.observeBluetoothPermissionState()
    }

    private fun replaceFragment(to: Fragment) {
        // The replaced screen is not added to the back stack, so the back callback in onCreate
        // decides where back leads. Each shared element must have a transition name, or the !!
        // below throws.
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            .replace(R.id.container, to)

        // add the current fragment's shared elements to the transition
        (currentFragment as? SharedElements)?.sharedElements?.forEach { sharedElement ->
            transaction.addSharedElement(sharedElement, ViewCompat.getTransitionName(sharedElement)!!)
        }

        // Allowing state loss lets callbacks that arrive after onSaveInstanceState still switch
        // screens, at the cost of losing that change if the activity is recreated.
        transaction.commitAllowingStateLoss()
    }

    private fun showBluetoothDisabledError() {
        // shownErrors deduplicates the error, so repeated Bluetooth-off events show one error
        // screen until onCloseError removes the entry.
        if (!shownErrors.contains(ErrorType.BLUETOOTH_DISABLED)) {
            showOnboardingBluetoothDisabledErrorFragment()
            shownErrors.add(ErrorType.BLUETOOTH_DISABLED)
        }
    }

    private fun showPptProcessorConnectionError() {
        // The locus is fixed to RIGHT; only the locus and button style are taken from this error
        // object.
        val pairingError = PairingError.ProcessorConnection(Locus.RIGHT)

        pushFragment(
            OnboardingErrorFragment.newInstance(
                pairingError.locus,
                ErrorOrigin.PPT,
                ErrorType.DISCONNECTED,
                null,
                pairingError.showButtonAsContinue
            ),
            true
        )
    }

    companion object {

        /**
         * The string value differs from the constant name; startPairing writes this key and
         * countStreamingEnabled reads it.
         */
        private const val ARG_COUNT_STREAMING_ENABLED = "NUMBER_STREAMING_ENABLED"
        private const val EXTRA_SHOW_PPT_CONNECTION_ERROR = "EXTRA_SHOW_PPT_CONNECTION_ERROR"

        private const val STATE_SHOWN_TYPES = "SHOWN_TYPES"
        private const val STATE_BTE_SELECTED = "BTE_SELECTED"

        /**
         * This intent carries no streaming count, so the preparation screen receives 0.
         */
        fun createIntent(context: Context, showPptConnectionError: Boolean = false): Intent {
            return Intent(context, PairingActivity::class.java)
                .putExtra(EXTRA_SHOW_PPT_CONNECTION_ERROR, showPptConnectionError)
        }

        private fun Intent.getShouldShowPptConnectionError(): Boolean {
            return getBooleanExtra(EXTRA_SHOW_PPT_CONNECTION_ERROR, false)
        }

        fun Context.startPairing(
            intent: Intent,
            countStreamingEnabled: Int
        ) {
            // Copies the caller's intent with its extras, flags and data, retargets it at this
            // activity and adds the count.
            val pairingIntent = Intent(intent)
                .setComponent(ComponentName(this, PairingActivity::class.java))
                .putExtra(ARG_COUNT_STREAMING_ENABLED, countStreamingEnabled)
            startActivity(pairingIntent)
        }
    }
}
