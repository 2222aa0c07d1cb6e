/*
 * Shows a Compose progress screen while pairing connects, driven by PairingConnectionViewModel's
 * state and one-shot events, and passes each outcome to the host activity through EventListener.
 * onAttach has to run before the view is created: it captures the listener and sets
 * providerFactory, which the view model lazy reads when setContent first touches viewModel. State
 * changes redraw the title, the progress and an optional freeze dialog. Events add or clear the
 * keep-screen-on window flag and call listener methods; the connected and PPT outcomes are
 * deferred through doAfterAnimationStop.
 */
package com.privario.nucleussmart.pairing.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.privario.nucleussmart.onboarding.ui.compose.Connecting
import com.privario.nucleussmart.onboarding.ui.compose.FreezeDetectedDialog
import com.privario.nucleussmart.pairing.screen.PairingError
import com.privario.nucleussmart.pairing.util.getComponent
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectionEvent
import com.privario.nucleussmart.pairing.viewmodel.PairingConnectionViewModel
import com.privario.sabretooth.ui.compose.util.CollectEventsWithLifecycle
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.TargetCastException
import com.privario.nucleussmart.onboarding.R as OnboardingR
import com.privario.nucleussmart.sharedresources.R as SharedR

/**
 * Displays the connecting progress during pairing.
 */
class PairingConnectionFragment : BaseFragment() {

    companion object {
        /**
         * Handed to post in doAfterAnimationStop, so the next-screen call waits for the progress
         * animation.
         */
        private const val PROGRESS_ANIMATION_DURATION = 400L

        fun newInstance(): PairingConnectionFragment {
            return PairingConnectionFragment()
        }
    }

    /**
     * The host activity implements this; the event collector below calls one method per outcome.
     */
    interface EventListener {

        fun onConnected()

        fun onPptRequired()

        fun onBondingRequired()

        fun onConnectionsFailed()

        fun onTryAgain()

        fun onErrorOccurred(pairingError: PairingError)
    }

    @VisibleForTesting
    var eventListenerReference: EventListener? = null
    /**
     * If the activity does not implement EventListener, the reference stays null and every read
     * throws TargetCastException naming the activity and the interface, so a missing
     * implementation surfaces at the first event rather than at attach.
     */
    internal val eventListener: EventListener
        get() {
            return eventListenerReference ?: throw TargetCastException(requireActivity(), EventListener::class)
        }

    /**
     * In the shown code this is used only for OnConnected and OnPptRequired; the flag is cleared
     * at once, and only the action is deferred.
     */
    internal fun doAfterAnimationStop(action: () -> Unit) {
        with(requireActivity()) {
            // Connections are finished but the UI isn't, so disable the screen's keep-alive.
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

            // Wait for the progress animation to stop before progressing to the next screen.
            post(PROGRESS_ANIMATION_DURATION, action)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the reference null instead of throwing when the activity lacks the
        // interface; the eventListener getter reports that case.
        eventListenerReference = requireActivity() as? EventListener
        // This must be set before the view model is first read, because the lazy's factory lambda
        // returns this field.
        providerFactory = getComponent().provideViewModelProviderFactory()
    }

    override fun onStart() {
        super.onStart()
        requireActivity().title = ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).also {
            val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this@PairingConnectionFragment }
            // The view model is stored in the fragment's ViewModelStore, so it outlives recreation
            // of this ComposeView, and the injected factory builds it.
            val viewModel by createViewModelLazy(
                PairingConnectionViewModel::class,
                { owner.value.viewModelStore },
                { (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
                { providerFactory }
            )

            it.setContent {
                // collectAsState recomposes this block on every new state; value is the latest
                // one.
                with (viewModel.state.collectAsState()) {
                    Connecting(
                        titleResId = if (value.isUnilateral) SharedR.string.title_pairing_connecting_updated_unilateral else SharedR.string.title_pairing_connecting_updated_bilateral,
                        descriptionResId = SharedR.string.hearing_aid_onboarding_connect_progress,
                        iconResId = OnboardingR.drawable.ic_connecting_to_sp,
                        progress = value.progress
                    )
                    // A null freezeState shows no dialog; otherwise the dialog shows
                    // disconnectedLocus, and "set up later" forwards that state's needToDoPpt.
                    with (value.freezeState) {
                        if (this != null) {
                            FreezeDetectedDialog(
                                disconnectedLocus = disconnectedLocus,
                                onSetupLater = { viewModel.onSetupLaterClicked(needToDoPpt) },
                                onRestartSetup = { viewModel.onRestartClicked() }
                            )
                        }
                    }
                }

                // Events are collected only while the lifecycle allows, so the listener calls and
                // window changes do not run while the fragment is stopped.
                com.privario.sabretooth.ui.compose.util.CollectEventsWithLifecycle(viewModel.events) {
                    when (it) {
                        // The flag set here is cleared only by doAfterAnimationStop or OnError;
                        // bonding, failure and restart events leave it set.
                        PairingConnectionEvent.OnStartedConnecting -> {
                            // Keep the screen on while connecting.
                            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        }
                        PairingConnectionEvent.OnBondingRequired -> {
                            // Called at once, without waiting for the animation.
                            eventListener.onBondingRequired()
                        }
                        PairingConnectionEvent.OnConnected -> {
                            doAfterAnimationStop(eventListener::onConnected)
                        }
                        PairingConnectionEvent.OnConnectionsFailed -> {
                            // Called at once; the keep-screen-on flag is not cleared on this path.
                            eventListener.onConnectionsFailed()
                        }
                        PairingConnectionEvent.OnPptRequired -> {
                            doAfterAnimationStop(eventListener::onPptRequired)
                        }
                        is PairingConnectionEvent.OnError -> {
                            // Stop keeping the screen on once an error occurs.
                            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                            // The flag is cleared before the listener is called, so the screen can
                            // sleep while the error is handled.
                            eventListener.onErrorOccurred(it.pairingError)
                        }
                        is PairingConnectionEvent.OnReadyToRestart -> {
                            // OnReadyToRestart carries no data used here; it only hands control
                            // back to the activity.
                            eventListener.onTryAgain()
                        }
                    }
                }
            }
        }
    }
}
