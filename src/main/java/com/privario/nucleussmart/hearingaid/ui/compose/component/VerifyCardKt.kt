package com.privario.nucleussmart.hearingaid.ui.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privario.nucleussmart.onboarding.model.HearingDevice
import com.privario.nucleussmart.onboarding.ui.compose.PairedDevices
import com.privario.sabretooth.model.BiPair
import com.privario.spapi.model.SoundProcessor

/**
 * Preview-only sample pairing one device of each kind, sound processor on the left and hearing aid
 * on the right.
 */
@Preview(showBackground = true, backgroundColor = 0xFF382D25)
@Composable
private fun CP1110andHa() {
    VerifyCard(
        devices = BiPair.Nullable(
            left = HearingDevice.SoundProcessor(
                model = SoundProcessor.Model.CP1110,
                isPptRequired = false,
            ),
            right = HearingDevice.HearingAid(
                modelName = "Resound One",
            )
        ),
        onContinue = {},
        onTryAgain = {}
    )
}

/**
 * Verify card. Displays the paired devices.
 *
 * @param devices The paired devices.
 * @param onContinue Gets called when the user continues.
 * @param onTryAgain Gets called when the user wants to try again.
 */
@Composable
fun VerifyCard(
    devices: BiPair.Nullable<HearingDevice>,
    onContinue: () -> Unit,
    onTryAgain: () -> Unit,
) {
    // onContinue and onTryAgain are positional after named arguments, so the named ones must stay
    // in their declared slots.
    PairedDevices(
        devices = devices,
        isPptRequired = false,
        isVerifyingHearingAid = true,
        onContinue,
        onTryAgain
    )
}
