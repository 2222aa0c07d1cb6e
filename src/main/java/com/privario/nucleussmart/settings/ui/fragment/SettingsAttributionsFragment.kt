/*
 * Shows the attributions settings screen as Compose content. The view model, built through a
 * factory from the settings component, exposes a state whose attributions part chooses between a
 * loading indicator and the root attributions screen. onCreate must set providerFactory before
 * anything reads viewModel, because the lazy delegate calls its factory lambda on first access,
 * and that access happens inside the composition.
 */
package com.privario.nucleussmart.settings.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privario.nucleussmart.settings.di.getComponent
import com.privario.nucleussmart.settings.ui.screen.RepositoryLoading
import com.privario.nucleussmart.settings.ui.screen.SettingsAttributionsRootScreen
import com.privario.nucleussmart.settings.viewmodel.AttributionsState
import com.privario.nucleussmart.settings.viewmodel.SettingsAttributionsViewModel
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.composeContent

class SettingsAttributionsFragment : BaseFragment() {

    private val viewModel by viewModels<SettingsAttributionsViewModel> { providerFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate and before onCreateView, where viewModel is first read.
        providerFactory = this.getComponent().provideViewModelProviderFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeContent {
        // Collects only while the lifecycle is at least STARTED, and recomposes on each new state.
        val screenState by viewModel.state.collectAsStateWithLifecycle()
        // Any state other than Loading or Loaded leaves the content empty.
        when (val attributionState = screenState.attributionsState) {
            is AttributionsState.Loading -> RepositoryLoading()
            is AttributionsState.Loaded -> SettingsAttributionsRootScreen(
                viewModel = viewModel,
                attributionsState = attributionState,
                setTitle = { titleStringRes: Int -> requireActivity().setTitle(titleStringRes) },
            )
            else -> { /* do nothing */ }
        }
    }

    companion object {
        fun newInstance(): SettingsAttributionsFragment = SettingsAttributionsFragment()
    }
}
