package com.privario.nucleussmart.pairing.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privario.nucleussmart.onboarding.model.DeviceFormFactorInfo
import com.privario.nucleussmart.onboarding.ui.compose.GeneralDeviceTypeCard
import com.privario.nucleussmart.onboarding.ui.compose.GeneralSelectDeviceTypeCard
import com.privario.nucleussmart.sharedresources.R
import com.privario.spapi.model.SoundProcessor

/**
 * Every callback defaults to a no-op so the Preview annotation can render this composable without
 * any arguments.
 */
@Composable
@Preview
fun SelectSoundProcessorType(
    onSelect: (SoundProcessor.FormFactor) -> Unit = {},
    onViewCompatibility: () -> Unit = {},
    onViewPairingGuide: () -> Unit = {},
) {
    // Both cards are always enabled, and each reports one fixed form factor through onSelect: the
    // Bte card sends BTE and the Ote card sends OTE.
    GeneralSelectDeviceTypeCard(
        onViewCompatibility = onViewCompatibility,
        onViewGuide = onViewPairingGuide,
        subOptions = {
            GeneralDeviceTypeCard(
                enabled = true,
                info = DeviceFormFactorInfo.SoundProcessorFormFactorInfo.Bte,
                onSelectDeviceType = { onSelect(SoundProcessor.FormFactor.BTE) },
            )
            GeneralDeviceTypeCard(
                enabled = true,
                info = DeviceFormFactorInfo.SoundProcessorFormFactorInfo.Ote,
                onSelectDeviceType = { onSelect(SoundProcessor.FormFactor.OTE) },
            )
        },
        titleId = R.string.processor_onboarding_guide_type_select,
        subtitleId = R.string.processor_onboarding_guide_type_compatibility,
        viewCompatibilityId = R.string.processor_onboarding_guide_view_compatibility,
        viewGuideId = null,
    )
}
