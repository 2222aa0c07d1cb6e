/*
 * Shows a Compose permission screen for location access during onboarding, choosing its icon,
 * texts and buttons from a screen state and an optional flag carried in the fragment arguments.
 * newInstance writes both values into a Bundle. onCreateView reads them back, maps each
 * combination to resource IDs through when expressions and hands the result to PermissionScreen.
 * Both button clicks are forwarded to a view model obtained through sabretoothActivityViewModels,
 * and onCreate assigns providerFactory before any view is built.
 */
package com.privario.nucleussmart.onboarding.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.privario.nucleussmart.core.R as CoreR
import com.privario.nucleussmart.core.model.PermissionScreenState
import com.privario.nucleussmart.core.model.PermissionScreenState.CONTINUE
import com.privario.nucleussmart.core.model.PermissionScreenState.GO_TO_SETTINGS
import com.privario.nucleussmart.core.model.PermissionScreenState.TRY_AGAIN
import com.privario.nucleussmart.core.ui.compose.PermissionScreen
import com.privario.nucleussmart.onboarding.util.getComponent
import com.privario.nucleussmart.onboarding.viewmodel.OnboardingLocationPermissionViewModel
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.fragment.BaseFragment
import com.privario.sabretooth.util.sabretoothActivityViewModels

class OnboardingLocationPermissionFragment : BaseFragment() {
    private val viewModel: OnboardingLocationPermissionViewModel by sabretoothActivityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and before onCreateView, where the view model is first read
        // through the bound click references.
        providerFactory = getComponent(false).provideViewModelProviderFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = ComposeView(requireContext()).apply {
        // The state travels as an ordinal, so reordering PermissionScreenState changes which state
        // an existing Bundle decodes to. A missing key reads as 0, the first entry, and an
        // out-of-range value throws. requireArguments throws when no arguments were set.
        val screenState = PermissionScreenState.entries[requireArguments().getInt(ARG_SCREEN_STATE)]
        // A missing key reads as false, which selects the required-permission texts.
        val optional = requireArguments().getBoolean(ARG_IS_OPTIONAL)
        setContent {
            // Both denial states share the same icon, and only CONTINUE shows the map.
            val iconRes = when (screenState) {
                CONTINUE -> CoreR.drawable.ic_onboarding_map
                TRY_AGAIN -> CoreR.drawable.ic_location_unable_denied
                GO_TO_SETTINGS -> CoreR.drawable.ic_location_unable_denied
            }

            // When optional is true, both denial states use the background-location title. When it
            // is false, TRY_AGAIN gives the denied title and GO_TO_SETTINGS gives the permanently
            // denied title.
            val titleRes = when (screenState) {
                CONTINUE -> R.string.onboarding_fmp_allow_location_access_title
                TRY_AGAIN -> if (optional) {
                    R.string.background_location_permission_access_screen_title
                } else {
                    R.string.pairing_preparation_location_permission_denied_title
                }
                GO_TO_SETTINGS -> if (optional) {
                    R.string.background_location_permission_access_screen_title
                } else {
                    R.string.pairing_preparation_location_permission_permanently_denied_title
                }
            }

            // Same split as the title, except that CONTINUE also varies with optional: true gives
            // the rationale text and false gives the pairing body.
            val messageRes = when (screenState) {
                CONTINUE ->
                    if (optional) {
                        R.string.onboarding_fmp_allow_location_access_rationale
                    } else {
                        R.string.pairing_preparation_location_permission_body
                    }
                TRY_AGAIN ->
                    if (optional) {
                        R.string.background_location_permission_access_screen_body
                    } else {
                        R.string.pairing_preparation_location_permission_denied_body
                    }
                GO_TO_SETTINGS -> if (optional) {
                    R.string.background_location_permission_access_screen_body
                } else {
                    R.string.pairing_preparation_location_permission_permanently_denied_body
                }
            }

            val primaryButtonTextRes = when (screenState) {
                CONTINUE -> R.string.onboarding_fmp_geolocation_continue
                TRY_AGAIN -> R.string.common_try_again
                GO_TO_SETTINGS -> R.string.location_permission_all_the_time_screen_primary_button
            }

            // Only the combination of GO_TO_SETTINGS and optional true supplies a text-button
            // resource; all other combinations pass null.
            val secondaryButtonTextRes = when (screenState) {
                CONTINUE -> null
                TRY_AGAIN -> null
                GO_TO_SETTINGS -> if (optional) R.string.location_permission_all_the_time_screen_secondary_text else null
            }

            // The value is passed as hasGoToSettingsIcon, so the settings icon appears for
            // GO_TO_SETTINGS and for no other state.
            val hasNoDiscardOption = when (screenState) {
                CONTINUE, TRY_AGAIN -> false
                GO_TO_SETTINGS -> true
            }

            PermissionScreen(
                iconResId = iconRes,
                titleResId = titleRes,
                descriptionResId = messageRes,
                primaryButtonTextResId = primaryButtonTextRes,
                textButtonTextResId = secondaryButtonTextRes,
                hasGoToSettingsIcon = hasNoDiscardOption,
                onPrimaryButtonClick = viewModel::processPrimaryButtonClick,
                onTextButtonClick = viewModel::processNotNow
            )
        }
    }

    companion object {
        private const val ARG_SCREEN_STATE = "SCREEN_STATE"
        private const val ARG_IS_OPTIONAL = "IS_OPTIONAL"

        /**
         * Creating the fragment through newInstance supplies both keys that onCreateView reads
         * with requireArguments, so the state is always stored as a valid ordinal.
         */
        fun newInstance(
            isOptional: Boolean,
            state: PermissionScreenState
        ) = OnboardingLocationPermissionFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_SCREEN_STATE, state.ordinal)
                putBoolean(ARG_IS_OPTIONAL, isOptional)
            }
        }
    }
}
