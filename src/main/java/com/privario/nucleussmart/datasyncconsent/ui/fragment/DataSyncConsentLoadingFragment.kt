/*
 * Shows a connecting animation while the view model works out whether data-sync consent is needed,
 * then passes the result to the host activity. `onAttach` must run first: it binds the activity as
 * the listener and sets `providerFactory`, which the lazy `viewModel` reads when it is first used
 * in `onCreateView`. The composed content collects `dataSyncConsentState`. The loading state draws
 * `Connecting` with a caption chosen by laterality, the two decided states each call the listener
 * once, and null draws nothing.
 */
package com.privario.nucleussmart.datasyncconsent.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.privario.nucleussmart.datasyncconsent.di.getComponent
import com.privario.nucleussmart.datasyncconsent.viewmodel.DataSyncConsentLoadingViewModel
import com.privario.nucleussmart.datasyncconsent.viewmodel.DataSyncConsentState
import com.privario.nucleussmart.onboarding.ui.compose.Connecting
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.TargetCastException

class DataSyncConsentLoadingFragment: BaseFragment() {

    /**
     * The host activity must implement this, or `onAttach` throws `TargetCastException`.
     */
    interface EventListener {
        fun onDataSyncNotRequired()
        fun onDataSyncConsentRequired(enabled: Boolean)
    }

    private lateinit var eventListener: EventListener

    // View model scoped to this fragment and created by the injected provider factory
    val viewModel: DataSyncConsentLoadingViewModel by run {
        // The owner is this fragment, so the view model store and default creation extras both
        // come from the fragment itself.
        val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }
        // The factory lambda reads `providerFactory` only when the view model is first created, so
        // `viewModel` must not be touched before `onAttach` assigns it.
        createViewModelLazy(
            DataSyncConsentLoadingViewModel::class,
            { owner.viewModelStore },
            {
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            },
            { providerFactory }
        )
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        eventListener = (activity as? EventListener)
            ?: throw TargetCastException(requireActivity(), EventListener::class)

        // Set here so that it is in place before `onCreateView` first reads `viewModel`.
        providerFactory = getComponent().provideViewModelProviderFactory()

        requireActivity().apply {
            setTitle(com.privario.nucleussmart.sharedresources.R.string.onboarding_permissions_title)
            invalidateOptionsMenu()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {

        return ComposeView(requireContext()).apply {
            // Lives outside `setContent`, so it outlasts a disposed composition in this
            // `ComposeView`. If the content is disposed at 0.4, the next composition starts the
            // animation at 0.4 rather than 0.
            var animationInitialValue = 0f
            setContent {
                val animation = remember { mutableStateOf(animationInitialValue) }
                DisposableEffect(Unit) {
                    onDispose {
                        animationInitialValue = animation.value
                    }
                }

                when (val state = viewModel.dataSyncConsentState.collectAsState().value) {
                    DataSyncConsentState.DataSyncConsentNotRequired -> {
                        // Keyed on `Unit`, so it fires once each time the state enters this
                        // branch, not on every recomposition.
                        LaunchedEffect(Unit) {
                            eventListener.onDataSyncNotRequired()
                        }
                    }
                    is DataSyncConsentState.DataSyncConsentRequired -> {
                        LaunchedEffect(Unit) {
                            eventListener.onDataSyncConsentRequired(state.enabled)
                        }
                    }
                    DataSyncConsentState.DataSyncConsentIsLoading -> {
                        // Laterality is collected only while loading. `Bilateral` is matched by
                        // type, and the other two by equality.
                        val captionTitle = when (viewModel.lateralityState.collectAsState().value) {
                            Laterality.Unilateral -> com.privario.nucleussmart.sharedresources.R.string.uplift_waiting_caption_title_unilateral
                            is Laterality.Bilateral -> com.privario.nucleussmart.sharedresources.R.string.uplift_waiting_caption_title_bilateral
                            Laterality.Bimodal -> com.privario.nucleussmart.sharedresources.R.string.uplift_waiting_caption_title_bimodal
                        }
                        Connecting(
                            captionTitle,
                            com.privario.nucleussmart.sharedresources.R.string.hearing_aid_onboarding_connect_progress,
                            com.privario.nucleussmart.onboarding.R.drawable.ic_uplift_loading,
                            animation,
                        )
                    }
                    // The state is null until the view model publishes a first value, so nothing
                    // is drawn and no callback fires.
                    null -> {
                        // Initial state. Do nothing
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, since everything the fragment needs comes from the host activity and
         * the injected component.
         */
        fun newInstance(): DataSyncConsentLoadingFragment {
            return DataSyncConsentLoadingFragment()
        }
    }
}
