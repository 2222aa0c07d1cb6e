/*
 * Draws an announcement screen with a logo, an optional banner label, a title and a description,
 * followed by a primary and a secondary button. The caller passes every image and string as a
 * resource id and handles both taps through the two callbacks, so the composable keeps no state of
 * its own. Two spacers with equal weight split the leftover height, which centres the image and
 * text block and leaves the buttons at the bottom.
 */
package com.privario.nucleussmart.controls.ui.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.privario.sabretooth.R
import com.privario.sabretooth.ui.compose.components.PrimaryYellowButton
import com.privario.sabretooth.ui.compose.components.SecondaryGreyButton
import com.privario.sabretooth.ui.compose.util.onboardingContentPadding
import com.privario.sabretooth.ui.compose.util.textStyleSetUpHearingAidDescription
import com.privario.sabretooth.ui.compose.util.textStyleSetUpHearingAidNewLabel
import com.privario.sabretooth.ui.compose.util.textStyleSetUpHearingAidTitle

@Composable
fun CommonAnnouncementScreen(
    @DrawableRes logoResId: Int,
    @StringRes titleResId: Int,
    @StringRes descriptionResId: Int,
    @StringRes positiveTextResId: Int,
    onPositiveClick: () -> Unit,
    @StringRes negativeTextResId: Int,
    onNegativeClick: () -> Unit,
    @StringRes bannerResId: Int? = null,
) {
    // Horizontal padding comes from the shared onboarding value. Vertical padding is zero, so the
    // space at the bottom edge comes only from the secondary button's own padding.
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(horizontal = onboardingContentPadding, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one after the description both have weight 1f, so each gets half of
        // the spare height.
        Spacer(modifier = Modifier.weight(1f))

        // A null contentDescription makes accessibility services skip the logo as decorative.
        Image(
            painter = painterResource(id = logoResId),
            contentDescription = null,
            modifier = Modifier.padding(
                bottom = 48.dp
            )
        )
        // The banner is drawn only when an id is given. Without it, the title sits straight under
        // the logo's 48dp bottom padding.
        bannerResId?.let {
            // The background comes before the padding, so the dark blue rounded shape covers the
            // 18dp by 6dp inset around the text.
            Text(
                text = stringResource(id = it),
                modifier = Modifier
                    .background(
                        colorResource(id = R.color.dark_blue),
                        RoundedCornerShape(6.dp)
                    )
                    .padding(horizontal = 18.dp, vertical = 6.dp),
                style = textStyleSetUpHearingAidNewLabel()
            )
        }
        // The 16dp vertical padding spaces the title from the banner or logo above it and from the
        // description below it.
        Text(
            text = stringResource(id = titleResId),
            modifier = Modifier.padding(vertical = 16.dp),
            style = textStyleSetUpHearingAidTitle()
        )
        Text(
            text = stringResource(id = descriptionResId),
            style = textStyleSetUpHearingAidDescription()
        )
        Spacer(modifier = Modifier.weight(1f))


        PrimaryYellowButton(
            text = stringResource(id = positiveTextResId),
            onClick = onPositiveClick
        )

        // The 29dp bottom padding keeps the last button off the screen edge, because the column
        // has no vertical padding.
        SecondaryGreyButton(
            modifier = Modifier.padding(top = 16.dp, bottom = 29.dp),
            text = stringResource(id = negativeTextResId),
            onClick = onNegativeClick
        )

    }
}
