/*
 * Draws the connect step of hearing-aid onboarding. ConnectScreen gets a ConnectViewModel from the
 * base activity's provider factory and collects its connect-state and dialog-state flows. The
 * state-specific content is drawn only while the view model has a hearing aid locus. ConnectState
 * turns each connection state into a card and an app-bar title, which it keeps in saveable state.
 * A timeout dialog can appear on top of this at any time, offering a restarted setup or setup
 * later.
 */
package com.privario.nucleussmart.hearingaid.ui.compose.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.privario.lego.haapi.HaScannedSystem
import com.privario.nucleussmart.hearingaid.ui.OnboardingScreen
import com.privario.nucleussmart.hearingaid.ui.compose.component.RestartCard
import com.privario.nucleussmart.hearingaid.ui.compose.component.VerifyCard
import com.privario.nucleussmart.hearingaid.viewmodel.ConnectDialogs
import com.privario.nucleussmart.hearingaid.viewmodel.ConnectState
import com.privario.nucleussmart.hearingaid.viewmodel.ConnectViewModel
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.compose.components.ButtonProperties
import com.privario.sabretooth.ui.compose.components.DialogView
import com.privario.sabretooth.ui.compose.components.NavigationScaffold
import com.privario.sabretooth.ui.compose.components.PrimaryYellowButton
import com.privario.sabretooth.ui.compose.util.hearingAidOnboardingBottomButtonDefaultBottomPadding
import com.privario.sabretooth.ui.compose.util.onboardingDefaultPadding
import com.privario.sabretooth.util.doNothing
import com.privario.sabretooth.util.LocalBaseActivity

@Composable
fun ConnectScreen(
    menuItems: @Composable (() -> Unit)? = {},
) {

    // Uses the activity's provider factory, so ConnectViewModel is built by that factory and not
    // by the default one.
    val factory = LocalBaseActivity.current.providerFactory
    // Throws IllegalStateException with this message when no owner is provided in the composition.
    val owner2 = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    // Uses the owner's default creation extras when it has them and otherwise falls back to empty
    // extras, so the factory gets the same extras the default viewModel() overload would pass.
    val extras = if (owner2 is HasDefaultViewModelProviderFactory) {
        owner2.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    // With a null key, every call on the same owner returns the same instance, so state outlives
    // recomposition.
    val viewmodel: ConnectViewModel = viewModel(ConnectViewModel::class.java, owner2, null, factory, extras)

    // remember keeps the same flow object across recompositions, so collectAsState does not
    // resubscribe on each pass.
    val connectState by remember { viewmodel.connectState }.collectAsState()

    // While the locus is null, the scaffold is not drawn at all; only the timeout dialog below can
    // still appear.
    viewmodel.hearingAidLocus?.let { hearingAidLocus ->
        ConnectState(menuItems, connectState, hearingAidLocus, viewmodel)
    }

    val dialogState by viewmodel.dialogsState.collectAsState()
    // OTHER and CONNECTION_TIMEOUT lead to the same dialog, and every other dialog value shows
    // nothing.
    if (dialogState == ConnectDialogs.OTHER || dialogState == ConnectDialogs.CONNECTION_TIMEOUT) {
        ConnectionTimeOutDialog(viewmodel::onSetupLater, viewmodel::onRestartSetup)
    }
}

@Composable
private fun ConnectState(menuItems: @Composable (() -> Unit)? = {}, connectState: ConnectState?, hearingAidLocus: HaScannedSystem.Locus, viewModel: ConnectViewModel) {
    // Starts with the CONNECT title. The Verify and PptRequired branches overwrite it and no
    // branch sets it back, so the last title shown survives later states and configuration
    // changes.
    val titleStringId = rememberSaveable { mutableStateOf(OnboardingScreen.CONNECT.titleId) }
    // True only after a Connecting or Syncing state; Verify and PptRequired clear it, and any
    // other state keeps the previous value.
    val prepare = rememberSaveable { mutableStateOf(false) }

    NavigationScaffold(
        appBarTitleId = titleStringId.value,
        menuItems = menuItems ?: {},
        content = {
            when (connectState) {
                // Both states only raise the flag and draw no card here.
                ConnectState.Connecting, ConnectState.Syncing -> {
                    prepare.value = true
                }
                is ConnectState.Verify -> {
                    prepare.value = false
                    titleStringId.value = R.string.hearing_aid_onboarding_paired_devices
                    VerifyCard(connectState.devices, viewModel::onVerified, viewModel::onRestartSetup)
                }
                is ConnectState.PptRequired -> {
                    prepare.value = false
                    titleStringId.value = R.string.hearing_aid_onboarding_connect_verification_title
                    // The trailing content holds the continue button, which fades in only while
                    // isSwitchingOff is true.
                    RestartCard(hearingAidLocus, connectState.type, connectState.isSwitchingOff) {
                        AnimatedVisibility(connectState.isSwitchingOff, enter = fadeIn(), exit = fadeOut()) {
                            PrimaryYellowButton(
                                modifier = Modifier
                                    .padding(horizontal = onboardingDefaultPadding)
                                    .padding(bottom = hearingAidOnboardingBottomButtonDefaultBottomPadding),
                                textRes = R.string.hearing_aid_onboarding_prepare_continue,
                                onClick = viewModel::processContinue,
                            )
                        }
                    }
                }
                else -> Unit
            }
            AnimatedVisibility(visible = prepare.value, enter = fadeIn(), exit = fadeOut()) { }
        },
        onBack = ::doNothing,
    )
}
/**
 * The back button, outside taps and onDismissRequest do nothing, so the dialog stays until the
 * user picks restart or setup later.
 */
@Composable
private fun ConnectionTimeOutDialog(
    onSetupLater: () -> Unit,
    onRestartSetup: () -> Unit,
) = DialogView(
    titleRes = R.string.hearing_aid_onboarding_error_timeout_dialog_title,
    descriptionRes = R.string.hearing_aid_onboarding_error_timeout_dialog_description,
    primaryButtonProperties = ButtonProperties(
        text = stringResource(id = R.string.hearing_aid_onboarding_error_restart_setup_button),
        onClick = onRestartSetup,
    ),
    secondaryButtonProperties = ButtonProperties(
        text = stringResource(id = R.string.hearing_aid_onboarding_error_setup_later_button),
        onClick = onSetupLater,
    ),
    onDismissRequest = {},
    properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
)
