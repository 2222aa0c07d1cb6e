/*
 * Shows a centred spinner while data loads and, once attributions are loaded, a nested navigation
 * host with two destinations: the attribution list and one attribution's licence. Navigation
 * events from the view model push or pop the licence destination. Each destination reports its own
 * title through setTitle when it enters composition.
 */
package com.privario.nucleussmart.settings.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.privario.nucleussmart.settings.viewmodel.AttributionsState
import com.privario.nucleussmart.settings.viewmodel.NavigationEvent
import com.privario.nucleussmart.settings.viewmodel.SettingsAttributionsViewModel
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.compose.animations.SpinningBallsAnimation
import com.privario.sabretooth.ui.compose.util.CollectEventsWithLifecycle
import com.privario.sabretooth.ui.compose.util.enterTransition
import com.privario.sabretooth.ui.compose.util.exitTransition

@Composable
internal fun RepositoryLoading(modifier: Modifier = Modifier) {
    // The fill is applied before the caller's modifier, so the caller can add to the full-size box
    // but the spinner stays centred.
    Box(Modifier.fillMaxSize().then(modifier), Alignment.Center) {
        SpinningBallsAnimation()
    }
}

@Composable
internal fun SettingsAttributionsRootScreen(
    viewModel: SettingsAttributionsViewModel,
    attributionsState: AttributionsState.Loaded,
    setTitle: (titleStringRes: Int) -> Unit
) {
    // Remembered so the back stack survives recomposition; it is scoped to this screen and
    // separate from any outer host.
    val navController: NavHostController = rememberNavController()

    CollectEventsWithLifecycle(viewModel.uiEvents) { event: NavigationEvent ->
        when (event) {
            is NavigationEvent.NavigateToLicence -> {
                navController.navigate(SettingsAttributionsScreens.LICENCE.route)
            }

            is NavigationEvent.NavigateToAttributions -> {
                // The licence destination is only ever pushed on top of the list, so popping
                // returns to the list.
                navController.popBackStack()
            }
        }
    }

    NavHost(
        navController = navController,
        startDestination = SettingsAttributionsScreens.ATTRIBUTIONS.route,
        enterTransition = { enterTransition() },
        exitTransition = { exitTransition() },
        popEnterTransition = { enterTransition(isPopTransition = true) },
        popExitTransition = { exitTransition(isPopTransition = true) },
    ) {
        composable(SettingsAttributionsScreens.ATTRIBUTIONS.route) {
            val attributions = attributionsState.attributions
            // Keyed on viewModel so the same function reference is reused across recompositions
            // while the view model stays the same.
            val onAttributionSelected = remember(viewModel) { viewModel::onAttributionSelected }
            SettingsAttributionsListScreen(
                attributions = attributions,
                onAttributionSelected = onAttributionSelected
            )
            // A Unit key runs this once each time the destination enters composition, so the title
            // is restored after popping back from the licence.
            LaunchedEffect(Unit) {
                setTitle(R.string.title_attributions)
            }
        }
        composable(SettingsAttributionsScreens.LICENCE.route) {
            // Requires selectedAttribution and selectedAttributionLicence to be non-null whenever
            // this route is shown; otherwise the !! operators throw.
            val selectedAttribution = attributionsState.selectedAttribution!!
            SettingsAttributionsLicenceScreen(
                attributionName = selectedAttribution.name,
                licenceOrganisation = attributionsState.selectedAttribution.organisation,
                licenceYear = attributionsState.selectedAttribution.licence?.year,
                licenceContent = attributionsState.selectedAttributionLicence!!
            )
            LaunchedEffect(Unit) {
                setTitle(R.string.title_licence)
            }
        }
    }
}
