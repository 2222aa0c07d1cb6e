/*
 * Shows the onboarding data sync consent screen in Compose and passes every user action to a
 * DataSyncConsentViewModel, whose state flows decide what appears. The host activity must
 * implement EventListener. onAttach checks this and injects the view model factory, and both must
 * happen before onCreateView builds the view model from that factory. The isDataSyncEnabled
 * argument, set by newInstance, picks the texts and the primary button action. The view model's
 * isDialogVisible, openUrlState and isCompleted flows in turn show the alert dialog, open a link
 * and fire the completion callback.
 */
package com.privario.nucleussmart.datasyncconsent.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.privario.nucleussmart.core.startSafeUriIntent
import com.privario.nucleussmart.core.ui.compose.PermissionScreen
import com.privario.nucleussmart.datasyncconsent.di.getComponent
import com.privario.nucleussmart.datasyncconsent.viewmodel.DataSyncConsentViewModel
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.compose.components.AlertDialog
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.TargetCastException
import com.privario.sabretooth.util.toNullable
import javax.inject.Inject

/**
 * Fragment that displays the data sync consent screen
 */
class DataSyncConsentFragment : BaseFragment() {

    /**
     * Set in onAttach to the host activity, which receives the completion callback once the view
     * model reports that consent is finished.
     */
    private lateinit var eventListener: EventListener

    interface EventListener {
        fun onConsentCompleted()
    }

    @Inject
    lateinit var viewModelFactory: DataSyncConsentViewModel.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time with TargetCastException when the activity does not implement
        // EventListener, so the later callback never meets an uninitialized listener.
        eventListener = activity as? EventListener
            ?: throw TargetCastException(requireActivity(), EventListener::class)

        // Must run here, before onCreateView, because the view model factory below reads the
        // injected viewModelFactory.
        getComponent().inject(this)

        requireActivity().apply {
            setTitle(R.string.onboarding_permissions_title)
            invalidateOptionsMenu()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView =
        ComposeView(requireContext()).apply {
            // requireArguments throws if the fragment was built without arguments; getBoolean
            // yields false when the key is missing.
            val isDataSyncEnabled = requireArguments().getBoolean(ARG_IS_DATA_SYNC_ENABLED)


            // The lazy delegate is scoped to the fragment, so the same view model outlives view
            // re-creation; the SavedStateHandle handed to the injected factory is seeded from the
            // fragment arguments.
            val viewModel: DataSyncConsentViewModel by viewModels(
                factoryProducer = {
                    object : AbstractSavedStateViewModelFactory(
                        this@DataSyncConsentFragment,
                        arguments
                    ) {
                        /**
                         * The unchecked cast holds because this delegate only ever requests
                         * DataSyncConsentViewModel.
                         */
                        override fun <T : ViewModel> create(
                            key: String,
                            modelClass: Class<T>,
                            handle: SavedStateHandle
                        ): T = viewModelFactory.create(handle) as T
                    }
                }
            )

            setContent {
                val isDialogVisible by viewModel.isDialogVisible.collectAsState()

                // Shown while the view model's flag is true; enable, proceed and cancel each call
                // a separate view model handler.
                if (isDialogVisible) {
                    AlertDialog(
                        titleResId = R.string.onboarding_data_sync_not_enabled_title,
                        messageResId = R.string.onboarding_data_sync_not_enabled_message,
                        positiveButtonResId = R.string.onboarding_data_sync_not_enabled_enable,
                        negativeButtonResId = R.string.onboarding_data_sync_not_enabled_proceed,
                        onPositiveClick = { viewModel.processEnableDataSync() },
                        onNegativeClick = { viewModel.processProceedWithoutDataSync() },
                        onCancel = { viewModel.processNotEnableDataSyncDismissed() }
                    )
                }

                // An empty optional means there is nothing to open; keying LaunchedEffect on the
                // URL launches the intent once per distinct URL, then learnMoreOpened tells the
                // view model it was handled.
                viewModel.openUrlState.collectAsState().value.toNullable()
                    ?.let { urlToOpen ->
                        LaunchedEffect(urlToOpen) {
                            this@DataSyncConsentFragment.startSafeUriIntent(urlToOpen)
                            viewModel.learnMoreOpened()
                        }
                    }

                val isCompleted by viewModel.isCompleted.collectAsState()
                if (isCompleted) {
                    // Keyed on Unit, the callback runs once while isCompleted stays true, and runs
                    // again only if this branch leaves and re-enters composition.
                    LaunchedEffect(Unit) {
                        eventListener.onConsentCompleted()
                    }
                }

                // With sync already enabled the screen confirms it and offers Continue with no
                // text button; otherwise it offers Enable plus a Not now text button.
                val titleRes =
                    if (isDataSyncEnabled) R.string.onboarding_data_sync_enabled_title else R.string.onboarding_data_sync_enable_title
                val body1Res =
                    if (isDataSyncEnabled) R.string.onboarding_data_sync_enabled else R.string.onboarding_data_sync_about

                PermissionScreen(
                    iconResId = com.privario.nucleussmart.onboarding.R.drawable.ic_onboarding_enable_data_sync,
                    titleResId = titleRes,
                    descriptionResId = body1Res,
                    learnMoreTextResId = R.string.onboarding_data_sync_learn_more_combined,
                    primaryButtonTextResId = if (isDataSyncEnabled) R.string.onboarding_data_sync_continue else R.string.onboarding_data_sync_enable,
                    textButtonTextResId = if (isDataSyncEnabled) null else R.string.onboarding_data_sync_not_now,
                    onPrimaryButtonClick = {
                        if (isDataSyncEnabled) viewModel.processContinue() else viewModel.processEnableDataSync()
                    },
                    onTextButtonClick = { viewModel.processNotEnableDataSync() },
                    onLearnMoreClick = { viewModel.processLearnMore() }
                )
            }
        }

    companion object {

        /**
         * Bundle key shared by newInstance, which writes it, and onCreateView, which reads it.
         */
        const val ARG_IS_DATA_SYNC_ENABLED = "IS_DATA_SYNC_ENABLED"

        /**
         * Create a new instance of the [DataSyncConsentFragment]
         */
        fun newInstance(dataSyncEnabled: Boolean): DataSyncConsentFragment =
            DataSyncConsentFragment().apply {
                // Capacity 1 matches the single boolean entry.
                arguments = Bundle(1).apply {
                    putBoolean(ARG_IS_DATA_SYNC_ENABLED, dataSyncEnabled)
                }
            }
    }

}
