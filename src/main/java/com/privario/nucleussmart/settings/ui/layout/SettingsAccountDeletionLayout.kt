/*
 * Renders the account-deletion settings screen as a scrolling column: a heading, three
 * icon-and-text sections, and a full-width caution button. The caller owns all state.
 * submissionState switches the button label and disables the button, and showLoading adds a
 * blocking loading view that receives onBack. Section lays Subtitle and Content beside an icon.
 * The previews drive both flags from one remembered value.
 */
package com.privario.nucleussmart.settings.ui.layout

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privario.nucleussmart.core.ui.compose.BlockingLoadingView
import com.privario.nucleussmart.settings.R
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.ui.compose.CautionButton
import com.privario.sabretooth.ui.compose.Style

@Composable
fun SettingsAccountDeletionLayout(
    submissionState: Boolean,
    showLoading: Boolean,
    intendToRequestAccountDeletion: () -> Unit,
    onBack: () -> Unit
) {
    // Shared by the column's horizontal padding and the button's bottom padding, so changing it
    // moves both.
    val marginStandard = 24.dp
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = marginStandard)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The two paddings add up: 48dp above and below, and 50dp at the start on top of the
        // column's 24dp, so the heading starts 74dp from the screen edge.
        Text(
            modifier = Modifier
                .padding(
                    vertical = 48.dp
                )
                .padding(start = 50.dp),
            text = stringResource(SharedR.string.settings_account_deletion_heading),
            style = Style.Text.h4()
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Section(
                R.drawable.ic_account_deletion_impact,
                SharedR.string.settings_account_deletion_impact_title,
                SharedR.string.settings_account_deletion_impact_message
            )
            Section(
                R.drawable.ic_account_deletion_next_step,
                SharedR.string.settings_account_deletion_next_step_title,
                SharedR.string.settings_account_deletion_next_step_message
            )
            Section(
                R.drawable.ic_account_deletion_duration,
                SharedR.string.settings_account_deletion_duration_title,
                SharedR.string.settings_account_deletion_duration_message
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // Example: true shows the "requested" label and disables the button below. False shows the
        // request label, and a click calls intendToRequestAccountDeletion.
        val buttonText = if (submissionState) {
            stringResource(SharedR.string.settings_account_deletion_requested_button_label)
        } else {
            stringResource(SharedR.string.settings_account_deletion_request_button_label)
        }

        // Because enabled is !submissionState, this screen cannot send another request while the
        // caller reports a submission.
        CautionButton(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(bottom = marginStandard),
            text = buttonText,
            onClick = intendToRequestAccountDeletion,
            enabled = !submissionState,
        )
    }

    // Emitted as a sibling after the Column, so where it sits depends on the layout hosting this
    // composable. Its back handling goes to the caller's onBack.
    if (showLoading) {
        BlockingLoadingView(onBack = onBack)
    }
}

@Composable
private fun Section(
    @DrawableRes imageRes: Int,
    @StringRes subtitleRes: Int,
    @StringRes contentRes: Int
) {
    // Merging descendants makes accessibility services treat the icon, subtitle and message as one
    // node. The image has no content description, so only the two texts are announced.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(bottom = 32.dp)
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Overrides the Row's Top alignment so the icon is centred against the height of the two
        // text lines.
        Image(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = 16.dp),
            painter = painterResource(imageRes),
            contentDescription = null
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Subtitle(subtitleRes)
            Content(contentRes)
        }
    }
}

@Composable
private fun Subtitle(@StringRes res: Int, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, then the fixed full width and the 8dp gap above the
    // message.
    Text(
        text = stringResource(res),
        modifier = modifier.then(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(bottom = 8.dp)
        ),
        style = Style.Text.subtitle2()
    )
}

@Composable
private fun Content(@StringRes res: Int, modifier: Modifier = Modifier) {
    // Unlike Subtitle, the message only wraps its own size instead of filling the width.
    Text(
        text = stringResource(res),
        modifier = modifier.then(Modifier.wrapContentSize()),
        style = Style.Text.body2()
    )
}

@Composable
private fun Preview_SettingsAccountDeletionLayout(initialValue: Boolean) {
    // One value feeds both submissionState and showLoading, so the disabled-button preview also
    // shows the loading view. Both callbacks are empty, so the value never changes after the first
    // composition.
    val stateful = remember {
        mutableStateOf(initialValue)
    }
    SettingsAccountDeletionLayout(stateful.value, stateful.value, {}) {}
}

@Preview
@Composable
private fun Preview_SettingsAccountDeletionLayout_ButtonDisabled() {
    // Passing true renders the requested label, the disabled button and the loading view.
    Preview_SettingsAccountDeletionLayout(true)
}

@Preview
@Composable
private fun Preview_SettingsAccountDeletionLayout_ButtonEnabled() {
    // Passing false renders the enabled request button with no loading view.
    Preview_SettingsAccountDeletionLayout(false)
}
