/*
 * Shows the nearby-device permission screen in one of three states, chosen by the caller through
 * newInstance. newInstance stores the enum's ordinal in the arguments bundle, and onCreateView
 * reads it back to pick the icon, title, body and button text. Button clicks and fresh-view events
 * are passed to a view model shared at activity scope. onCreate assigns providerFactory before
 * onCreateView first reads viewModel.
 */
package com.privario.nucleussmart.onboarding.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privario.nucleussmart.core.model.PermissionScreenState
import com.privario.nucleussmart.core.ui.compose.PermissionScreen
import com.privario.nucleussmart.onboarding.util.getComponent
import com.privario.nucleussmart.onboarding.viewmodel.NearbyPermissionViewModel
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.composeContent
import com.privario.sabretooth.util.sabretoothActivityViewModels

class NearbyPermissionFragment : BaseFragment() {
    /**
     * First read in onCreateView, which runs after onCreate has assigned providerFactory.
     */
    private val viewModel: NearbyPermissionViewModel by sabretoothActivityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(requireActivity()) {
            // getComponent receives isDemoMode, so the component and the factory it provides
            // depend on demo mode.
            providerFactory = getComponent(isDemoMode).provideViewModelProviderFactory()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // requireArguments throws if no arguments were set, and getInt returns 0 when the key is
        // missing.
        val arguments = requireArguments().getInt(ARG_SCREEN_STATE)
        // The lookup is by ordinal, so reordering the PermissionScreenState entries changes which
        // screen a stored value shows; a value outside the entries range throws.
        val initialScreenState = PermissionScreenState.entries[arguments]

        return composeContent {
            // Each when below has no else branch, so a new state must be added to every mapping;
            // the two denied states share one icon.
            val iconId = when (initialScreenState) {
                PermissionScreenState.CONTINUE -> com.privario.nucleussmart.core.R.drawable.ic_onboarding_map
                PermissionScreenState.TRY_AGAIN, PermissionScreenState.GO_TO_SETTINGS -> com.privario.nucleussmart.core.R.drawable.ic_location_unable_denied
            }

            val titleId = when (initialScreenState) {
                PermissionScreenState.CONTINUE -> R.string.pairing_preparation_nearby_device_permission_title
                PermissionScreenState.TRY_AGAIN -> R.string.pairing_preparation_nearby_device_permission_denied_title
                PermissionScreenState.GO_TO_SETTINGS -> R.string.pairing_preparation_permission_denied_common_title
            }

            val bodyId = when (initialScreenState) {
                PermissionScreenState.CONTINUE -> R.string.pairing_preparation_nearby_device_permission_body
                PermissionScreenState.TRY_AGAIN -> R.string.pairing_preparation_nearby_device_permission_denied_body
                PermissionScreenState.GO_TO_SETTINGS -> R.string.pairing_preparation_nearby_device_permission_permanently_denied_body
            }

            val buttonId = when (initialScreenState) {
                PermissionScreenState.CONTINUE -> R.string.status_alert_message_bluetooth_permission_required_continue
                PermissionScreenState.TRY_AGAIN -> R.string.common_try_again
                PermissionScreenState.GO_TO_SETTINGS -> R.string.status_alert_message_bluetooth_permission_required_button
            }

            // Only GO_TO_SETTINGS shows the settings icon, while every state sends the click to
            // the same view model method.
            PermissionScreen(
                    iconResId = iconId,
                    titleResId = titleId,
                    descriptionResId = bodyId,
                    primaryButtonTextResId = buttonId,
                    onPrimaryButtonClick = viewModel::processButtonPressed,
                    hasGoToSettingsIcon = initialScreenState == PermissionScreenState.GO_TO_SETTINGS
            )
        }
    }

    /**
     * Forwards BaseFragment's fresh-view callback to the view model.
     */
    override fun onFreshViewCreated() {
        viewModel.onFreshViewCreated()
    }

    companion object {

        private const val ARG_SCREEN_STATE = "SCREEN_STATE"

        /**
         * Stores the ordinal rather than the enum, to match the index lookup in onCreateView.
         */
        fun newInstance(screenState: PermissionScreenState) = NearbyPermissionFragment().apply {
            val args = Bundle()
            args.putInt(ARG_SCREEN_STATE, screenState.ordinal)
            arguments = args
        }
    }
}
