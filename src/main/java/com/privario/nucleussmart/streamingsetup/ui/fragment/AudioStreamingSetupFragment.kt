/*
 * Runs the audio streaming setup step of onboarding for a chosen locus. When attached, it takes
 * the hosting activity as its event listener, sets the activity title and asks the view model to
 * enable streaming. Its Compose UI shows a fixed connecting screen and watches the view model's
 * setup state. When that state reaches complete, cancelled or skipped, it passes that outcome to
 * the listener. It also shows a processor-disconnected dialog whenever the view model exposes one.
 * The locus reaches the fragment as an int argument set by newInstance, where 0 means none.
 */
package com.privario.nucleussmart.streamingsetup.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import com.privario.nucleussmart.onboarding.ui.OnboardingBluetoothRequiredDelegate
import com.privario.nucleussmart.onboarding.ui.compose.Connecting
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.streamingsetup.di.component
import com.privario.nucleussmart.streamingsetup.viewmodel.AudioStreamingSetupViewModel
import com.privario.nucleussmart.streamingsetup.viewmodel.AudioStreamingSetupViewModel.ProcessorDisconnectedDialog
import com.privario.nucleussmart.streamingsetup.viewmodel.AudioStreamingSetupViewModel.State
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.compose.components.AlertDialog
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.sabretoothViewModels
import com.privario.sabretooth.util.TargetCastException
import com.privario.sabretooth.util.getLocusValue
import javax.inject.Inject
import com.privario.nucleussmart.onboarding.streamingsetup.R as StreamingSetupR

class AudioStreamingSetupFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that injected fields such as
        // bluetoothRequiredDelegate are already set when the base class's onCreate runs.
        component.inject(this)
        super.onCreate(savedInstanceState)
    }

    @Inject
    override lateinit var bluetoothRequiredDelegate: OnboardingBluetoothRequiredDelegate

    internal val viewModel: AudioStreamingSetupViewModel by sabretoothViewModels()

    private lateinit var eventListener: AudioStreamingSetupFragment.EventListener

    // A stored value of 0 means no locus was selected
    private val selectedLocus: Locus? by lazy {
        // A missing key also reads as 0 from getInt, so it gives null too. For example, an
        // argument of 2 becomes Locus.get(2), while 0 skips the lookup and the result is null.
        requireArguments()
            .getInt(ARG_SELECTED_LOCUS)
            .takeIf { it != 0 }
            ?.let { Locus.get(it) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement EventListener; any other activity makes attach fail
        // with TargetCastException.
        eventListener = activity as? AudioStreamingSetupFragment.EventListener
            ?: throw TargetCastException(requireActivity(), AudioStreamingSetupFragment.EventListener::class)

        // The factory is set before viewModel is first read a few lines below.
        providerFactory = component.provideViewModelProviderFactory()

        with(requireActivity()) {
            setTitle(R.string.onboarding_permissions_title)
            invalidateOptionsMenu()
        }
        // Streaming is requested on every attach, with null when no locus was passed.
        viewModel.enableStreaming(selectedLocus)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            // Treats the whole Compose view as one unit in fragment transitions.
            isTransitionGroup = true
            setContent {
                Connecting(
                    R.string.onboarding_audio_streaming_setup_caption_title,
                    R.string.hearing_aid_onboarding_connect_progress,
                    StreamingSetupR.drawable.ic_onboarding_enable_asha
                )

                // SettingUp needs no action. Each terminal state starts a LaunchedEffect keyed on
                // Unit, so its callback runs once when that branch enters composition, not again
                // on later recompositions.
                when (viewModel.streamingSetupState.collectAsState().value) {
                    State.SettingUp -> {
                    }
                    State.StreamingSetupComplete -> {
                        LaunchedEffect(Unit) {
                            eventListener.onStreamingSetupComplete()
                        }
                    }
                    State.StreamingSetupCancelled -> {
                        LaunchedEffect(Unit) {
                            eventListener.onStreamingSetupCancelled()
                        }
                    }
                    State.StreamingSetupSkipped -> {
                        LaunchedEffect(Unit) {
                            eventListener.onStreamingSetupSkipped()
                        }
                    }
                }

                // A null dialog state shows no dialog. Each dialog kind picks its own message, and
                // the bilateral-one case also passes its locus to getLocusValue. The single button
                // hands the skip to the view model.
                viewModel.dialogState.collectAsState().value?.let {
                    AlertDialog(
                        message = when (it) {
                            ProcessorDisconnectedDialog.BilateralAll ->
                                stringResource(R.string.onboarding_audio_streaming_setup_processor_disconnected_bilateral_both)
                            ProcessorDisconnectedDialog.Unilateral ->
                                stringResource(R.string.onboarding_audio_streaming_setup_processor_disconnected_unilateral)
                            is ProcessorDisconnectedDialog.BilateralOne ->
                                stringResource(
                                    getLocusValue(
                                        it.locus,
                                        R.string.onboarding_audio_streaming_setup_processor_disconnected_bilateral_left,
                                        R.string.onboarding_audio_streaming_setup_processor_disconnected_bilateral_right
                                    )
                                )
                        },
                        positiveButton = stringResource(R.string.onboarding_audio_streaming_setup_processor_disconnected_enable_later),
                        onPositiveClick = { viewModel.processProcessorDisconnectedSkipThisStep() },
                    )
                }
            }
        }
    }

    /**
     * The host activity implements this to hear how setup ended.
     */
    interface EventListener {
        fun onStreamingSetupComplete()
        fun onStreamingSetupCancelled()
        fun onStreamingSetupSkipped()
    }

    companion object {
        private const val ARG_SELECTED_LOCUS = "ARG_SELECTED_LOCUS"

        /**
         * Pass 0 when no locus is selected, since selectedLocus reads 0 as none.
         */
        fun newInstance(selectedLocusIndex: Int) = AudioStreamingSetupFragment().apply {
            arguments = bundleOf(ARG_SELECTED_LOCUS to selectedLocusIndex)
        }
    }
}
