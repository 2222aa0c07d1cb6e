/*
 * Runs the hearing-aid onboarding flow as a Compose navigation graph that the view model drives. A
 * NavHost starts at the pairing guide. The view model's screen flow picks which destination to
 * show, and its external flow passes events to the hosting activity: go to the next onboarding
 * step, finish, or open or share a URL. Both flows are collected only when the current activity is
 * a HearingAidOnboardingActivity.
 */
package com.privario.nucleussmart.hearingaid.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.privario.nucleussmart.core.navigate
import com.privario.nucleussmart.core.startSafeUriIntent
import com.privario.nucleussmart.core.startShareIntent
import com.privario.nucleussmart.hearingaid.ui.HearingAidOnboardingActivity
import com.privario.nucleussmart.hearingaid.ui.OnboardingScreen
import com.privario.nucleussmart.hearingaid.ui.compose.screen.BluetoothDisabledScreen
import com.privario.nucleussmart.hearingaid.ui.compose.screen.ConnectScreen
import com.privario.nucleussmart.hearingaid.ui.compose.screen.PairingGuideScreen
import com.privario.nucleussmart.hearingaid.ui.compose.screen.ScanScreen
import com.privario.nucleussmart.hearingaid.viewmodel.External
import com.privario.nucleussmart.hearingaid.viewmodel.HearingAidOnboardingViewModel
import com.privario.nucleussmart.onboarding.ui.compose.FinishScreen
import com.privario.nucleussmart.onboarding.viewmodel.SetupCompletedViewModel
import com.privario.sabretooth.ui.compose.components.NavigationScaffold
import com.privario.sabretooth.util.LocalBaseActivity
import com.privario.sabretooth.util.doNothing
import com.privario.sabretooth.util.navigate

@Composable
fun HearingAidOnboardingScreen(
    viewModel: HearingAidOnboardingViewModel,
    setupCompletedViewModel: SetupCompletedViewModel,
    menuItems: @Composable () -> Unit
) {
    // The controller is remembered across recompositions, so the back stack survives them. The
    // NavHost and the navigate call below share it.
    val navController = rememberNavController()
    NavHost (
        navController = navController,
        startDestination = OnboardingScreen.PAIRING_GUIDE.route
    ) {
        composable(route = OnboardingScreen.PAIRING_GUIDE.route) { PairingGuideScreen(menuItems) }

        // Up returns to the guide through the view model.
        composable(route = OnboardingScreen.SCAN.route) {
            NavigationScaffold(
                {},
                appBarTitleId = OnboardingScreen.SCAN.titleId,
                onBack = viewModel::showGuideScreen,
                menuItems = menuItems,
                content = { ScanScreen() }
            )
        }

        composable(route = OnboardingScreen.CONNECT.route) { ConnectScreen(menuItems) }

        composable(route = OnboardingScreen.FINISH.route) {
            // Back does nothing on the finish screen. The only way out is exitOnboarding, which is
            // passed to FinishScreen.
            NavigationScaffold(
                appBarTitleId = OnboardingScreen.FINISH.titleId,
                onBack = ::doNothing,
                menuItems = menuItems,
                content = { FinishScreen(setupCompletedViewModel, viewModel::exitOnboarding) }
            )
        }

        composable(route = OnboardingScreen.BLUETOOTH_DISABLED.route) { BluetoothDisabledScreen(menuItems) }
    }

    // If the activity is some other type, the function returns here, so no screen change or
    // external event is acted on.
    val activity = LocalBaseActivity.current as? HearingAidOnboardingActivity ?: return

    // A null value (nothing emitted yet) causes no navigation. Any other value navigates to its
    // screen's route and passes isPoppingBackstack on to navigate.
    viewModel.screenFlow.collectAsState(null).value?.let {
        navigate(navController, it.screen.route, it.isPoppingBackstack)
    }

    // This runs on every recomposition, before the external flow is read.
    viewModel.clearExternalFlow()

    // Null and any event type not listed here go to the else branch and are ignored.
    when (val event = viewModel.externalFlow.collectAsState(null).value) {
        is External.OnboardingNextStep -> activity.navigate { activity.onOnboardingNextStep() }

        is External.Exit -> activity.finish()

        is External.Url.OpenUrl -> {
            activity.startSafeUriIntent(event.url)
        }
        is External.Url.ShareUrl -> activity.startShareIntent(event.url)

        else -> {}
    }
}
