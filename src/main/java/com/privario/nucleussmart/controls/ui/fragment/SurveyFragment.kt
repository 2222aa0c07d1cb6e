/*
 * Shows a survey prompt in Compose inside a fragment, with the survey configuration passed in as a
 * serialised string argument. onAttach must run before the view model is first read, because the
 * lazy view model only reads providerFactory on first access, and that access happens during
 * composition. User actions go to SurveyViewModel. The view model's completion and open-URL state
 * flow back into the composition, which reports completion to the host activity or launches the
 * URL.
 */
package com.privario.nucleussmart.controls.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import com.privario.nucleussmart.controls.ui.compose.SurveyScreen
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.nucleussmart.controls.viewmodels.SurveyViewModel
import com.privario.nucleussmart.core.model.SurveyConfiguration
import com.privario.nucleussmart.core.model.SurveyConfigurationSerialisation
import com.privario.sabretooth.ui.compose.util.startSafeUriIntent
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.TargetCastException
import com.privario.sabretooth.util.toNullable

class SurveyFragment : BaseFragment() {
    /**
     * Set in onAttach from the host activity, so reading it before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var eventListener: EventListener

    companion object {
        private const val BUNDLE_ARG_SURVEY_CONFIG = "SURVEY_CONFIG"

        /**
         * The configuration is stored in the arguments Bundle as a string so it survives fragment
         * recreation; the surveyConfig getter reverses this.
         */
        fun newInstance(surveyConfig: SurveyConfiguration): SurveyFragment {
            return SurveyFragment().apply {
                arguments = Bundle().apply {
                    putString(
                        BUNDLE_ARG_SURVEY_CONFIG,
                        SurveyConfigurationSerialisation.surveyToString(surveyConfig),
                    )
                }
            }
        }
    }

    /**
     * Being lazy, this resolves the factory on first access, which is only valid after onAttach
     * has assigned providerFactory.
     */
    val viewModel: SurveyViewModel by run {
        // The fragment itself owns the view model store; the factory comes from the DI provider factory
        val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
        createViewModelLazy(
            SurveyViewModel::class,
            storeProducer = { owner.value.viewModelStore },
            extrasProducer = {
                (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            },
            factoryProducer = { providerFactory },
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that does not implement EventListener fails fast here with
        // TargetCastException.
        eventListener = (activity as? EventListener)
            ?: throw TargetCastException(requireActivity(), EventListener::class)
        // This must happen before anything reads viewModel.
        providerFactory = getComponent().provideViewModelProviderFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                // Because the effect is keyed on Unit, it fires once each time isCompleted becomes
                // true and enters composition, not on every recomposition.
                if (viewModel.isCompleted.collectAsStateWithLifecycle().value) {
                    LaunchedEffect(Unit) { eventListener.onSurveyCompleted() }
                }

                SurveyScreen(
                    onSurveyClick = { viewModel.onSurveyClicked(surveyConfig) },
                    onNotNowClick = { eventListener.onSurveyCompleted() },
                )

                val openUrlState = viewModel.openUrlState.collectAsStateWithLifecycle().value.toNullable()
                if (openUrlState != null) {
                    val fragment = this@SurveyFragment
                    // Keyed on the URL state, the effect reruns only when a different value
                    // arrives, so recomposition does not reopen the same URL.
                    LaunchedEffect(openUrlState) {
                        // The boolean result of the launch attempt decides whether the view model
                        // records the survey as opened or as failed.
                        if (fragment.startSafeUriIntent(openUrlState)) {
                            viewModel.onSurveyOpened(surveyConfig)
                        } else {
                            viewModel.onSurveyFailedToOpen()
                        }
                    }
                }
            }
        }
    }

    private val surveyConfig: SurveyConfiguration
        get() {
            // The configuration is decoded again on every read of this property; nothing is
            // cached.
            val configSerialised = requireArguments().getString(BUNDLE_ARG_SURVEY_CONFIG, "")
            return SurveyConfigurationSerialisation.stringToSurvey(configSerialised)
        }

    interface EventListener {
        fun onSurveyCompleted()
    }
}
