/*
 * Shows a Compose screen with the soft-obsolescence message chosen for the device locale, and
 * finishes the hosting activity once the view model reports the screen as shown. onCreate sets the
 * factory and registers that observer before any view exists. onCreateView renders the title and
 * body from the view model's displayMessage flow, and the screen's callback sets the shown flag.
 */
package com.privario.nucleussmart.controls.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.privario.nucleussmart.controls.ui.compose.SoftObsoleteAppScreen
import com.privario.nucleussmart.controls.util.getComponent
import com.privario.nucleussmart.controls.viewmodels.SoftObsoleteViewModel
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.getLocale

class SoftObsoleteAppFragment : BaseFragment() {

    private val viewModel: SoftObsoleteViewModel by viewModels { providerFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before viewModel is first read below, because viewModels calls this factory
        // lambda lazily on first access.
        providerFactory = getComponent().provideViewModelProviderFactory()

        // Finish the activity once the soft-obsolescence screen has been shown.
        viewModel.setSoftObsolescenceScreenShown.observe(this) { screenShown ->
            if (screenShown) {
                activity?.finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView {
        return ComposeView(requireContext()).apply {
            setContent {
                val message = viewModel.getRemoteSoftObsolescenceMessagesAsState().value
                    .getSoftObsoleteMessageForLocaleOrDefault(context.getLocale())

                // Runs on each recomposition; the converted text arrives through displayMessage,
                // not as a return value.
                viewModel.convertToDisplayMessage(message)
                val displayMessage = viewModel.displayMessage.collectAsState()
                // The callback updates the flag that the observer in onCreate watches.
                SoftObsoleteAppScreen(displayMessage.value.title, displayMessage.value.body) {
                    viewModel.setSoftObsolescenceScreenShown()
                }
            }
        }
    }

    companion object {
        fun newInstance(): SoftObsoleteAppFragment {
            return SoftObsoleteAppFragment()
        }
    }
}
