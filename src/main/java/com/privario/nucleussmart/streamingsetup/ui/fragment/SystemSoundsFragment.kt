/*
 * Shows the system-sounds onboarding step as a Compose screen driven by SystemSoundsViewModel's
 * state. Button taps and dialog choices go to the view model, and its state decides whether to
 * show an instruction dialog, open the device's sound settings, or report completion to the host
 * activity through EventListener. onAttach sets the listener and providerFactory, and the fragment
 * lifecycle runs it before onCreateView builds the view.
 */
package com.privario.nucleussmart.streamingsetup.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import com.privario.nucleussmart.core.startSafeIntent
import com.privario.nucleussmart.core.ui.compose.PermissionScreen
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.streamingsetup.di.component
import com.privario.nucleussmart.streamingsetup.viewmodel.SystemSoundsViewModel
import com.privario.sabretooth.ui.compose.components.AlertDialog
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.sabretoothViewModels
import com.privario.sabretooth.util.TargetCastException
import com.privario.sabretooth.util.toNullable

class SystemSoundsFragment : BaseFragment() {

    /**
     * Set in onAttach. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var eventListener: EventListener

    interface EventListener {
        fun onSystemSoundsComplete()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement EventListener. If it does not, attaching fails at once
        // with TargetCastException rather than later, when completion is reported.
        eventListener = activity as? EventListener
            ?: throw TargetCastException(requireActivity(), EventListener::class)
        providerFactory = component.provideViewModelProviderFactory()
        requireActivity().apply {
            setTitle(R.string.onboarding_permissions_title)
            invalidateOptionsMenu()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // Delegated property, so the view model is resolved when the content lambda first
            // reads it, after onAttach has set providerFactory.
            val viewModel by sabretoothViewModels<SystemSoundsViewModel>()

            setContent {
                val lifecycleOwner = LocalLifecycleOwner.current
                val lifecycle = lifecycleOwner.lifecycle

                // Read during composition, then captured by the effects below. An effect started
                // while the fragment is below STARTED returns without acting.
                val isAtLeastStarted = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

                // A null state matches no branch, so only the permission screen is drawn.
                val systemSoundsState = viewModel.systemSoundState.collectAsState().value.toNullable()

                when (systemSoundsState) {
                    SystemSoundsViewModel.State.GIVE_SYSTEM_SOUNDS_INSTRUCTION -> {
                        AlertDialog(
                            messageResId = R.string.onboarding_system_sounds_dialog_message,
                            positiveButtonResId = R.string.onboarding_system_sounds_dialog_positive,
                            negativeButtonResId = R.string.onboarding_system_sounds_dialog_negative,
                            onPositiveClick = { viewModel.processInstructionsAccepted() },
                            onNegativeClick = { viewModel.processInstructionsCancelled() },
                            onCancel = { viewModel.processInstructionsCancelled() },
                        )
                    }
                    SystemSoundsViewModel.State.SHOW_SOUND_SETTINGS -> {
                        // Keyed on the state, so the settings intent launches once each time this
                        // state is entered, not on every recomposition. If the check below skips
                        // it, it does not run again until the key changes.
                        LaunchedEffect(systemSoundsState) {
                            if (!isAtLeastStarted) return@LaunchedEffect
                            startSafeIntent(
                                Intent(Settings.ACTION_SOUND_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                            )
                            // Tells the view model that settings were opened, so it can leave
                            // SHOW_SOUND_SETTINGS.
                            viewModel.processSettingsShown()
                        }
                    }
                    SystemSoundsViewModel.State.SYSTEM_SOUNDS_COMPLETED -> {
                        LaunchedEffect(systemSoundsState) {
                            if (!isAtLeastStarted) return@LaunchedEffect
                            // Keyed like the settings effect, so the host is notified once for
                            // each entry into the completed state.
                            eventListener.onSystemSoundsComplete()
                        }
                    }
                    else -> { /* No action */ }
                }

                // Composed in every state, so the dialog from the first branch appears over this
                // screen.
                PermissionScreen(
                    iconResId = com.privario.nucleussmart.onboarding.streamingsetup.R.drawable.ic_onboarding_enable_system_sound,
                    titleResId = R.string.onboarding_system_sounds_title,
                    descriptionResId = R.string.onboarding_system_sounds_disable,
                    learnMoreTextResId = null,
                    primaryButtonTextResId = R.string.onboarding_system_sounds_continue,
                    textButtonTextResId = R.string.onboarding_system_sounds_not_now,
                    onPrimaryButtonClick = { viewModel.processContinue() },
                    onTextButtonClick = { viewModel.processNotNow() },
                )
            }
        }
    }

    companion object {

        /**
         * Takes no arguments. The fragment's behaviour comes only from its view model and host
         * activity.
         */
        fun newInstance(): SystemSoundsFragment = SystemSoundsFragment()
    }
}
