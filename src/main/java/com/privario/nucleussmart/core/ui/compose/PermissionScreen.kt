package com.privario.nucleussmart.core.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privario.nucleussmart.core.R
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.R as SabretoothR
import com.privario.sabretooth.ui.compose.util.textStylePermissionsDescription
import com.privario.sabretooth.ui.compose.util.textStylePermissionsTitle

/**
 * A generic permission screen that can be used to show a permission request.
 *
 * @param iconResId The icon to show at the top of the screen.
 * @param titleResId The title of the screen.
 * @param descriptionResId The description of the screen.
 * @param learnMoreTextResId The learn more text to show.
 * @param primaryButtonTextResId The text of the primary button.
 * @param textButtonTextResId The text of the secondary button.
 * @param onPrimaryButtonClick The action to perform when the primary button is clicked.
 * @param onTextButtonClick The action to perform when the secondary button is clicked.
 * @param onLearnMoreClick The action to perform when the learn more button is clicked.
 * @param hasGoToSettingsIcon Whether the permission screen should show the go-to-settings icon.
 */
@Composable
fun PermissionScreen(
    @DrawableRes iconResId: Int,
    @StringRes titleResId: Int,
    @StringRes descriptionResId: Int,
    @StringRes learnMoreTextResId: Int? = null,
    @StringRes primaryButtonTextResId: Int,
    @StringRes textButtonTextResId: Int? = null,
    onPrimaryButtonClick: () -> Unit,
    onTextButtonClick: (() -> Unit)? = null,
    onLearnMoreClick: (() -> Unit)? = null,
    hasGoToSettingsIcon: Boolean = false,
) {
    // Shared by the icon and its trailing spacer so their sizes always match.
    val iconSize = 26.dp

    GenericInformationScreen(
        iconResId = iconResId,
        titleResId = titleResId,
        titleStyle = textStylePermissionsTitle(),
        descriptionResId = descriptionResId,
        descriptionStyle = textStylePermissionsDescription(),
        learnMoreTextResId = learnMoreTextResId,
        learnMoreTextColorResId = SabretoothR.color.onboarding_dark_text,
        primaryButtonTextResId = primaryButtonTextResId,
        textButtonTextResId = textButtonTextResId,
        onPrimaryButtonClick = onPrimaryButtonClick,
        onTextButtonClick = onTextButtonClick,
        onLearnMoreClick = onLearnMoreClick,
        buttonEndContent = if (hasGoToSettingsIcon) {
            {
                // The tint comes from the color that GenericInformationScreen passes into this
                // lambda. A null contentDescription marks the icon as decorative, so accessibility
                // services skip it.
                Icon(
                    painterResource(R.drawable.ic_round_open_in_new_26),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = it
                )
            }
        } else {
            // With no settings icon, no spacer is passed either; both are null together.
            null
        },
        buttonStartContent = if (hasGoToSettingsIcon) {
            {
                // The spacer uses the same iconSize as the icon, so whenever the icon is present,
                // an equal-sized empty box is passed alongside it.
                Box(Modifier.size(iconSize))
            }
        } else {
            null
        }
    )
}

@Composable
@Preview
private fun PermissionScreen() {
    // Previews the screen without the go-to-settings icon.
    PermissionScreen(hasGoToSettingsIcon = false)
}

@Composable
@Preview
private fun PermissionScreenWithIcon() {
    PermissionScreen(hasGoToSettingsIcon = true)
}

/**
 * Preview-only overload. It is chosen over the public one because it needs only this flag. It
 * fills in sample onboarding resources and a no-op primary action.
 */
@Composable
private fun PermissionScreen(hasGoToSettingsIcon: Boolean) {
    PermissionScreen(
        iconResId = R.drawable.ic_onboarding_map,
        titleResId = SharedR.string.onboarding_data_sync_enable_title,
        descriptionResId = SharedR.string.onboarding_data_sync_about,
        learnMoreTextResId = SharedR.string.onboarding_data_sync_about,
        primaryButtonTextResId = SharedR.string.onboarding_data_sync_enable,
        textButtonTextResId = SharedR.string.onboarding_data_sync_not_now,
        onPrimaryButtonClick = {},
        hasGoToSettingsIcon = hasGoToSettingsIcon
    )
}
