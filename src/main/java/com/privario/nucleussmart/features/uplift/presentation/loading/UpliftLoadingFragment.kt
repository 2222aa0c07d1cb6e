/*
 * Shows a connecting animation while the uplift check runs, then hands the outcome to the host
 * activity. The fragment takes its view model factory from the component in onAttach. It renders a
 * Compose Connecting screen whose title follows the view model's laterality. When the loading
 * state changes, it calls the activity's EventListener, but only once the lifecycle is at least
 * STARTED. Errors from the view model's error flow push an onboarding error screen onto the
 * activity.
 */
package com.privario.nucleussmart.features.uplift.presentation.loading

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.currentStateAsState
import androidx.lifecycle.lifecycleScope
import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.UserAccountInformation
import com.privario.nucleussmart.features.uplift.presentation.di.getComponent
import com.privario.nucleussmart.features.uplift.presentation.loading.UpliftLoadingViewModel.UpliftLoadingState
import com.privario.nucleussmart.onboarding.ui.compose.Connecting
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.TargetCastException
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.privario.nucleussmart.onboarding.R as OnboardingR
import com.privario.nucleussmart.sharedresources.R as SharedR
import androidx.fragment.app.FragmentActivity
import com.privario.nucleussmart.core.ErrorOrigin
import com.privario.nucleussmart.core.ErrorType
import com.privario.nucleussmart.onboarding.ui.fragment.OnboardingErrorFragment
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.pushFragment

/**
 * Pushes an onboarding error screen tagged with the account uplift origin and the given error
 * type.
 */
fun FragmentActivity.showAccountUpliftErrorFragment(
    errorType: ErrorType
) {
    pushFragment(
        OnboardingErrorFragment.newInstance(
            Locus.LEFT,
            ErrorOrigin.ACCOUNT_UPLIFT,
            errorType,
            null,
        ),
        true, false
    )
}


class UpliftLoadingFragment : BaseFragment() {

    /**
     * The factory lambda runs on first access, so providerFactory must already be set in onAttach
     * before the view is created.
     */
    private val viewModel: UpliftLoadingViewModel by viewModels { providerFactory }

    private lateinit var eventListener: EventListener

    private fun initListeners() {
        // Collection stops when the view is destroyed, and the safe call on activity does nothing
        // once the fragment is detached.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errorState.collectLatest { accountUpliftError ->
                activity?.showAccountUpliftErrorFragment(accountUpliftError)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity must implement EventListener; otherwise attaching throws
        // TargetCastException.
        eventListener = activity as? EventListener ?: throw TargetCastException(requireActivity(), EventListener::class)

        providerFactory = getComponent().provideViewModelProviderFactory()

        requireActivity().title = ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = ComposeView(requireContext()).apply {
        // Lets transitions treat the Compose view as one unit instead of animating its children
        // separately.
        isTransitionGroup = true

        // Keeps the animation progress across recompositions of the view content
        var animationInitialValue = 0f

        setContent {
            val laterality by viewModel.lateralityState.collectAsState()
            // Seeded from the captured variable, so a new composition resumes the animation where
            // the previous one stopped.
            val animationInitialValueState = remember { mutableStateOf(animationInitialValue) }

            DisposableEffect(Unit) {
                onDispose {
                    // Runs when this content leaves composition, copying the latest progress back
                    // into the variable that outlives it.
                    animationInitialValue = animationInitialValueState.value
                }
            }

            Connecting(
                titleResId = when (laterality) {
                    Laterality.Unilateral -> SharedR.string.uplift_waiting_caption_title_unilateral
                    is Laterality.Bilateral -> SharedR.string.uplift_waiting_caption_title_bilateral
                    Laterality.Bimodal -> SharedR.string.uplift_waiting_caption_title_bimodal
                },
                descriptionResId = SharedR.string.hearing_aid_onboarding_connect_progress,
                iconResId = OnboardingR.drawable.ic_uplift_loading,
                animationInitialValueState = animationInitialValueState
            )

            // Read as state, so reaching STARTED recomposes and relaunches the effects below.
            val isStarted = LocalLifecycleOwner.current.lifecycle.currentStateAsState().value.isAtLeast(Lifecycle.State.STARTED)

            // Loading adds nothing beyond the animation; only the two final states notify the
            // listener.
            when (val upliftLoadingState = viewModel.upliftLoadingState.collectAsState().value) {
                UpliftLoadingState.Loading -> { }
                // The effect runs each time this branch enters composition, and again whenever
                // isStarted changes.
                UpliftLoadingState.UpliftNotRequired -> LaunchedEffect(isStarted) {
                    // If the state arrives while the fragment is below STARTED, nothing is sent.
                    // Reaching STARTED changes the key, and the relaunched effect then notifies
                    // the listener. For example, a check that finishes in the background is
                    // delivered when the user returns.
                    if (isStarted) {
                        eventListener.onUpliftNotRequired()
                    }
                }

                is UpliftLoadingState.UpliftRequired -> LaunchedEffect(isStarted) {
                    if (isStarted) {
                        // Forwards the account and device data carried by the state to the
                        // activity.
                        eventListener.onUpliftRequired(
                            userAccountInformation = upliftLoadingState.userAccountInformation,
                            deviceDataList = upliftLoadingState.deviceDataList
                        )
                    }
                }

                else -> { }
            }
        }
    }

    companion object {

        fun newInstance() = UpliftLoadingFragment()
    }

    /**
     * Implemented by the host activity, checked in onAttach, and called from the composition
     * effects when the check finishes.
     */
    interface EventListener {

        fun onUpliftNotRequired()

        fun onUpliftRequired(
            userAccountInformation: UserAccountInformation,
            deviceDataList: List<AccountUpliftDeviceData>
        )
    }
}
