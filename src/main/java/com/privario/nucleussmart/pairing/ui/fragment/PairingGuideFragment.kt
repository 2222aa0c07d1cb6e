/*
 * Shows the sound processor pairing guide as a Compose screen inside a host activity that must
 * implement EventListener. onCreate resolves the listener and sets the view model factory, and the
 * view model is first read later in onCreateView. onStart asks the host to check Bluetooth
 * permissions. The view model's guideStep flow drives both the rendered guide and the host
 * callbacks, while handledStep records which step was already passed on. The companion builds the
 * fragment with its BTE flag stored in the arguments.
 */
package com.privario.nucleussmart.pairing.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import com.privario.nucleussmart.pairing.ui.compose.Guide
import com.privario.nucleussmart.pairing.ui.compose.PairingGuide
import com.privario.nucleussmart.pairing.util.BluetoothPermissionsEventListener
import com.privario.nucleussmart.pairing.util.getComponent
import com.privario.nucleussmart.pairing.viewmodel.GuideStep
import com.privario.nucleussmart.pairing.viewmodel.SoundProcessorPairingGuideViewModel
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.sabretoothViewModels
import com.privario.sabretooth.util.TargetCastException

class PairingGuideFragment : BaseFragment() {

    private lateinit var eventListener: EventListener

    /**
     * Kept on the fragment rather than in the composition, so it survives view recreation and a
     * restarted effect does not repeat a host callback.
     */
    private var handledStep: GuideStep? = null

    interface EventListener : BluetoothPermissionsEventListener {
        fun onGuideDone()
        fun onChangeProcessor()
    }

    /**
     * requireArguments throws if no arguments were set; a bundle without the key falls back to
     * true, which shows the BTE guide.
     */
    private val isBte: Boolean by lazy {
        requireArguments().getBoolean(ARG_BTE, true)
    }

    val viewModel: SoundProcessorPairingGuideViewModel by sabretoothViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A host that does not implement EventListener fails here at creation, not later at the
        // first callback.
        eventListener = (activity as? EventListener)
            ?: throw TargetCastException(requireActivity(), EventListener::class)

        val providerFactory = getComponent().provideViewModelProviderFactory()
        this.providerFactory = providerFactory
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so permissions are checked again each time the fragment returns to
        // the foreground.
        eventListener.onCheckBluetoothPermissions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        val activity = requireActivity()
        activity.title = activity.getString(R.string.processor_onboarding_guide_title)
        activity.invalidateOptionsMenu()

        // Resolves the delegate once, so the back handler and the content below share one view
        // model reference.
        val viewModel = viewModel
        onBackPressedHandler = { viewModel.onBack() }

        return ComposeView(requireContext()).apply {
            setContent {
                val step = viewModel.guideStep.collectAsState().value

                PairingGuide(
                    guide = { Guide(isBte, step) },
                    onContinue = { viewModel.onNext() },
                    onChangeProcessor = { viewModel.changeProcessor() }
                )

                // Runs once per new step, so the host callbacks fire only when a Done or
                // ChangeType step is first reached.
                LaunchedEffect(step) {
                    // Example: the first Done step sets handledStep and calls onGuideDone; if the
                    // view is rebuilt while the step is still Done, the effect returns here.
                    if (step == handledStep) return@LaunchedEffect
                    handledStep = step
                    when (step) {
                        is GuideStep.Done -> eventListener.onGuideDone()
                        is GuideStep.ChangeType -> eventListener.onChangeProcessor()
                        else -> {}
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_BTE = "BTE"

        /**
         * Factory method to create PairingGuideFragment.
         *
         * @param bte true for BTE
         */
        fun newInstance(bte: Boolean) = newInstance(createFragmentArguments(bte))

        @VisibleForTesting
        fun newInstance(fragmentArguments: Bundle) = PairingGuideFragment().apply {
            arguments = fragmentArguments
        }

        @VisibleForTesting
        fun createFragmentArguments(bte: Boolean) = Bundle(1).apply {
            putBoolean(ARG_BTE, bte)
        }
    }
}
