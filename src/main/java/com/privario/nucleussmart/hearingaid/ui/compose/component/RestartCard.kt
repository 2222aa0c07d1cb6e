/*
 * Renders an onboarding card that shows how to switch a hearing aid off or on. The card picks a
 * picture and an HTML-formatted instruction from the hearing aid type, the off/on mode and the ear
 * side. RestartCard reduces the locus to a left/right flag and passes it, with the type and mode,
 * to two HearingAidType extensions. getImage returns a drawable id. getContent resolves a string
 * resource, fills in the side's color as a hex value and converts the HTML to an AnnotatedString.
 * Both extensions use exhaustive when expressions with no else, so a new enum value fails to
 * compile until both handle it.
 */
package com.privario.nucleussmart.hearingaid.ui.compose.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privario.lego.haapi.HaScannedSystem.Locus
import com.privario.nucleussmart.onboarding.hearingaid.R
import com.privario.nucleussmart.onboarding.model.HearingAidType
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.ui.compose.components.ResizableText
import com.privario.sabretooth.ui.compose.util.defaultCardElevation
import com.privario.sabretooth.ui.compose.util.onboardingContentPadding
import com.privario.sabretooth.ui.compose.util.onboardingDefaultPadding
import com.privario.sabretooth.ui.compose.util.onboardingOutlinePadding
import com.privario.sabretooth.ui.compose.util.textStyleOnboardingGuide
import com.privario.sabretooth.util.CompatUtils
import com.privario.sabretooth.util.toAnnotatedString

/**
 * Card showing restart instructions
 *
 * @param locus Side of the locus that is currently being onboarded
 * @param isSwitchingOff Is switching off the device instead of Restart
 * @param onChangeType content shown below the description, e.g. the change hearing aid type text
 */
@Composable
fun RestartCard(
    locus: Locus,
    type: HearingAidType,
    isSwitchingOff: Boolean,
    onChangeType: @Composable () -> Unit = {}
) {
    // Any locus other than Locus.Left takes the right-side image, text and color.
    val isLeft = locus == Locus.Left

    // The card is inset sideways and at the bottom and fills the available height, giving the
    // inner column a fixed area to arrange within.
    Card(
        modifier = Modifier
            .padding(horizontal = onboardingOutlinePadding)
            .padding(bottom = onboardingContentPadding)
            .fillMaxHeight(),
        backgroundColor = Color.White,
        elevation = defaultCardElevation) {
        // Scrolling keeps the 320dp image, the 120dp text and the caller's content reachable when
        // the card is shorter than they are together. SpaceBetween puts the main content first and
        // onChangeType last.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Main content:
            Column(
                modifier = Modifier.padding(horizontal = onboardingDefaultPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Image:
                Image(
                    painter = painterResource(type.getImage(isSwitchingOff, isLeft)),
                    contentDescription = null,
                    modifier = Modifier
                        .height(320.dp)
                        .padding(top = onboardingContentPadding),
                    contentScale = ContentScale.Crop,
                )

                // Description text:
                ResizableText(
                    modifier = Modifier.height(120.dp),
                    text = type.getContent(isSwitchingOff, isLeft),
                    fontSizeRange = 16.sp.value..22.sp.value,
                    style = textStyleOnboardingGuide()
                )
            }

            // Change type text:
            onChangeType()
        }
    }
}

@Composable
fun HearingAidType.getContent(isSwitchingOff: Boolean, isLeft: Boolean): AnnotatedString {
    // The highlight color depends only on the side, not on the type or the mode.
    val step1ItemColorRes = if (isLeft) {
        SharedR.color.laterality_bilateral_left
    } else SharedR.color.laterality_bilateral_right

    // In each branch the checks run in order: isSwitchingOff && isLeft gives off-left,
    // isSwitchingOff alone gives off-right, isLeft alone gives on-left, and the rest gives
    // on-right.
    val resId = when (this) {
        HearingAidType.RECHARGEABLE_BTE -> {
            if (isSwitchingOff && isLeft) {
                SharedR.string.hearing_aid_onboarding_restart_switch_off_rechargeable_bte_left
            } else if (isSwitchingOff) {
                SharedR.string.hearing_aid_onboarding_restart_switch_off_rechargeable_bte_right
            } else if (isLeft) {
                SharedR.string.hearing_aid_onboarding_restart_switch_on_rechargeable_bte_left
            } else SharedR.string.hearing_aid_onboarding_restart_switch_on_rechargeable_bte_right
        }

        HearingAidType.REPLACEABLE_BTE -> {
            if (isSwitchingOff && isLeft) {
                SharedR.string.hearing_aid_onboarding_restart_switch_off_replaceable_left
            } else if (isSwitchingOff) {
                SharedR.string.hearing_aid_onboarding_restart_switch_off_replaceable_right
            } else if (isLeft) {
                SharedR.string.hearing_aid_onboarding_restart_switch_on_replaceable_left
            } else SharedR.string.hearing_aid_onboarding_restart_switch_on_replaceable_right
        }
    }

    // The hex color is passed as the string's first format argument. The formatted text is then
    // parsed as HTML and converted, so the color can style part of the text.
    return buildAnnotatedString {
        append(
            CompatUtils.makeSpannedFromHtml(
                stringResource(
                    resId,
                    ResourceUtils.convertToHexColor(LocalContext.current, step1ItemColorRes)
                )
            ).toAnnotatedString()
        )
    }
}

/**
 * This is a plain, non-composable mapping, so it can be called outside composition. The outer
 * branch picks the mode, the inner one the type and the innermost one the side. For example,
 * RECHARGEABLE_BTE with isSwitchingOff = false and isLeft = false gives
 * ic_ha_rechargeable_bte_switch_on_right.
 */
@DrawableRes
fun HearingAidType.getImage(isSwitchingOff: Boolean, isLeft: Boolean): Int {
    return if (isSwitchingOff) {
        when (this) {
            HearingAidType.RECHARGEABLE_BTE -> {
                if (isLeft) {
                    R.drawable.ic_ha_rechargeable_bte_switch_off_left
                } else {
                    R.drawable.ic_ha_rechargeable_bte_switch_off_right
                }
            }

            HearingAidType.REPLACEABLE_BTE -> {
                if (isLeft) {
                    R.drawable.ic_ha_replaceable_switch_off_left
                } else {
                    R.drawable.ic_ha_replaceable_switch_off_right
                }
            }
        }
    } else {
        when (this) {
            HearingAidType.RECHARGEABLE_BTE -> {
                if (isLeft) {
                    R.drawable.ic_ha_rechargeable_bte_switch_on_left
                } else {
                    R.drawable.ic_ha_rechargeable_bte_switch_on_right
                }
            }

            HearingAidType.REPLACEABLE_BTE -> {
                if (isLeft) {
                    R.drawable.ic_ha_replaceable_switch_on_left
                } else {
                    R.drawable.ic_ha_replaceable_switch_on_right
                }
            }
        }
    }
}

/**
 * The preview renders the left rechargeable BTE in switch-off mode, so it shows
 * ic_ha_rechargeable_bte_switch_off_left and the matching switch_off_rechargeable_bte_left text.
 */
@Preview
@Composable
fun PreviewRestartCard() {
    // An empty onChangeType leaves nothing below the description.
    RestartCard(
        locus = Locus.Left,
        type = HearingAidType.RECHARGEABLE_BTE,
        isSwitchingOff = true,
        onChangeType = {}
    )
}
