/*
 * Shows a screen for choosing a sound processor form factor by filling a shared device-type
 * selection card with two tappable cards, BTE and OTE. Each card reports its form factor through
 * onSelect, while the compatibility and pairing-guide callbacks pass through unchanged.
 */
package com.privario.nucleussmart.pairing.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privario.nucleussmart.onboarding.model.DeviceFormFactorInfo
import com.privario.nucleussmart.onboarding.ui.compose.GeneralDeviceTypeCard
import com.privario.nucleussmart.onboarding.ui.compose.GeneralSelectDeviceTypeCard
import com.privario.nucleussmart.sharedresources.R
import com.privario.spapi.model.SoundProcessor

@Composable
@Preview
fun SelectSoundProcessorType(
    onSelect: (SoundProcessor.FormFactor) -> Unit = {},
    onViewCompatibility: () -> Unit = {},
    onViewPairingGuide: () -> Unit = {},
) {
    // The shared card draws the layout and buttons, and this call only supplies the card content
    // and the three string resource ids.
    GeneralSelectDeviceTypeCard(
        onViewCompatibility = onViewCompatibility,
        onViewPairingGuide = onViewPairingGuide,
        deviceTypeCards = {
            GeneralDeviceTypeCard(
                isLeft = true,
                formFactorInfo = DeviceFormFactorInfo.SoundProcessorFormFactorInfo.Bte,
                onClick = { onSelect(SoundProcessor.FormFactor.BTE) },
            )
            GeneralDeviceTypeCard(
                isLeft = true,
                formFactorInfo = DeviceFormFactorInfo.SoundProcessorFormFactorInfo.Ote,
                onClick = { onSelect(SoundProcessor.FormFactor.OTE) },
            )
        },
        selectYourDeviceText = R.string.processor_onboarding_guide_type_select,
        checkDeviceCompatibilityTitle = R.string.processor_onboarding_guide_type_compatibility,
        checkDeviceCompatibilityLeftButton = R.string.processor_onboarding_guide_view_compatibility,
    )
}
