/*
 * Shows an onboarding screen, built with Compose inside a fragment, that asks the user to enable
 * audio streaming. On attach, the fragment requires its host activity to implement EventListener,
 * sets the activity title, injects dependencies and stores the view model factory. This must
 * happen before onCreateView, because the view model there is created lazily from that factory.
 * Button taps go to the view model, and the screen watches its streaming state, passing ACCEPTED
 * or SKIPPED on to the activity.
 */
package com.privario.nucleussmart.streamingsetup.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.privario.nucleussmart.core.ui.compose.PermissionScreen
import com.privario.nucleussmart.onboarding.ui.OnboardingBluetoothRequiredDelegate
import com.privario.nucleussmart.sharedresources.R
import com.privario.nucleussmart.streamingsetup.di.component
import com.privario.nucleussmart.streamingsetup.viewmodel.AudioStreamingViewModel
import com.privario.sabretooth.ui.compose.util.isStarted
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.TargetCastException
import com.privario.sabretooth.util.toNullable
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class AudioStreamingFragment : BaseFragment() {
    @Inject
    override lateinit var bluetoothRequiredDelegate: OnboardingBluetoothRequiredDelegate
    private lateinit var eventListener: EventListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement EventListener, so a wrong host fails here with
        // TargetCastException instead of later, when a state arrives.
        eventListener = (activity as? EventListener)
            ?: throw TargetCastException(requireActivity(), EventListener::class)

        requireActivity().apply {
            setTitle(R.string.onboarding_permissions_title)
            invalidateOptionsMenu()
        }

        // Injection runs before providerFactory is read, because the factory comes from the same
        // component and the lazy view model in onCreateView relies on it being set.
        component.inject(this)
        providerFactory = component.provideViewModelProviderFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView {
        return ComposeView(requireContext()).apply {
            // Lets fragment transitions animate the whole Compose view as one unit.
            isTransitionGroup = true

            // View model scoped to this fragment, created with the injected provider factory
            val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this@AudioStreamingFragment }
            // The delegate creates the view model on first access inside setContent and scopes it
            // to this fragment's ViewModelStore, so it is reused for as long as that store lives.
            val viewModel: AudioStreamingViewModel by this@AudioStreamingFragment.createViewModelLazy(
                AudioStreamingViewModel::class,
                storeProducer = { owner.viewModelStore },
                extrasProducer = {
                    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: CreationExtras.Empty
                },
                factoryProducer = { providerFactory }
            )

            setContent {
                val state = viewModel.streamingState.collectAsState().value.toNullable()
                val isStarted = LocalLifecycleOwner.isStarted
                // The effect relaunches only when state changes, and isStarted is captured at
                // launch. A state that arrives while the lifecycle is below STARTED is dropped and
                // is not sent again when the lifecycle starts, unless the state changes once more.
                LaunchedEffect(state) {
                    if (!isStarted) {
                        // Ignore events while not at least started
                        return@LaunchedEffect
                    }
                    // Any other state, including null from toNullable, does nothing.
                    when (state) {
                        AudioStreamingViewModel.State.ACCEPTED -> eventListener.onStreamingSetupAccepted()
                        AudioStreamingViewModel.State.SKIPPED -> eventListener.onStreamingSetupSkipped()
                        else -> Unit
                    }
                }
                PermissionScreen(
                    iconResId = com.privario.nucleussmart.onboarding.streamingsetup.R.drawable.ic_onboarding_enable_asha,
                    titleResId = R.string.onboarding_audio_streaming_title,
                    descriptionResId = R.string.onboarding_audio_streaming_enable_audio_streaming_devices,
                    primaryButtonTextResId = R.string.onboarding_audio_streaming_enable,
                    textButtonTextResId = R.string.onboarding_audio_streaming_not_now,
                    onPrimaryButtonClick = { viewModel.processEnable() },
                    onTextButtonClick = { viewModel.processNotNow() }
                )
            }
        }
    }

    interface EventListener {
        fun onStreamingSetupAccepted()
        fun onStreamingSetupSkipped()
    }

    companion object {
        /**
         * Takes no arguments, since the fragment reads nothing from a bundle.
         */
        fun newInstance(): AudioStreamingFragment = AudioStreamingFragment()
    }

}
