/*
 * Builds the onboarding screen where the user picks a device type. A scrolling column stacks a
 * title, the device cards the caller supplies, a help block with a pairing-guide button, and a
 * bottom row of compatibility and skip buttons. Each device card is a Button wrapping a Card,
 * whose ConstraintLayout lines up an image, a title, a thin divider and an arrow. Callers pass
 * string resource ids and click lambdas, and the screen holds no state of its own beyond a scroll
 * state and a colour animation.
 */
package com.privario.nucleussmart.onboarding.ui.compose

import androidx.annotation.StringRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.privario.nucleussmart.onboarding.model.DeviceFormFactorInfo
import com.privario.nucleussmart.sharedresources.R
import com.privario.sabretooth.ui.compose.components.*
import com.privario.sabretooth.ui.compose.util.*

@Composable
internal fun GeneralDeviceTypeCard(
    isLeft: Boolean,
    formFactorInfo: DeviceFormFactorInfo,
    onClick: () -> Unit
) {

    // Horizontal padding insets the card from the screen edges, and the top padding puts a gap
    // above each card when several are stacked.
    val cardModifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = onboardingTextButtonPadding)
        .padding(top = onboardingDefaultPadding)

    // The target is fixed at white, so the animated value settles on white and the button
    // background stays white.
    val containerColor =
        animateColorAsState(targetValue = Color.White)

    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = containerColor.value
    )

    // Zero content padding lets the inner Card fill the Button edge to edge instead of sitting
    // inside the button's default inset.
    val buttonContentPadding = PaddingValues(0.dp)

    // Pressed elevation drops to 0.dp, so the card loses its shadow while it is being pressed.
    Button(
        onClick = onClick,
        elevation = ButtonDefaults.elevation(
            defaultElevation = defaultCardElevation,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        modifier = cardModifier,
        colors = buttonColors,
        contentPadding = buttonContentPadding
    ) {

        Card(modifier = Modifier.fillMaxWidth()) {
            ConstraintLayout {
                // Four references: the image, the title, the divider and the arrow.
                val (image, title, divider, accessoryIconPart) = createRefs()

                val imageModifier =
                    Modifier
                        .constrainAs(image) {
                            start.linkTo(parent.start)
                            centerVerticallyTo(parent)
                        }
                        .let {
                            // Only left-side cards get flip applied; other cards keep the modifier
                            // unchanged.
                            when (isLeft) {
                                true -> it.flip(isLeft)
                                else -> it
                            }
                        }
                Image(
                    modifier = imageModifier,
                    painter = painterResource(id = formFactorInfo.imageId),
                    contentDescription = null
                )

                Column(
                    modifier = Modifier
                        .constrainAs(title) {
                            linkTo(top = parent.top, bottom = parent.bottom)
                            // The title spans the gap between the image and the divider, and
                            // fillToConstraints sizes it to that gap, so a long title wraps
                            // instead of running under the divider.
                            linkTo(start = image.end, end = divider.start)
                            width = Dimension.fillToConstraints
                        }
                        .padding(end = onboardingDefaultPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    StyledText(
                        text = stringResource(formFactorInfo.titleId),
                        style = textStyleOnboardingType()
                    )
                }

                // The divider is pinned to the arrow's start and stretched from top to bottom.
                // Because padding comes before width and background, the 1dp coloured line ends up
                // with a gap on its right.
                Divider(
                    modifier = Modifier
                        .constrainAs(divider) {
                            linkTo(top = parent.top, bottom = parent.bottom)
                            height = Dimension.fillToConstraints
                            end.linkTo(accessoryIconPart.start)
                        }
                        .padding(end = onboardingDefaultPadding)
                        .width(1.dp)
                        .background(colorResource(R.color.disclosure_arrow_separator))
                )

                Image(
                    modifier = Modifier
                        .constrainAs(accessoryIconPart) {
                            linkTo(top = parent.top, bottom = parent.bottom)
                            // Anchoring the arrow to the parent's end fixes the chain from right
                            // to left: arrow, then divider, then title.
                            end.linkTo(parent.end)
                        }
                        .padding(end = onboardingDefaultPadding),
                    painter = painterResource(id = R.drawable.ic_card_arrow),
                    contentDescription = null
                )
            }
        }
    }

}


@Composable
fun GeneralSelectDeviceTypeCard(
    onViewCompatibility: () -> Unit = {},
    onViewPairingGuide: () -> Unit = {},
    onSkip: () -> Unit = {},
    deviceTypeCards: @Composable () -> Unit = {},
    @StringRes selectYourDeviceText: Int,
    @StringRes checkDeviceCompatibilityTitle: Int,
    @StringRes checkDeviceCompatibilityLeftButton: Int,
    @StringRes skipText: Int? = null
) {

    // SpaceBetween separates the top block from the bottom buttons, and verticalScroll lets the
    // whole screen scroll when its content is taller than the viewport.
    Column(
        Modifier
            .fillMaxHeight()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StyledText(
                text = stringResource(selectYourDeviceText),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = defaultHorizontalPadding),
                style = textStyleOnboardingTitle(textAlign = TextAlign.Start)
            )

            // This is a slot for the caller's cards, typically GeneralDeviceTypeCard calls. The
            // default empty lambda renders no cards.
            deviceTypeCards()

            // The help block sits below the cards and reuses the same pairing-guide callback.
            HelpSelect(onViewPairingGuide)
        }

        // Keeps at least onboardingOutlinePadding of space between the help block and the bottom
        // buttons.
        Spacer(modifier = Modifier.height(onboardingOutlinePadding))

        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // skipText, which defaults to null, is passed straight through as the right button's
            // text id, and onSkip is its click handler.
            BottomTextButtons(
                checkDeviceCompatibilityTitle,
                true,
                leftButtonTextId = checkDeviceCompatibilityLeftButton,
                onLeftClick = onViewCompatibility,
                rightButtonTextId = skipText,
                onRightClick = onSkip
            )
        }
    }
}

@Composable
fun HelpSelect(onViewPairingGuide: () -> Unit) {
    // The vertical padding wraps the help text and button, and the horizontal padding matches the
    // cards' inset.
    Column(
        Modifier
            .padding(vertical = defaultVerticalSpacing)
            .padding(horizontal = onboardingDefaultPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        StyledText(
            text = stringResource(R.string.hearing_aid_onboarding_guide_help),
            style = textStyleOnboardingTitle(textAlign = TextAlign.Start)
        )
        StyledText(
            text = stringResource(R.string.hearing_aid_onboarding_guide_help_message),
            style = textStyleOnboardingMessage(),
        )
        // Tapping this button calls onViewPairingGuide.
        ShareIcon(onViewPairingGuide)
    }
}

@Composable
private fun ShareIcon(onViewPairingGuide: () -> Unit) {

    // The same width is used for the start icon and the end placeholder, so both sides take equal
    // space.
    val imageWidth = 19.dp

    // The icon's tint comes from the colour that SecondaryYellowButton passes into startContent as
    // it.
    SecondaryYellowButton(
        modifier = Modifier.padding(top = 16.dp, bottom = 29.dp),
        text = stringResource(id = R.string.hearing_aid_onboarding_guide),
        onClick = onViewPairingGuide,
        startContent = {
            Icon(
                painter = painterResource(id = com.privario.nucleussmart.onboarding.R.drawable.ic_share_link),
                contentDescription = null,
                modifier = Modifier.width(imageWidth),
                tint = it
            )
        },
        endContent = {
            // Empty box of the icon's size keeps the button text centred
            Box(modifier = Modifier.size(imageWidth))
        }
    )

}


@Preview
@Composable
fun SpBteDeviceCard() {
    // Renders a single card with isLeft set to true and an empty click handler, for the design
    // preview.
    GeneralDeviceTypeCard(isLeft = true, DeviceFormFactorInfo.SoundProcessorFormFactorInfo.Bte, {})
}
