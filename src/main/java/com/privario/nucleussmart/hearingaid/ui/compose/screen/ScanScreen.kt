/*
 * Shows the hearing-aid scan step by getting a ScanViewModel from the activity's provider factory
 * and collecting its device list, selectable flag and dialog state as Compose state. Scanning
 * hosts a view-based PairingListView through AndroidView and pushes each new list and hint into
 * it. User actions on the list and dialog call straight back into the view model. ScanningDialog
 * only draws something while the dialog state is NOT_COMPATIBLE_DEVICE.
 */
package com.privario.nucleussmart.hearingaid.ui.compose.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.privario.lego.haapi.HaScannedSystem.Locus
import com.privario.nucleussmart.hearingaid.viewmodel.ScanViewModel
import com.privario.nucleussmart.onboarding.model.DeviceItem.HearingAidDeviceItem
import com.privario.nucleussmart.onboarding.ui.adapter.HaDevicePairingAdapter
import com.privario.nucleussmart.onboarding.ui.view.PairingListView
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.compose.components.AlertDialog
import com.privario.sabretooth.util.LocalBaseActivity

@Composable
fun ScanScreen() {
    // The factory comes from the hosting activity, so this screen must be composed inside that
    // activity's LocalBaseActivity provider.
    val factory = LocalBaseActivity.current.providerFactory
    val viewModel = viewModel<ScanViewModel>(factory = factory)

    // Each new emission of these flows recomposes this function, which re-runs Scanning's update
    // block with the fresh values.
    val devices by viewModel.scannedHearingDevices.collectAsState()
    val hasSelectableDevices by viewModel.hasSelectableDevices.collectAsState()
    Scanning(
        devices = devices,
        hasSelectableDevices = hasSelectableDevices,
        onSelect = viewModel::onSelect,
        onRetry = viewModel::onRetry,
        onSkip = viewModel::onSkip,
    )

    // Reading value during composition still subscribes to the flow, so changing the dialog state
    // adds or removes the AlertDialog.
    val showDialog = viewModel.dialogState.collectAsState().value
    ScanningDialog(showDialog, viewModel::viewCompatibility, viewModel::dismissDialog)
}

@Composable
fun Scanning(
    devices: List<HearingAidDeviceItem>,
    hasSelectableDevices: Boolean,
    onSelect: (HearingAidDeviceItem.Unilateral) -> Unit,
    onRetry: () -> Unit,
    onSkip: () -> Unit,
) {
    // The factory block runs once, when the view is created, so the texts and listeners set here
    // are fixed from the first composition. Later recompositions only run update, which refreshes
    // the hint and the device list.
    AndroidView(factory = { context ->
        PairingListView<HearingAidDeviceItem>(context, HaDevicePairingAdapter()).apply {
            listFooterText = resources.getText(R.string.heaing_aid_onboarding_scanning)
            bottomPanelDescription =
                resources.getText(R.string.hearing_aid_onboarding_scan_not_found)
            // Set to false on every view this screen creates; no input changes it.
            isHearingAidSupportAvailable = false
            onTryAgainListener = onRetry
            onSkipListener = onSkip
            // Only Unilateral items reach onSelect. Clicks on Bilateral items, and on any other
            // item type, do nothing.
            onItemClickListener = { device ->
                if (device is HearingAidDeviceItem.Bilateral) {
                    // noop
                } else if (device is HearingAidDeviceItem.Unilateral) {
                    onSelect(device)
                }
            }
        }
    }, update = {
        it.hint =
            if (hasSelectableDevices)
                it.resources.getText(R.string.hearing_aid_onboarding_scan_text)
            else null
        it.onUpdateDevices(devices)
    })
}

@Composable
private fun ScanningDialog(
    showDialog: ScanViewModel.CurrentDialog,
    onViewCompatibility: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Both NONE and any other dialog value show nothing. This function never clears the state
    // itself, so the dialog stays up until the view model changes dialogState.
    when (showDialog) {
        ScanViewModel.CurrentDialog.NONE -> Unit
        // The positive button and cancelling both call onDismiss. The neutral button calls
        // onViewCompatibility, which leaves dismissal to the view model.
        ScanViewModel.CurrentDialog.NOT_COMPATIBLE_DEVICE ->
            AlertDialog(
                titleResId = R.string.hearing_aid_onboarding_scan_dialog_not_compatible_title,
                messageResId = R.string.hearing_aid_onboarding_scan_dialog_not_compatible_messsage,
                positiveButtonResId = R.string.hearing_aid_onboarding_scan_dialog_not_compatible_ok,
                neutralButtonResId = R.string.hearing_aid_onboarding_scan_dialog_not_compatible_view_compatibility,
                onPositiveClick = onDismiss,
                onNeutralClick = onViewCompatibility,
                onCancel = onDismiss,
            )
        else -> Unit
    }
}

/**
 * This private no-argument overload is what a bare Scanning() call resolves to in this file. The
 * call inside passes arguments, so it resolves to the public Scanning instead.
 */
@Preview
@Composable
private fun Scanning() {
    // The sample data has two Unilateral items and three Bilateral pairs. The last two boolean
    // fields differ between items, so the preview covers several item states. hasSelectableDevices
    // is true, so the hint text is shown, and the no-op callbacks make clicks do nothing.
    Scanning(
        listOf(
            HearingAidDeviceItem.Unilateral(
                "1",
                "Alice's Hearing Aid",
                "Device model name",
                Locus.Left,
                0,
                true,
                true,
            ),
            HearingAidDeviceItem.Unilateral(
                "2",
                "Bob's Hearing Aid",
                null,
                Locus.Right,
                -16,
                false,
                true,
            ),
            HearingAidDeviceItem.Bilateral(
                HearingAidDeviceItem.Unilateral(
                    "2",
                    "Carol's Hearing Aid",
                    "Device model name",
                    Locus.Left,
                    -32,
                    false,
                    false,
                ),
                HearingAidDeviceItem.Unilateral(
                    "2",
                    "Carol's Hearing Aid",
                    "Device model name",
                    Locus.Right,
                    -36,
                    false,
                    false,
                ),
            ),
            HearingAidDeviceItem.Bilateral(
                HearingAidDeviceItem.Unilateral(
                    "2",
                    "Carol's Hearing Aid",
                    "Device model name",
                    Locus.Left,
                    -32,
                    false,
                    false,
                ),
                HearingAidDeviceItem.Unilateral(
                    "2",
                    "Carol's Hearing Aid",
                    "Device model name",
                    Locus.Right,
                    -36,
                    false,
                    true,
                ),
            ),
            HearingAidDeviceItem.Bilateral(
                HearingAidDeviceItem.Unilateral(
                    "2",
                    "Carol's Hearing Aid",
                    "Device model name",
                    Locus.Left,
                    -32,
                    false,
                    true,
                ),
                HearingAidDeviceItem.Unilateral(
                    "2",
                    "Carol's Hearing Aid",
                    "Device model name",
                    Locus.Right,
                    -36,
                    false,
                    false,
                ),
            ),
        ),
        true,
        {},
        {},
        {},
    )
}
