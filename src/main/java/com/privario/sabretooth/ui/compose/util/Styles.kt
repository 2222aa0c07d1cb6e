/*
 * Defines shared spacing, text size and elevation values, plus composable builders for TextStyle,
 * Shadow and button colors and a small segmented selector. Most styles read color resources
 * through colorResource, so they must be called from composition. Several styles are built from a
 * base style with copy, so a change to textStyleStateScreenBase, textStyleOnboarding,
 * textStyleEditTextBase, textStyleListTitle or textStyleLarge or textStyleSmall reaches every
 * style derived from it. SegmentedButton keeps its selected index in remembered state and uses
 * PrivarioButtonColors to color each segment as selected or not.
 */
package com.privario.sabretooth.ui.compose.util

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privario.sabretooth.R
import com.privario.sabretooth.ui.R as UiR

/**
 * Upper bound, in pixels, for the blur radius of standardTextShadow; coerceAtMost keeps any larger
 * computed radius at 25f.
 */
private const val RS_MAX_BLUR_RADIUS_PX = 25f

/**
 * Screen-wide spacing values; changing one moves every layout that reads it.
 */
internal val defaultHorizontalPadding = 20.dp
internal val contentVerticalPadding = 20.dp
internal val defaultVerticalSpacing = 24.dp
internal val permissionPaddingTop = 50.dp

/**
 * Shared by the remote assist styles, textStyleOnboardingListContent and
 * textStyleOnboardingContent, so one edit resizes all of them.
 */
internal val contentTextSize = 16.sp

/**
 * Av Control icon button dimensions
 */
internal val avControlButtonDimension = 54.dp

/**
 * Av Control panel vertical padding
 */
internal val avControlPannelVerticalPadding = 30.dp

/**
 * The top app bar default elevation
 */
val defaultTopAppBarElevation = 0.dp

/**
 * The default elevation for cards
 */
val defaultCardElevation = 10.dp

/**
 * The top guideline.
 */
val topRemoteAssistGuideline = 40.dp

/**
 * Unified paddings
 */
internal val onboardingOutlinePadding = 10.dp
/**
 * The text button and default onboarding paddings are separate values of equal size, so each can
 * change without moving the other.
 */
internal val onboardingTextButtonPadding = 16.dp
internal val onboardingDefaultPadding = 16.dp
internal val onboardingContentPadding = 30.dp

/**
 * Progress stroke width
 */
internal val progressStrokeWidth = 6.dp

/** Remote assist notification body text */
@Composable
fun remoteAssistNotificationTextStyle(): TextStyle {
    // White body text at the shared content size, with no weight or alignment set.
    return TextStyle(
        color = colorResource(R.color.white),
        fontSize = contentTextSize
    )
}

/** Remote assist title text */
@Composable
fun remoteAssistTitleTextStyle(): TextStyle {
    // Differs from remoteAssistContentTextStyle only by the bold weight.
    return TextStyle(
        color = colorResource(UiR.color.text_greyish_brown),
        fontWeight = FontWeight.Bold,
        fontSize = contentTextSize
    )
}

/** Remote assist content text */
@Composable
fun remoteAssistContentTextStyle(): TextStyle {
    return TextStyle(
        color = colorResource(UiR.color.text_greyish_brown),
        fontSize = contentTextSize
    )
}

/**
 * The shadow falls straight down by toPx(2.dp) with no horizontal shift. The blur is toPx(10.dp)
 * capped at 25f: if that call gives 30f the radius is 25f, and if it gives 20f it stays 20f.
 */
@Composable
private fun standardTextShadow(): Shadow {
    return Shadow(
        color = colorResource(R.color.black_50),
        offset = Offset(0f, toPx(2.dp)),
        blurRadius = toPx(10.dp).coerceAtMost(RS_MAX_BLUR_RADIUS_PX)
    )
}

/**
 * Base for both state-screen sizes, so textStyleLarge and textStyleSmall inherit the white color
 * and the standard shadow.
 */
@Composable
private fun textStyleStateScreenBase(): TextStyle {
    return TextStyle(
        color = colorResource(R.color.white),
        shadow = standardTextShadow()
    )
}

/** TextStyle for state screens, typically used for the main state text on the screen. */
@Composable
fun textStyleLarge(): TextStyle {
    // copy keeps the base color and shadow and only sets size, weight and start alignment.
    return textStyleStateScreenBase().copy(
        fontSize = 30.sp,
        fontWeight = FontWeight.W600,
        textAlign = TextAlign.Start,
    )
}

/**
 * Derived from textStyleLarge, so it changes with it and differs only in centered alignment.
 */
@Composable
fun textStyleLargeCentered() = textStyleLarge().copy(
    textAlign = TextAlign.Center,
)

@Composable
fun textStyleListTitle(): TextStyle {
    return TextStyle(
        color = colorResource(R.color.white),
        fontSize = 18.sp,
        fontWeight = FontWeight.W600,
    )
}

/**
 * Keeps the 18sp W600 title metrics and swaps only the color to R.color.text_title.
 */
@Composable
fun textStyleListTitleDark(): TextStyle {
    return textStyleListTitle().copy(color = colorResource(R.color.text_title))
}

@Composable
fun textStyleListContent(): TextStyle {
    return TextStyle(
        color = colorResource(R.color.white),
        fontSize = 16.sp,
    )
}

/** TextStyle for state screens, typically used for secondary state text on the screen */
@Composable
fun textStyleSmall(): TextStyle {
    // Same base as textStyleLarge, with a smaller size and normal weight, so both state texts
    // share one shadow.
    return textStyleStateScreenBase().copy(
        fontSize = 18.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
    )
}

/**
 * Differs from textStyleSmall only by centered alignment.
 */
@Composable
fun textStyleSmallCentered(): TextStyle {
    return textStyleSmall().copy(textAlign = TextAlign.Center)
}

@Composable
fun textStyleEditText(): TextStyle {
    // Edit text and its hint share textStyleEditTextBase, so they stay the same size and weight
    // and differ only in color.
    return textStyleEditTextBase().copy(
        color = colorResource(UiR.color.message_edit_text),
    )
}

@Composable
private fun textStyleEditTextBase(): TextStyle {
    return TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
    )
}

@Composable
fun textStyleEditTextHint(): TextStyle {
    return textStyleEditTextBase().copy(
        color = colorResource(UiR.color.message_edit_text_hint)
    )
}

/**
 * A 10sp, centered, white style.
 */
@Composable
fun textStyleChatNewMessagesCount(): TextStyle {
    return TextStyle(
        color = colorResource(R.color.white),
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun textStyleChatUnavailableMessage(): TextStyle {
    return TextStyle(
        color = colorResource(R.color.gray_medium),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    )
}

/**
 * The only style here with positive letter spacing of 0.58sp on white 14sp text.
 */
@Composable
fun textStyleClinicianMutedLabel(): TextStyle {
    return TextStyle(
        color = colorResource(R.color.white),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        letterSpacing = 0.58f.sp
    )
}

/** Style for control labels */
@Composable
fun textStyleControlLabel(): TextStyle {
    return TextStyle(
        color = colorResource(id = R.color.white),
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    )
}

/** Style for app bar text */
@Composable
fun textStyleAppBar(): TextStyle {
    return TextStyle(
        color = colorResource(id = R.color.privario_yellow),
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium
    )
}

/** Style for onboarding list content */
@Composable
fun textStyleOnboardingListContent(): TextStyle {
    // Starts from an empty TextStyle, so unlike textStyleOnboardingContent it does not carry the
    // -0.16sp letter spacing from textStyleOnboarding.
    return TextStyle().copy(
        color = colorResource(id = R.color.text_content),
        fontSize = contentTextSize,
        fontWeight = FontWeight.W600,
        textAlign = TextAlign.Center
    )
}

/** Style for onboarding content */
@Composable
fun textStyleOnboardingContent(
    isDarkMode: Boolean = false,
    textAlign: TextAlign = TextAlign.Center
): TextStyle {
    // Built on textStyleOnboarding, so it keeps the -0.16sp letter spacing; isDarkMode picks
    // R.color.text_title, otherwise white.
    return textStyleOnboarding().copy(
        color = colorResource(id = if (isDarkMode) R.color.text_title else R.color.white),
        fontSize = contentTextSize,
        fontWeight = FontWeight.W400,
        textAlign = textAlign,
        lineHeight = 19.sp
    )
}

/** Style for onboarding locus */
@Composable
fun textStyleOnboardingLocus(): TextStyle {
    // Larger 25sp centered white text at W500 weight.
    return TextStyle(
        color = colorResource(id = R.color.white),
        fontSize = 25.sp,
        fontWeight = FontWeight.W500,
        textAlign = TextAlign.Center
    )

}

/** Style for onboarding links */
@Composable
fun textStyleOnboardingLink(): TextStyle {
    // Underlined link text in R.color.privario_yellow with a 17sp line height on a 15sp size.
    return TextStyle(
        color = colorResource(id = R.color.privario_yellow),
        fontSize = 15.sp,
        fontWeight = FontWeight.W500,
        textDecoration = TextDecoration.Underline,
        textAlign = TextAlign.Start,
        lineHeight = 17.sp
    )

}

/** Common style for onboarding texts */
@Composable
fun textStyleOnboarding(): TextStyle {
    // Shared by textStyleOnboardingContent and textStyleOnboardingTextButton; it sets only the
    // -0.16sp letter spacing.
    return TextStyle().copy(
        letterSpacing = (-0.16).sp
    )
}

/** Style for onboarding text buttons */
@Composable
fun textStyleOnboardingTextButton(@ColorRes colorRes: Int): TextStyle {
    // colorRes must be a color resource id, because it is passed straight to colorResource; the
    // rest of the style is fixed.
    return textStyleOnboarding().copy(
        color = colorResource(id = colorRes),
        fontSize = 14.sp,
        fontWeight = FontWeight.W600,
        textAlign = TextAlign.Center,
        lineHeight = 16.sp
    )
}

/** Common style for onboarding title texts */
@Composable
fun textStyleOnboardingTitle(
    isSubTitle: Boolean = false,
    textAlign: TextAlign = TextAlign.Center
): TextStyle {
    // isSubTitle selects R.color.text_sub_title instead of white; size, weight and line height are
    // the same in both cases.
    return TextStyle(
        color = colorResource(id = if (isSubTitle) R.color.text_sub_title else R.color.white),
        fontSize = 24.sp,
        fontWeight = FontWeight.W300,
        textAlign = textAlign,
        lineHeight = 28.sp
    )
}

/** Style for onboarding guide text */
@Composable
fun textStyleOnboardingGuide(): TextStyle {
    // Sets no fontSize or lineHeight, so the text size is left unspecified in this style.
    return TextStyle(
        color = colorResource(R.color.text_sub_title),
        fontWeight = FontWeight.Light,
        textAlign = TextAlign.Center
    )
}

/** Style for onboarding type text */
@Composable
fun textStyleOnboardingType(): TextStyle {
    return TextStyle(
        color = colorResource(R.color.text_sub_title),
        fontSize = 22.sp,
        fontWeight = FontWeight.Light,
        textAlign = TextAlign.Start,
        lineHeight = 26.sp
    )
}

/** Common style for onboarding message */
@Composable
fun textStyleOnboardingMessage(): TextStyle {
    // textStyleOnboardingMessageBold uses the same 16sp size but black text, W600 weight and a
    // 24sp line height.
    return TextStyle(
        color = colorResource(R.color.white),
        fontSize = 16.sp,
        fontWeight = FontWeight.W300,
        textAlign = TextAlign.Start,
        lineHeight = 18.sp
    )
}

/** Common style for onboarding message bold*/
@Composable
fun textStyleOnboardingMessageBold(): TextStyle {
    return TextStyle(
        color = colorResource(R.color.black),
        fontSize = 16.sp,
        fontWeight = FontWeight.W600,
        textAlign = TextAlign.Start,
        lineHeight = 24.sp
    )
}

fun textStyleChatAppBarTitle() = TextStyle(
    color = chatTitle,
    fontSize = 14.sp,
    fontWeight = FontWeight.W600,
    letterSpacing = 0.48f.sp,
)

/** Common style for chat conversation bubble text */
@Composable
fun textStyleChatBubble(): TextStyle {
    // Colors come from top-level values rather than resources, so these chat styles do not read
    // the resource theme.
    return TextStyle(
        color = chatBubbleMessage,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        letterSpacing = 0.0.sp,
    )
}

/** Common style for chat conversation bubble reply text */
@Composable
fun textStyleChatBubbleReply(): TextStyle {
    return TextStyle(
        color = chatBubbleReply,
        fontSize = 12.sp,
        fontWeight = FontWeight.W600,
        letterSpacing = 0.41.sp
    )
}

/** Common style for bottom sheet title */
@Composable
fun textStyleBottomSheetTitle(): TextStyle {
    return TextStyle(
        color = colorResource(R.color.color_light_accent),
        fontSize = 17.sp,
        fontWeight = FontWeight.W600,
    )
}

/** Common style for bottom sheet description */
@Composable
fun textStyleBottomSheetDescription(): TextStyle {
    return TextStyle(
        color = colorResource(R.color.gray_emperor),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
    )
}

/**
 * Zeroes the default, pressed and disabled elevations; other ButtonDefaults.elevation parameters
 * keep their defaults.
 */
@Composable
fun getNoButtonElevation(): ButtonElevation {
    return ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        disabledElevation = 0.dp
    )
}

/**
 * Overrides only the background color; content and disabled colors stay Material defaults.
 * SegmentedButton relies on these enabled and disabled colors.
 */
@Composable
fun PrivarioButtonColors() = ButtonDefaults.buttonColors(
    backgroundColor = colorResource(R.color.privario_yellow)
)

@Composable
fun PrivarioOutlinedButtonColors() = ButtonDefaults.outlinedButtonColors(
    contentColor = colorResource(R.color.privario_yellow)
)

@Composable
fun textStyleRalMidScreenText(): TextStyle {
    return TextStyle(
        color = colorResource(id = R.color.white),
        fontSize = 30.sp,
        fontWeight = FontWeight.Normal
    )
}

/**
 * FontWeight(700) gives the same weight as Bold, with fractional line heights kept as given.
 */
@Composable
fun textStylePermissionsTitle(): TextStyle = TextStyle(
    fontSize = 24.sp,
    fontWeight = FontWeight(700),
    lineHeight = 28.13.sp,
    textAlign = TextAlign.Center,
    color = colorResource(R.color.lightmode_semantic_background_neutralstrong),
)

@Composable
fun textStylePermissionsDescription(): TextStyle = TextStyle(
    fontSize = 17.sp,
    fontWeight = FontWeight(400),
    lineHeight = 19.92.sp,
    textAlign = TextAlign.Center,
    color = colorResource(R.color.onboarding_dark_text),
)

/**
 * Title and description for this screen share darkGreyText and centered alignment.
 */
@Composable
fun textStyleSetUpHearingAidTitle(): TextStyle {
    return TextStyle(
        color = darkGreyText,
        fontSize = 28.sp,
        fontWeight = FontWeight.W700,
        lineHeight = 32.81.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
fun textStyleSetUpHearingAidDescription(): TextStyle {
    return TextStyle(
        color = darkGreyText,
        fontSize = 17.sp,
        fontWeight = FontWeight(274),
        lineHeight = 20.29.sp,
        textAlign = TextAlign.Center
    )
}

@Composable
fun textStyleSetUpHearingAidNewLabel(): TextStyle {
    return TextStyle(
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 15.23f.sp,
    )
}

/**
 * Bottom padding for the bottom button of the hearing aid onboarding screens.
 */
internal val hearingAidOnboardingBottomButtonDefaultBottomPadding = 40.dp

/**
 * The default option list lets the preview render without arguments. Selection starts at index 0
 * and stays inside this composable, so a caller cannot choose the initial segment and learns of
 * changes only through onSelectedIndexChanged.
 */
@SmallAndroidSystemUiPreview
@Composable
fun SegmentedButton(
    options : List<String> = listOf("first", "second", "third"),
    modifier : Modifier = Modifier,
    onSelectedIndexChanged : (Int) -> Unit = {}
) {
    // remember keeps the index across recompositions but not across a recreated composition.
    val selectedButtonIndex = remember { mutableIntStateOf(0) }
    val buttonCornerSize = 20.dp
    // Clipping the whole row means only the outer corners of the first and last segments are
    // rounded; an empty options list draws an empty clipped row.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(buttonCornerSize)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        options.forEachIndexed { index, optionTitle ->
            val isButtonSelected = index == selectedButtonIndex.intValue
            val buttonColors = PrivarioButtonColors()
            val textColor = buttonColors.contentColor(isButtonSelected).value
            val backgroundColor = buttonColors.backgroundColor(isButtonSelected)
            // Modifier order matters: clickable is outermost, so the padded area responds to taps,
            // and padding follows background, so the color fills the padding too.
            Text(
                text = optionTitle,
                modifier = Modifier
                    .clickable {
                        // Writing the state recomposes the row. After tapping index 1, segment 1
                        // takes the enabled colors and segment 0 loses them. Tapping the selected
                        // segment again still calls the callback with the same index.
                        selectedButtonIndex.intValue = index
                        onSelectedIndexChanged(index)
                    }
                    .background(backgroundColor.value)
                    .padding(10.dp),
                color = textColor
            )
        }
    }
}
