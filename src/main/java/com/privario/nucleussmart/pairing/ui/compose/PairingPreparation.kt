/*
 * Shows the pairing preparation step as one white card holding a scrollable column with three
 * stacked groups: an image, a question with a continue button, and a lower group offering demo
 * mode and logout. The composable keeps no state of its own. Each button hands its click to one of
 * the three lambdas the caller passes in, and these default to empty so the preview annotation can
 * render the screen with no arguments.
 */
package com.privario.nucleussmart.pairing.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.privario.nucleussmart.pairing.R
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.sabretooth.R as SabretoothR
import com.privario.sabretooth.ui.compose.components.PrimaryYellowButton
import com.privario.sabretooth.ui.compose.components.SecondaryGreyButton
import com.privario.sabretooth.ui.compose.components.StyledText
import com.privario.sabretooth.ui.compose.components.TextButton
import com.privario.sabretooth.ui.compose.util.SmallAndroidSystemUiPreview
import com.privario.sabretooth.ui.compose.util.contentVerticalPadding
import com.privario.sabretooth.ui.compose.util.defaultCardElevation
import com.privario.sabretooth.ui.compose.util.defaultVerticalSpacing
import com.privario.sabretooth.ui.compose.util.onboardingContentPadding
import com.privario.sabretooth.ui.compose.util.onboardingDefaultPadding
import com.privario.sabretooth.ui.compose.util.onboardingOutlinePadding
import com.privario.sabretooth.ui.compose.util.onboardingTextButtonPadding
import com.privario.sabretooth.ui.compose.util.textStyleOnboardingContent
import com.privario.sabretooth.ui.compose.util.textStyleOnboardingMessageBold
import com.privario.sabretooth.ui.compose.util.textStyleOnboardingTitle

/**
 * Displays the pairing preparation card, offering to continue pairing, try demo mode or log out.
 *
 * @param onContinue the function to execute when the user presses the continue button
 * @param onLogout the function to execute when the user presses the logout button
 * @param onTryDemo the function to execute when the user presses Try Demo Mode button
 */
@SmallAndroidSystemUiPreview
@Composable
fun PairingPreparation(
    onContinue: () -> Unit = {},
    onLogout: () -> Unit = {},
    onTryDemo: () -> Unit = {}
) {
    // The card is inset horizontally by the outline padding and at the bottom by the content
    // padding, then takes the full available height so the column inside has the whole card to lay
    // out in.
    Card(
        modifier = Modifier
            .padding(horizontal = onboardingOutlinePadding)
            .padding(bottom = onboardingContentPadding)
            .fillMaxHeight(),
        backgroundColor = Color.White,
        elevation = defaultCardElevation
    ) {
        // fillMaxSize comes before verticalScroll, so the column fills the card and its content
        // scrolls when it is taller than the card; SpaceBetween places the image first and the
        // demo and logout group last.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // The image is decorative, so its content description is null and accessibility
            // services skip it; Crop scales it to fill its bounds and trims whatever overflows.
            Image(
                painter = painterResource(R.drawable.ic_complete),
                contentDescription = null,
                modifier = Modifier.padding(top = 40.dp),
                contentScale = ContentScale.Crop
            )
            // Keeps the question and its continue button together as one block between the image
            // and the lower group.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The question text is inset by the default onboarding padding so it lines up with
                // the other texts in the card.
                StyledText(
                    text = stringResource(id = SharedR.string.pairing_preparation_do_you_have_devices_ready),
                    modifier = Modifier.padding(horizontal = onboardingDefaultPadding),
                    style = textStyleOnboardingTitle(true)
                )
                // The two padding calls stack, adding content padding above and below and outline
                // padding on both sides, so the button sits narrower than the text above it; a
                // click runs onContinue.
                PrimaryYellowButton(
                    modifier = Modifier
                        .padding(vertical = contentVerticalPadding)
                        .padding(horizontal = onboardingOutlinePadding),
                    textRes = SharedR.string.pairing_preparation_continue,
                    onClick = onContinue
                )
            }
            // The vertical padding is the difference of two shared dimensions, and Compose throws
            // an exception for negative padding, so onboardingTextButtonPadding must never exceed
            // defaultVerticalSpacing.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = defaultVerticalSpacing - onboardingTextButtonPadding),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                // The bold heading and the message below it share the same horizontal inset and
                // together explain the demo option.
                StyledText(
                    text = stringResource(id = SharedR.string.pairing_preparation_dont_you_have_devices_yet),
                    modifier = Modifier.padding(horizontal = onboardingDefaultPadding),
                    style = textStyleOnboardingMessageBold()
                )
                // The trailing true is passed straight to the shared content style.
                StyledText(
                    text = stringResource(id = SharedR.string.pairing_preparation_practice_using),
                    modifier = Modifier.padding(horizontal = onboardingDefaultPadding),
                    style = textStyleOnboardingContent(true)
                )
                // The bottom padding again subtracts the text button padding, so
                // contentVerticalPadding must stay at least as large as
                // onboardingTextButtonPadding or the padding call will throw; a click runs
                // onTryDemo.
                SecondaryGreyButton(
                    modifier = Modifier
                        .padding(horizontal = onboardingOutlinePadding)
                        .padding(top = contentVerticalPadding)
                        .padding(bottom = contentVerticalPadding - onboardingTextButtonPadding),
                    text = stringResource(id = SharedR.string.pairing_preparation_try_demo_mode),
                    onClick = onTryDemo

                )
                // isOnDarkBackground is false because the card behind the button is white, and the
                // teal color resource is passed in by its id.
                TextButton(
                    buttonTextId = SharedR.string.pairing_preparation_logout, buttonTextColorId = SabretoothR.color.material_teal50_500,
                    isOnDarkBackground = false,
                    onClick = onLogout
                )
            }
        }
    }
}
