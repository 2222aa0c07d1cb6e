/*
 * Prepares the device for pairing. It shows a Compose screen and collects the view model's
 * preparation states. It reacts to each state by launching a permission or settings flow, showing
 * a dialog, or calling the host activity through EventListener. Every emitted state is then
 * acknowledged with processPreparationStateHandled. The view model is created lazily by a factory
 * that onAttach must set before first use. streamingDismissed survives recreation through the
 * saved state, so the disable-streaming request is not repeated once its dialog has been closed.
 */
package com.privario.nucleussmart.pairing.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import com.privario.nucleussmart.core.startDemo
import com.privario.nucleussmart.core.startSafeIntent
import com.privario.nucleussmart.core.ui.fragment.ProgressFragment
import com.privario.nucleussmart.core.util.view.setLongTitle
import com.privario.nucleussmart.onboarding.ui.activity.NearbyPermissionActivity
import com.privario.nucleussmart.onboarding.ui.activity.OnboardingLocationPermissionActivity
import com.privario.nucleussmart.pairing.ui.compose.PairingPreparation
import com.privario.nucleussmart.pairing.util.BluetoothPermissionsEventListener
import com.privario.nucleussmart.pairing.util.getComponent
import com.privario.nucleussmart.pairing.viewmodel.PairingPreparationViewModel
import com.privario.nucleussmart.pairing.viewmodel.PreparationError
import com.privario.nucleussmart.pairing.viewmodel.PreparationError.BleUnavailable
import com.privario.nucleussmart.pairing.viewmodel.PreparationError.LogoutFailed
import com.privario.nucleussmart.pairing.viewmodel.PreparationState.BluetoothEnableRequired
import com.privario.nucleussmart.pairing.viewmodel.PreparationState.Failed
import com.privario.nucleussmart.pairing.viewmodel.PreparationState.LocationPermissionRequired
import com.privario.nucleussmart.pairing.viewmodel.PreparationState.LocationServiceEnableRequired
import com.privario.nucleussmart.pairing.viewmodel.PreparationState.LogoutState
import com.privario.nucleussmart.pairing.viewmodel.PreparationState.ManuallyDisableStreamingRequired
import com.privario.nucleussmart.pairing.viewmodel.PreparationState.NearbyPermissionRequired
import com.privario.nucleussmart.pairing.viewmodel.PreparationState.ReadyForPairing
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.service.base.location.LocationSettingsRequireResolution
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.TargetCastException
import com.privario.sabretooth.util.createSpannedStringWithIcon
import com.privario.sabretooth.util.getStreamingSettingsDrawable
import kotlinx.coroutines.launch

class PairingPreparationFragment : BaseFragment() {

    // scoped to this fragment, created by the provider factory set in onAttach
    val viewModel: PairingPreparationViewModel by run {
        // The fragment itself is the store owner, so the view model lives as long as this
        // fragment's ViewModelStore.
        val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }
        // These lambdas run only on the first access of viewModel, so providerFactory is read then
        // and not at construction; any access before onAttach has set it would use whatever value
        // it held.
        createViewModelLazy(
            PairingPreparationViewModel::class,
            { owner.viewModelStore },
            {
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            },
            { providerFactory },
        )
    }

    /**
     * Set to true by the disable-streaming dialog's dismiss listener, saved in onSaveInstanceState
     * and restored in onViewCreated. While true, processDisableStreamingRequired is skipped.
     */
    private var streamingDismissed: Boolean = false

    /**
     * Stays null when the host activity does not implement EventListener.
     */
    private var eventListenerReference: EventListener? = null

    /**
     * Falls back to 0 when the argument was never put into the bundle.
     */
    private val countStreamingEnabled: Int
        get() = requireArguments().getInt(ARG_COUNT_STREAMING_ENABLED, 0)

    /**
     * Throws TargetCastException on each access while the host activity does not implement
     * EventListener, so states that notify the host fail on such an activity.
     */
    private val eventListener: EventListener
        get() =
            eventListenerReference ?: throw TargetCastException(requireActivity(), EventListener::class)

    /**
     * Launchers are registered as field initializers so registration happens before the fragment
     * is created. The result contents are ignored, and the view model is simply asked to process
     * the response.
     */
    private val nearbyPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.processNearbyPermissionResponse()
    }

    private val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.processLocationPermissionResponse()
    }

    /**
     * The location resolution is given this launcher. Its result, whatever the outcome, leads to
     * processLocationServiceResponse.
     */
    private val enableLocationServicesRequest = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        viewModel.processLocationServiceResponse()
    }

    @Composable
    private fun SetupScreen() {
        // Three callbacks: a state re-check, logout behind a confirmation dialog, and demo mode,
        // which logs the analytics event before starting the demo.
        PairingPreparation(
            { viewModel.checkState() },
            ::logout,
            {
                getComponent()
                    .providePairingAnalyticsLogger().logEnterDemoMode()
                requireActivity().startDemo()
            },
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs before the listener cast and the factory lookup. It happens in onAttach
        // so it is done before onViewCreated touches viewModel.
        getComponent().inject(this)

        eventListenerReference = requireActivity() as? EventListener
        providerFactory = getComponent().provideViewModelProviderFactory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_STREAMING_DISMISSED, streamingDismissed)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Restored before the check below. A null bundle on a first launch gives false.
        streamingDismissed =
            savedInstanceState?.getBoolean(STATE_STREAMING_DISMISSED, false) == true

        super.onViewCreated(view, savedInstanceState)

        // update options menu
        requireActivity().invalidateOptionsMenu()

        // Only asks the view model about streaming while the dialog has not been closed. For
        // example, after recreation following a dismissal, no new prompt is requested.
        if (!streamingDismissed) {
            viewModel.processDisableStreamingRequired(countStreamingEnabled)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        requireActivity().setTitle(getString(R.string.title_pairing_preparation))

        // The collector uses the view lifecycle. It is cancelled when the view drops below STARTED
        // and restarted when it is started again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.preparationState
                    .collect { state ->
                        when (state) {
                            is BluetoothEnableRequired -> eventListener.onRequestBle()

                            is NearbyPermissionRequired -> launchNearbyPermission()
                            is LocationPermissionRequired ->
                                locationPermissionLauncher
                                    .launch(
                                        OnboardingLocationPermissionActivity
                                            .createIntent(
                                                requireActivity(),
                                                false,
                                            ),
                                    )

                            is LocationServiceEnableRequired ->
                                onRequestEnableLocationServices(
                                    state.resolution,
                                )

                            is Failed -> showError(state.error)

                            is LogoutState.Started -> onShowLoggingOutProgress()
                            is LogoutState.Done -> onLoggedOut()
                            is LogoutState.Failed -> showError(state.error)

                            is ReadyForPairing -> eventListener.onPermissionsGranted()

                            is ManuallyDisableStreamingRequired -> onShowDisableStreaming(state.laterality)

                            else -> Unit
                        }

                        // Runs after every state, including those that fall to else, so the view
                        // model is told each emission was consumed.
                        viewModel.processPreparationStateHandled()
                    }
            }
        }

        // The Compose content is hosted in a plain ComposeView returned as this fragment's view.
        return ComposeView(requireContext()).apply {
            setContent {
                SetupScreen()
            }
        }
    }

    @SuppressLint("NewApi")
    private fun launchNearbyPermission() {
        val intent = NearbyPermissionActivity.getIntent(requireActivity(), true)
        nearbyPermissionLauncher.launch(intent)
    }

    private fun logout() {
        // Only the positive button starts logout. The negative button just closes the dialog.
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.pairing_preparation_logout_confirm_message)
            .setPositiveButton(R.string.pairing_preparation_logout_confirm_positive) { _, _ ->
                viewModel.logout()
            }
            .setNegativeButton(R.string.pairing_preparation_logout_confirm_negative) { _, _ ->
            }
            .show()
    }

    private fun onLoggedOut() {
        // Reached on LogoutState.Done. The logout progress shown earlier is not dismissed here.
        eventListener.onLoggedOut()
    }

    private fun onRequestEnableLocationServices(resolution: LocationSettingsRequireResolution) {
        // The positive button hands the launcher to the resolution. The negative button only
        // closes the dialog, so the view model gets no response.
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.pairing_preparation_location_enable_message)
            .setPositiveButton(R.string.pairing_preparation_location_enable_positive) { di, _ ->
                resolution.requestResolution(enableLocationServicesRequest)
                di.dismiss()
            }
            .setNegativeButton(R.string.pairing_preparation_location_enable_negative, null)
            .show()
    }

    private fun onShowBluetoothSettings() {
        // FLAG_ACTIVITY_NEW_TASK opens the system Bluetooth settings in its own task.
        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS).addFlags(FLAG_ACTIVITY_NEW_TASK)
        startSafeIntent(intent)
    }

    private fun onShowDisableStreaming(laterality: Laterality) {
        // Laterality.Unilateral picks the "one" strings. Any other laterality picks the "both"
        // strings.
        val (titleRes, messageRes) = if (laterality is Laterality.Unilateral) {
            R.string.pairing_preparation_disable_streaming_title_one to R.string.pairing_preparation_disable_streaming_message_one
        } else {
            R.string.pairing_preparation_disable_streaming_title_both to R.string.pairing_preparation_disable_streaming_message_both
        }

        val builder = AlertDialog.Builder(requireActivity())
        with(builder) {
            setLongTitle(getText(titleRes))
            val context = requireContext()
            setMessage(
                createSpannedStringWithIcon(
                    context,
                    messageRes,
                    context.getStreamingSettingsDrawable(),
                ),
            )

            // Opens Bluetooth settings. The dialog closes on either button, which fires the
            // dismiss listener.
            setPositiveButton(R.string.pairing_preparation_disable_streaming_positive) { _, _ ->
                onShowBluetoothSettings()
            }

            setNegativeButton(R.string.pairing_preparation_disable_streaming_negative, null)

            // Fires for both buttons and for cancelling, so any way of closing counts as
            // dismissed.
            setOnDismissListener {
                streamingDismissed = true
            }
            show()
        }
    }

    private fun onShowLoggingOutProgress() {
        // Joins two strings with a blank line between them, shown in a single progress dialog.
        val loggingOutProgressMessage = buildString {
            append(getString(R.string.pairing_preparation_logout_progress))
            append("\n\n")
            append(getString(R.string.hearing_aid_onboarding_connect_progress))
        }
        // Shown in the parent fragment manager, which is also where showError dismisses it.
        ProgressFragment.show(parentFragmentManager, loggingOutProgressMessage)
    }

    private fun showError(error: PreparationError) {
        // Dismisses any logout progress first, so a LogoutFailed dialog does not appear beneath
        // it.
        ProgressFragment.dismiss(parentFragmentManager)
        val builder = AlertDialog.Builder(requireActivity())
        // BleUnavailable gets a message and one button. LogoutFailed adds a title. Other errors
        // add nothing to the builder before it is shown.
        when (error) {
            is BleUnavailable -> {
                builder.setMessage(R.string.status_alert_message_bluetooth_unsupported)
                builder.setPositiveButton(
                    R.string.pairing_preparation_bluetooth_unavailable_positive,
                    null,
                )
            }

            is LogoutFailed -> {
                builder.setTitle(R.string.pairing_preparation_logout_failed_title)
                builder.setMessage(R.string.pairing_preparation_logout_failed_message)
                builder.setPositiveButton(
                    R.string.pairing_preparation_logout_failed_positive,
                    null,
                )
            }

            else -> Unit
        }
        builder.show()
    }

    companion object {

        private const val ARG_COUNT_STREAMING_ENABLED = "NUMBER_STREAMING_ENABLED"
        private const val STATE_STREAMING_DISMISSED = "STREAMING_DISMISSED"

        @VisibleForTesting
        fun createFragmentArguments(
            countStreamingEnabled: Int,
        ): Bundle {
            // Capacity 1 matches the single entry stored.
            return Bundle(1).apply {
                putInt(
                    ARG_COUNT_STREAMING_ENABLED,
                    countStreamingEnabled,
                )
            }
        }

        /**
         * Builds the arguments bundle and delegates to the bundle overload, which tests can call
         * directly.
         */
        fun newInstance(countStreamingEnabled: Int): PairingPreparationFragment =
            newInstance(createFragmentArguments(countStreamingEnabled))

        @VisibleForTesting
        fun newInstance(fragmentArguments: Bundle): PairingPreparationFragment =
            PairingPreparationFragment().apply {
                // Arguments are set on the instance, so countStreamingEnabled is read from them on
                // each access.
                arguments = fragmentArguments
            }
    }

    /**
     * Callbacks that the host activity must implement. It also inherits
     * BluetoothPermissionsEventListener.
     */
    interface EventListener : BluetoothPermissionsEventListener {

        /**
         * Called when the state becomes LogoutState.Done.
         */
        fun onLoggedOut()

        /**
         * Called when the state becomes ReadyForPairing.
         */
        fun onPermissionsGranted()

        /**
         * Called when the state becomes BluetoothEnableRequired.
         */
        fun onRequestBle()
    }
}
