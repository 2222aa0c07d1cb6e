/*
 * Shows the paired processors in a Compose view and turns the view model's navigation state into
 * calls on a host EventListener. In onAttach the fragment takes the activity as its listener and
 * builds the view-model factory. In onCreateView it then builds a ComposeView that collects
 * pairedDevices and navigationState. Each navigation state is pushed into a BehaviorSubject. A
 * main-thread subscription on that subject shows the try-again dialog for TryAgainDialog and
 * dismisses it for any other state. StartPpt, ShowHaOnboarding, ReadyToUse and TryAgain each fire
 * one listener callback from a LaunchedEffect.
 */
package com.privario.nucleussmart.pairing.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.privario.common.util.SLog
import com.privario.nucleussmart.onboarding.ui.compose.PairedDevices
import com.privario.nucleussmart.pairing.util.getComponent
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectedViewModel
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectedViewModel.Navigation.ReadyToUse
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectedViewModel.Navigation.ShowHaOnboarding
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectedViewModel.Navigation.StartPpt
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectedViewModel.Navigation.StayOnScreen
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectedViewModel.Navigation.TryAgain
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectedViewModel.Navigation.TryAgainDialog
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.onNextIfChanged
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.TargetCastException
import io.reactivex.subjects.BehaviorSubject

/**
 * Fragment to display the paired sound processors and provide 2 actions: retry (failed pairing)
 * or continue (progress to next step in onboarding flow).
 */
class PairingConnectedFragment : BaseFragment() {

    /**
     * providerFactory is only assigned in onAttach, so the lazy view model must not be read before
     * the fragment is attached.
     */
    internal val viewModel by viewModels<PairingConnectedViewModel> { providerFactory }

    /**
     * Kept so a repeated TryAgainDialog state reuses the dialog already shown instead of stacking
     * a second one, and so a later state can dismiss it.
     */
    private var tryAgainDialog: AlertDialog? = null

    @VisibleForTesting
    var eventListenerReference: EventListener? = null

    /**
     * Starts at StayOnScreen so a new subscriber gets a value right away, which leaves the dialog
     * hidden.
     */
    private val navigationSubject = BehaviorSubject.createDefault<PairingConnectedViewModel.Navigation>(StayOnScreen)

    /**
     * Callback interface for events exposed by the fragment for listening by a parent view.
     */
    interface EventListener {
        fun onTryAgain()
        fun onReadyToUse()
        fun onStartPpt()
        fun onShowHearingAidOnboarding()
    }

    /**
     * onAttach stores null when the activity does not implement EventListener, so this getter
     * throws TargetCastException at the first callback.
     */
    internal val eventListener: EventListener
        get() = eventListenerReference ?: throw TargetCastException(requireActivity(), EventListener::class)

    /**
     * requireArguments throws if the fragment was created without arguments, and a missing key
     * reads as false.
     */
    internal val pptRequired: Boolean
        get() = requireArguments().getBoolean(ARG_PPT_REQUIRED)

    @SuppressLint("CheckResult")
    private fun observeTryAgainDialogState() {
        navigationSubject
            .observeOnMain()
            .subscribe {
                // For example, the states StayOnScreen, TryAgainDialog, TryAgainDialog, ReadyToUse
                // give null, then a new dialog, then the same dialog, then a dismiss and null.
                tryAgainDialog = if (it == TryAgainDialog) {
                    tryAgainDialog ?: showTryAgainDialog()
                } else {
                    tryAgainDialog?.dismiss()
                    null
                }
            }
    }

    /**
     * Both buttons and a cancel report back to the view model, which then moves navigationState
     * on, so the subscription clears the field.
     */
    private fun showTryAgainDialog() = AlertDialog.Builder(requireActivity())
        .setTitle(R.string.pairing_connected_try_again_title)
        .setMessage(R.string.pairing_connected_try_again_message)
        .setPositiveButton(R.string.pairing_connected_try_again_positive) { _, _ ->
            viewModel.tryAgain(true)
        }
        .setNegativeButton(R.string.pairing_connected_try_again_negative) { _, _ ->
            viewModel.dismissDialog()
        }
        .setOnCancelListener {
            // Without this, a back press or an outside tap would leave the state at
            // TryAgainDialog.
            viewModel.dismissDialog()
        }
        .show()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        eventListenerReference = requireActivity() as? EventListener
        providerFactory = getComponent().provideViewModelProviderFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        val composeView = ComposeView(requireContext())

        observeTryAgainDialogState()

        composeView.setContent {
            val pairedDevices by viewModel.pairedDevices.collectAsState()
            val isUnilateral = !pairedDevices.isBothSet

            // Keyed on isUnilateral, so the title is recomputed only when the devices switch
            // between one side and both sides. When PPT is not required, the hearing-aid title
            // wins whatever the side count is.
            LaunchedEffect(isUnilateral) {
                requireActivity().run {
                    title = getString(
                        when {
                            !pptRequired -> R.string.hearing_aid_onboarding_paired_devices
                            isUnilateral -> R.string.title_pairing_paired_processor_unilateral
                            else -> R.string.title_pairing_paired_processor_bilateral
                        }
                    )
                    // Lets the activity rebuild its menu after the title changes.
                    invalidateOptionsMenu()
                }
            }

            PairedDevices(
                pairedDevices,
                pptRequired,
                onContinue = { viewModel.processContinue(pptRequired) },
                onTryAgain = { viewModel.tryAgain(false) }
            )

            val navigationState by viewModel.navigationState.collectAsState()

            // Runs on every recomposition, but onNextIfChanged emits only a changed state, so the
            // dialog is not toggled by unrelated redraws.
            navigationSubject.onNextIfChanged(navigationState)

            LaunchedEffect(navigationState) {
                SLog.i("PairingConnected: navigationState: %s", navigationState)
            }

            when (navigationState) {
                TryAgainDialog -> { /* nothing to do */ }
                StayOnScreen -> { /* nothing to do */ }
                is StartPpt -> {
                    // The Unit key fires the callback once while this branch stays composed;
                    // leaving the branch and coming back to it would fire it again.
                    LaunchedEffect(Unit) { eventListener.onStartPpt() }
                }
                ShowHaOnboarding -> {
                    LaunchedEffect(Unit) { eventListener.onShowHearingAidOnboarding() }
                }
                ReadyToUse -> {
                    LaunchedEffect(Unit) { eventListener.onReadyToUse() }
                }
                TryAgain -> {
                    LaunchedEffect(Unit) { eventListener.onTryAgain() }
                }
                else -> {}
            }
        }

        return composeView
    }

    companion object {
        private const val ARG_PPT_REQUIRED = "PPT_REQUIRED"

        /**
         * Creates a new instance of the pairing connected fragment.
         *
         * @param pptRequired true if the PPT is required
         * @return PairingConnectedFragment
         */
        fun newInstance(pptRequired: Boolean) =
            newInstance(createFragmentArguments(pptRequired))

        /**
         * Lets a test pass a hand-built Bundle, such as one from createFragmentArguments.
         */
        @VisibleForTesting
        fun newInstance(fragmentArguments: Bundle) = PairingConnectedFragment()
            .apply { arguments = fragmentArguments }

        @VisibleForTesting
        fun createFragmentArguments(pptRequired: Boolean): Bundle = Bundle().apply {
            // Read back through pptRequired; the same key must be used on both sides.
            putBoolean(ARG_PPT_REQUIRED, pptRequired)
        }
    }

}
