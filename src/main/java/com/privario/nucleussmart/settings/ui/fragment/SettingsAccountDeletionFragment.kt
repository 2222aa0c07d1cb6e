/*
 * Shows the account-deletion settings screen as Compose content hosted in a fragment and routes
 * its button and dialog callbacks to the view model. The view model is created lazily with a
 * factory taken from the settings component in onCreate, so it must not be read before onCreate
 * runs. Composition reads three view model flows: submission state and loading feed the layout,
 * and the message flow picks a confirmation dialog, a retry dialog or none. While the view is at
 * least STARTED, a false login state sends the user to login navigation.
 */
package com.privario.nucleussmart.settings.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import com.privario.nucleussmart.core.getNavigation
import com.privario.nucleussmart.settings.di.getComponent
import com.privario.nucleussmart.settings.ui.layout.SettingsAccountDeletionLayout
import com.privario.nucleussmart.settings.viewmodel.Message
import com.privario.nucleussmart.settings.viewmodel.SettingsAccountDeletionViewModel
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.compose.components.AlertDialog
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.composeContent
import kotlinx.coroutines.launch

class SettingsAccountDeletionFragment : BaseFragment() {

    // Fragment-scoped view model, built with the provider factory set in onCreate
    private val viewModel: SettingsAccountDeletionViewModel by run {
        // The owner is this fragment, so the store and default creation extras come from it; empty
        // extras are used only if the owner lacks a default factory.
        val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this@SettingsAccountDeletionFragment }
        // The factory producer reads providerFactory only on the first access of viewModel, which
        // is why that field must already be set.
        createViewModelLazy(
            SettingsAccountDeletionViewModel::class,
            storeProducer = { owner.viewModelStore },
            extrasProducer = {
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            },
            factoryProducer = { providerFactory }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set after super.onCreate and before onCreateView, so the first viewModel read
        // during composition finds a factory.
        providerFactory = getComponent().provideViewModelProviderFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeContent {
            // Each collectAsState subscribes for the composition's lifetime, and a new value
            // recomposes this block.
            val requestSubmissionState by viewModel.requestSubmissionState.collectAsState()
            val showLoading by viewModel.showLoading.collectAsState()
            // In both dialogs the positive button calls requestAccountDeletion, so a retry after a
            // failure sends the same request as confirming. The negative button and cancelling
            // both call onMessageDismissed.
            when (val message = viewModel.message.collectAsState().value) {
                is Message.Show.Confirmation -> {
                    AlertDialog(
                        messageResId = R.string.settings_account_deletion_confirmation_dialog_message,
                        negativeButtonResId = R.string.btn_lbl_cancel,
                        positiveButtonResId = R.string.settings_account_deletion_confirmation_dialog_positive_button_label,
                        onNegativeClick = viewModel::onMessageDismissed,
                        onPositiveClick = viewModel::requestAccountDeletion,
                        onCancel = viewModel::onMessageDismissed
                    )
                }

                is Message.Show.RequestFailure -> {
                    AlertDialog(
                        titleResId = R.string.title_operation_failed,
                        messageResId = R.string.error_no_internet_connection_generic_message,
                        negativeButtonResId = R.string.btn_lbl_cancel,
                        positiveButtonResId = R.string.common_try_again,
                        onNegativeClick = viewModel::onMessageDismissed,
                        onPositiveClick = viewModel::requestAccountDeletion,
                        onCancel = viewModel::onMessageDismissed
                    )
                }

                is Message.Dismiss -> {
                    /* NO-OP */
                }

                else -> {
                    /* NO-OP */
                }
            }
            // Back from the layout goes through the activity dispatcher, so registered back
            // callbacks run before the default back handling.
            val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
            SettingsAccountDeletionLayout(
                requestSubmissionState,
                showLoading,
                intendToRequestAccountDeletion = viewModel::intendToRequestAccountDeletion,
                onBack = onBackPressedDispatcher::onBackPressed
            )
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it
            // returns, so navigation never fires while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loginState.collect { loginState ->
                    if (!loginState) {
                        // Only a false value navigates, and each false emission received during
                        // collection navigates again. A true value is ignored.
                        with(requireContext().getNavigation()) { this@SettingsAccountDeletionFragment.onSettingsAtlasLogin(0) }
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance() = SettingsAccountDeletionFragment()
    }
}
