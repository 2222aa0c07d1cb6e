/*
 * Builds the onboarding screen that shows the paired device for each side, an instruction heading
 * chosen from the verification state, a continue button and a try-again link. The public
 * PairedDevices lays out the column, RoundedContainer places one DeviceItem per locus that holds a
 * device, and each DeviceItem shows either a solid frame with DeviceIcon and PptDoneItem or, for
 * an unknown device, UnknownDeviceItem with a dashed frame. The flags isPptRequired and
 * isVerifyingHearingAid, checked in that order, choose the heading, the identifier notice and the
 * not-found text. Previews call a three-argument overload that supplies empty callbacks.
 */
package com.privario.nucleussmart.onboarding.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import com.privario.nucleussmart.onboarding.R
import com.privario.nucleussmart.onboarding.model.HearingDevice
import com.privario.nucleussmart.onboarding.ui.onBoardingButtonHorizontalPadding
import com.privario.nucleussmart.onboarding.ui.onBoardingWhiteContainerCornerRadius
import com.privario.nucleussmart.onboarding.ui.onBoardingWhiteContainerVerticalPadding
import com.privario.nucleussmart.sharedresources.R as SharedR
import com.privario.nucleussmart.sharedresources.util.ResourceUtils
import com.privario.sabretooth.R as SabretoothR
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.ui.R as SabretoothUiR
import com.privario.sabretooth.ui.compose.DashedBorder
import com.privario.sabretooth.ui.compose.components.PrimaryYellowButton
import com.privario.sabretooth.ui.compose.components.TextButton
import com.privario.sabretooth.ui.compose.util.DarkGreyText
import com.privario.sabretooth.ui.compose.util.onboardingTextButtonPadding
import com.privario.sabretooth.ui.compose.util.flip
import com.privario.sabretooth.ui.compose.util.toDp
import com.privario.spapi.model.SoundProcessor

@Composable
@Preview(backgroundColor = 0xFF382D25, showBackground = true)
private fun CP1150andHa() {
    // Previews pass only devices, so they resolve to the private overload below; the public one
    // has no defaults for its two callbacks.
    PairedDevices(
        BiPair.Nullable(
            left = HearingDevice.SoundProcessor(
                SoundProcessor.Model.CP1150,
                false
            ),
            right = HearingDevice.HearingAid("Resound One")
        )
    )
}

@Composable
@Preview(backgroundColor = 0xFF382D25, showBackground = true)
private fun CP1150andUnknown() {
    PairedDevices(
        BiPair.Nullable(
            left = HearingDevice.Unknown.SoundProcessor,
            right = HearingDevice.SoundProcessor(
                SoundProcessor.Model.CP1150,
                true
            ),
        )
    )
}

@Composable
@Preview(backgroundColor = 0xFF382D25, showBackground = true)
private fun CP1150andUnknownHa() {
    PairedDevices(
        BiPair.Nullable(
            left = HearingDevice.SoundProcessor(
                SoundProcessor.Model.CP1150,
                false
            ),
            right = HearingDevice.Unknown.HearingAid
        )
    )
}

@Composable
private fun BoxScope.DeviceIcon(
    device: HearingDevice,
    isRightDevice: Boolean,
) {
    // The flip flag differs by device type: hearing aids and BTE processors get the negation of
    // isRightDevice, while OTE processors always get false whatever the side.
    val modifier = Modifier.align(Alignment.Center).flip(
        when (device) {
            is HearingDevice.Unknown -> return

            is HearingDevice.HearingAid -> !isRightDevice
            is HearingDevice.SoundProcessor -> when (device.model.formFactor) {
                SoundProcessor.FormFactor.BTE -> !isRightDevice
                SoundProcessor.FormFactor.OTE -> false
            }
        }
    )
    Image(
        painter = painterResource(
            id = when (device) {
                is HearingDevice.Unknown -> return
                is HearingDevice.HearingAid -> R.drawable.ic_ha_small
                is HearingDevice.SoundProcessor -> when (device.model.formFactor) {
                    SoundProcessor.FormFactor.OTE -> R.drawable.ic_sp_ote_small
                    SoundProcessor.FormFactor.BTE -> R.drawable.ic_sp_bte_small
                }
            }
        ),
        contentDescription = null,
        modifier = modifier,
    )
}

@Composable
private fun DeviceItem(
    modifier: Modifier = Modifier,
    locus: Locus,
    device: HearingDevice,
) {
    // The modifier passed in carries the row weight from RoundedContainer, and the bottom padding
    // is added after it.
    Column(
        modifier = modifier.then(Modifier.padding(bottom = 21.dp)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The locus colour is shared by the side name, the solid border and the PPT-done tick and
        // text, so all three match the side.
        val color = colorResource(ResourceUtils.getLocusColor(locus = locus))
        Text(
            text = stringResource(ResourceUtils.getLocusName(locus = locus)),
            style = TextStyle(
                color = color,
                fontSize = 28.sp,
                fontWeight = FontWeight.W300,
                lineHeight = 32.81.sp
            ),
            modifier = Modifier.padding(bottom = 5.dp)
        )
        val frameWidth = 2.dp
        val cornerRadius = 10.dp
        // Both the frame choice and the box content branch on this flag, so a device is either
        // framed here or frames itself in UnknownDeviceItem, never both.
        val isUnknownDevice = device is HearingDevice.Unknown
        // Unknown devices draw their own dashed frame instead of a solid border
        val modifier = Modifier.height(189.dp).fillMaxWidth()
            .let { modifier ->
                if (isUnknownDevice) {
                    modifier
                } else {
                    modifier.border(frameWidth, color, RoundedCornerShape(cornerRadius))
                }
            }
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            if (isUnknownDevice) {
                // Only Unknown.HearingAid gets the hearing-aid wording; any other unknown device
                // gets the missing-device wording.
                val isHearingAid = device is HearingDevice.Unknown.HearingAid
                UnknownDeviceItem(
                    isHearingAid = isHearingAid,
                    frameWidth = frameWidth,
                    cornerRadius = cornerRadius
                )
            } else {
                // Only RIGHT counts as the right side here; any other locus is treated as left by
                // DeviceIcon.
                val right = locus == Locus.RIGHT
                DeviceIcon(
                    device = device,
                    isRightDevice = right
                )
                // Drawn over the icon in the same Box, aligned to its bottom centre; it renders
                // nothing unless the device is a processor whose PPT check is done.
                this.PptDoneItem(device = device, color = color)
            }
        }
        // An unknown device gets an empty label, so the model name row holds no text for it.
        Text(
            text = when (device) {
                is HearingDevice.HearingAid -> device.modelName
                is HearingDevice.SoundProcessor -> stringResource(ResourceUtils.getProcessorModelNameResId(device.model))
                is HearingDevice.Unknown -> ""
            },
            style = labelTextStyles(),
            modifier = Modifier.padding(top = 13.dp)
        )
    }
}

@Composable
@Preview(backgroundColor = 0xFF382D25, showBackground = true)
private fun NoPairedDevice() {
    // With an empty pair the row has no items, and because isPptRequired defaults to true the
    // heading still reads "verify your sound processor" and the identifier notice is shown.
    PairedDevices(
        BiPair.Nullable<HearingDevice>()
    )
}

/**
 * Used only by previews: it forwards the flags and fills both callbacks with no-ops so the screen
 * can render without a host.
 */
@Composable
private fun PairedDevices(
    devices: BiPair.Nullable<HearingDevice>,
    isPptRequired: Boolean = true,
    isVerifyingHearingAid: Boolean = false,
) = PairedDevices(
    devices,
    isPptRequired,
    isVerifyingHearingAid,
    {},
    {}
)

@Composable
private fun BoxScope.PptDoneItem(
    device: HearingDevice,
    color: Color
) {
    // Depends on the device's own isPptRequired, which is separate from the screen-level flag of
    // the same name; a processor built with false shows the tick even while the screen still asks
    // for verification.
    if (device is HearingDevice.SoundProcessor && !device.isPptRequired) {
        Row(
            modifier = Modifier.padding(bottom = 11.dp)
                .align(Alignment.BottomCenter),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_tick_ppt_done),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 6.dp)
                    .background(color = color, shape = CircleShape),
                tint = colorResource(id = SabretoothR.color.white),
            )
            Text(
                text = stringResource(id = SharedR.string.pairing_connected_ppt_done),
                maxLines = 1,
                style = pptDoneColor(color = color),
            )
        }
    }
}

@Composable
private fun RoundedContainer(
    modifier: Modifier = Modifier,
    devices: BiPair.Nullable<HearingDevice>
) {
    // Padding is applied after the background, so the white rounded shape spans the full width and
    // the device items sit 12 dp in from its sides.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(SabretoothR.color.white),
                shape = RoundedCornerShape(onBoardingWhiteContainerCornerRadius)
            )
            .padding(horizontal = 12.dp)
            .padding(top = onBoardingWhiteContainerVerticalPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // Forcing left-to-right keeps the left device on the left and the right on the right even
        // under a right-to-left locale.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(23.5.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Sides without a device are skipped, and every item that remains gets weight 1,
                // so a unilateral pair, as in the CP1000 preview, lets its single item take the
                // whole row width.
                for (locus in Locus.values) {
                    val device = devices[locus] ?: continue
                    DeviceItem(
                        modifier = Modifier.weight(weight = 1f),
                        locus = locus,
                        device = device,
                    )
                }
            }
        }
    }
}

@Composable
@Preview(backgroundColor = 0xFF382D25, showBackground = true)
private fun UnilateralCP1000() {
    PairedDevices(
        BiPair.Nullable(
            left = HearingDevice.SoundProcessor(
                SoundProcessor.Model.CP1000,
                true
            )
        )
    )
}

@Composable
@Preview(backgroundColor = 0xFF382D25, showBackground = true)
private fun UnilateralCP1150() {
    PairedDevices(
        BiPair.Nullable(
            left = HearingDevice.SoundProcessor(
                SoundProcessor.Model.CP1150,
                false
            )
        )
    )
}

@Composable
private fun BoxScope.UnknownDeviceItem(isHearingAid: Boolean, frameWidth: Dp, cornerRadius: Dp) {
    // Uses the disabled background colour for the dashed frame, despite the variable name.
    val whiteColor = colorResource(SabretoothR.color.lightmode_semantic_background_disabled)
    // Given the same width and corner radius as the solid border in DeviceItem, so a dashed frame
    // occupies the same outline as a known device's frame.
    DashedBorder(
        borderColor = whiteColor,
        cornerRadius = cornerRadius,
        borderWidth = frameWidth,
        dashWidth = 4.dp,
        dashGap = 4.dp,
    )

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = if (isHearingAid) {
                stringResource(id = SharedR.string.pairing_processors_have_a_hearing_aid_title_lower_case)
            } else {
                stringResource(id = SharedR.string.pairing_connected_missing_device)
            },
            style = labelTextStyles(),
        )
        Text(
            text = if (isHearingAid) {
                stringResource(id = SharedR.string.pairing_processors_have_a_hearing_aid_description)
            } else {
                stringResource(id = SharedR.string.pairing_connected_missing_device_description)
            },
            style = connectHaAfterSpVerifiedTextStyles(),
            modifier = Modifier.padding(top = 7.dp)
        )
    }
}

/**
 * Shared by ifThisIsNotSPTextStyles and the try-again button offset in PairedDevices; changing it
 * moves the button relative to the text.
 */
val ifThisIsNotYourSpLineHeight = 16.41.sp

@Composable
private fun connectHaAfterSpVerifiedTextStyles() = TextStyle(
    color = DarkGreyText,
    fontSize = 12.sp,
    fontWeight = FontWeight.W400,
    letterSpacing = -0.01.sp,
    lineHeight = 14.06.sp,
    textAlign = TextAlign.Center
)

@Composable
private fun identifierWillBeSentTextStyles() = TextStyle(
    color = colorResource(SabretoothR.color.white),
    fontSize = 12.sp,
    fontWeight = FontWeight.W400,
    letterSpacing = -0.02.sp,
    lineHeight = 14.06.sp,
    textAlign = TextAlign.Center
)

@Composable
private fun ifThisIsNotSPTextStyles() = TextStyle(
    color = colorResource(SabretoothR.color.white),
    fontSize = 14.sp,
    fontWeight = FontWeight.W400,
    letterSpacing = -0.01.sp,
    lineHeight = ifThisIsNotYourSpLineHeight
)

@Composable
private fun labelTextStyles() = TextStyle(
    color = colorResource(SabretoothUiR.color.text_greyish_brown),
    fontSize = 15.sp,
    fontWeight = FontWeight.W600,
    letterSpacing = -0.02.sp,
    lineHeight = 17.58.sp,
    textAlign = TextAlign.Center
)

@Composable
private fun labelVerifySpTextStyles() = TextStyle(
    color = colorResource(SabretoothR.color.white),
    fontSize = 24.sp,
    fontWeight = FontWeight.W300,
    lineHeight = 28.13.sp,
    textAlign = TextAlign.Center
)

/**
 * Same typography as device labels, only recoloured to the locus colour passed in.
 */
@Composable
private fun pptDoneColor(color: Color) = labelTextStyles().copy(color = color)

@Composable
@Preview(backgroundColor = 0xFF382D25, showBackground = true)
private fun pptNotRequiredCP1150andUnknownHa() {
    // The trailing false is isPptRequired; with isVerifyingHearingAid left false and the right
    // side an Unknown.HearingAid, the heading becomes the connect-hearing-aid title.
    PairedDevices(
        BiPair.Nullable(
            left = HearingDevice.SoundProcessor(
                SoundProcessor.Model.CP1150,
                false
            ),
            right = HearingDevice.Unknown.HearingAid
        ),
        false
    )
}

/**
 *  @param isPptRequired: Specifies that the sound processor is in front of the user and Ppt verification is required.
 */
@Composable
@Suppress("LongMethod")
fun PairedDevices(
    devices: BiPair.Nullable<HearingDevice>,
    isPptRequired: Boolean = true,
    isVerifyingHearingAid: Boolean = false,
    onContinue: () -> Unit,
    onTryAgain: () -> Unit
) = Column(
    modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState()),
    horizontalAlignment = Alignment.Start
) {
    // Priority order: isPptRequired wins over isVerifyingHearingAid, and only when both are false
    // does an unknown hearing aid in either side produce a heading; otherwise ppTextRes is null
    // and no heading is drawn.
    val ppTextRes: Int? = when {
        isPptRequired ->
            SharedR.string.pairing_connected_verify_your_sound_processor

        isVerifyingHearingAid ->
            SharedR.string.pairing_connected_verify_your_hearing_aid

        else ->
            when {
                devices.any { it is HearingDevice.Unknown.HearingAid } ->
                    SharedR.string.pairing_connected_connect_hearing_aid_title

                else -> null
            }
    }
    // The resource lookup happens only when an id was chosen, so a null id yields a null string
    // and skips the Text below.
    val ppText: String? = ppTextRes?.let { stringResource(it) }
    RoundedContainer(
        modifier = Modifier.padding(horizontal = 12.dp).padding(top = 8.dp), devices = devices
    )
    val textHorizontalPadding = 25.dp
    if (ppText != null) {
        Text(
            text = ppText,
            style = labelVerifySpTextStyles(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp)
                .padding(horizontal = textHorizontalPadding)
        )
    }

    // The continue button is always shown, whatever the flags or devices.
    PrimaryYellowButton(
        modifier = Modifier
            .padding(top = 24.dp)
            .padding(horizontal = onBoardingButtonHorizontalPadding),
        textRes = SharedR.string.pairing_connected_continue,
        onClick = onContinue
    )
    // Matches the first two heading branches, so the identifier notice appears exactly when the
    // screen asks to verify a processor or a hearing aid.
    if (isPptRequired || isVerifyingHearingAid) {
        Text(
            text = stringResource(id = SharedR.string.pairing_connected_identifier_will_be_sent),
            style = identifierWillBeSentTextStyles(),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = textHorizontalPadding)
        )
    }
    Spacer(modifier = Modifier.weight(1f))

    // Only isVerifyingHearingAid selects the hearing-aid wording; every other case, including
    // isPptRequired false with no verification, uses the sound-processor wording.
    val requiredFixText = stringResource(
        id = when {
            isVerifyingHearingAid -> SharedR.string.pairing_connected_your_hearing_aid_not_found
            else -> SharedR.string.pairing_connected_your_sound_processor_not_found
        }
    )
    // The Text and TextButton are stacked in one TopStart box, so the button is positioned by its
    // padding rather than by layout order.
    Box(
        modifier = Modifier.padding(top = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = requiredFixText,
            style = ifThisIsNotSPTextStyles(),
            modifier = Modifier
                .padding(horizontal = 20.dp)
        )
        // Places the button below the first line of the text, compensating for the button's own padding
        TextButton(
            modifier = Modifier
                .padding(
                    top = max(0.dp, (toDp(ifThisIsNotYourSpLineHeight) - onboardingTextButtonPadding) + 8.dp),
                    bottom = 25.dp - onboardingTextButtonPadding
                )
                .padding(horizontal = 20.dp - onboardingTextButtonPadding),
            buttonTextId = SharedR.string.pairing_connected_try_again_link,
            buttonTextColorId = SabretoothR.color.lightmode_semantic_baseline_brandprimary,
            isOnDarkBackground = false,
            onClick = onTryAgain
        )
    }
}
