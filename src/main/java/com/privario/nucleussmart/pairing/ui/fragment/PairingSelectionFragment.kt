/*
 * Shows a Compose screen for picking a sound processor form factor and passes the choice and link
 * taps to the host activity. onAttach takes the activity as the listener and sets providerFactory,
 * which onCreateView then uses to get the view model. The chosen form factor flows from the view
 * model's state into an effect that notifies the host.
 */
package com.privario.nucleussmart.pairing.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.privario.nucleussmart.pairing.ui.compose.SelectSoundProcessorType
import com.privario.nucleussmart.pairing.util.BluetoothPermissionsEventListener
import com.privario.nucleussmart.pairing.util.getComponent
import com.privario.nucleussmart.pairing.viewmodel.SoundProcessorPairingSelectionViewModel
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.TargetCastException
import com.privario.spapi.model.SoundProcessor

/**
 * Lets the user select the type of sound processor to pair and view compatibility or share the pairing guide.
 */
class PairingSelectionFragment : BaseFragment() {
    interface EventListener : BluetoothPermissionsEventListener {

        fun onViewCompatibility(url: String)

        fun onProcessorTypeSelected(type: SoundProcessor.FormFactor)

        fun onShare(url: String)
    }

    companion object {
        fun newInstance(): PairingSelectionFragment {
            return PairingSelectionFragment()
        }
    }

    @VisibleForTesting
    var eventListenerReference: EventListener? = null

    /**
     * Throws TargetCastException on first use when the host activity does not implement
     * EventListener.
     */
    private val eventListener: EventListener
        get() = eventListenerReference
                ?: throw TargetCastException(requireActivity(), EventListener::class)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves the reference null instead of failing during attach.
        eventListenerReference = requireActivity() as? EventListener
        // This must run before onCreateView, whose viewModels factory lambda reads
        // providerFactory.
        providerFactory = getComponent().provideViewModelProviderFactory()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so permissions are checked again each time the screen comes back
        // into view.
        eventListener.onCheckBluetoothPermissions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        val activity = requireActivity()
        activity.setTitle(activity.getString(R.string.processor_onboarding_guide_title))
        // Asks the activity to rebuild its options menu for this screen.
        activity.invalidateOptionsMenu()

        // The view model is scoped to the fragment, so a selection made earlier is still held when
        // the view is rebuilt.
        val viewModel by viewModels<SoundProcessorPairingSelectionViewModel> { providerFactory }
        return ComposeView(requireContext()).apply {
            setContent {
                SelectSoundProcessorType(
                    onSelect = { viewModel.onProcessorFormFactorSelected(it) },
                    onViewCompatibility = { eventListener.onViewCompatibility(viewModel.compatibilityUrl) },
                    onViewPairingGuide = { eventListener.onShare(viewModel.pairingGuideUrl) }
                )
                // Null until a form factor is chosen; the listener is called once each time the
                // selection changes.
                val selectedProcessor = viewModel.selectedProcessor.collectAsState().value
                // On a rebuilt view, the effect's first run notifies the host again if a selection
                // is already held.
                LaunchedEffect(selectedProcessor) {
                    selectedProcessor?.let { eventListener.onProcessorTypeSelected(it) }
                }
            }
        }
    }
}
