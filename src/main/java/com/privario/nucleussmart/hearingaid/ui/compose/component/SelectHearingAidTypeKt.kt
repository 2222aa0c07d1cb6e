package com.privario.nucleussmart.hearingaid.ui.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.privario.lego.haapi.HaScannedSystem
import com.privario.nucleussmart.hearingaid.ui.compose.screen.LocusPreviewParameterProvider
import com.privario.nucleussmart.onboarding.model.DeviceFormFactorInfo
import com.privario.nucleussmart.onboarding.model.HearingAidType
import com.privario.nucleussmart.onboarding.ui.compose.GeneralDeviceTypeCard
import com.privario.nucleussmart.onboarding.ui.compose.GeneralSelectDeviceTypeCard
import com.privario.nucleussmart.sharedresources.R

/**
 * Compose implementation for Select Hearing Aid Type.
 *
 * @param [locus] The locus indicating whether it is for right or left ear.
 * @param [onSelect] Gets called when the user selects an option.
 * @param [onViewCompatibility] Gets called when the user asks to view compatibility.
 * @param [onViewPairingGuide] Gets called when the user asks to view the pairing guide.
 * @param [onSkip] Gets called when the user skips.
 */
@Preview
@Composable
fun SelectHearingAidType(
    @PreviewParameter(LocusPreviewParameterProvider::class) locus: HaScannedSystem.Locus,
    onSelect: (HearingAidType) -> Unit = {},
    onViewCompatibility: () -> Unit = {},
    onViewPairingGuide: () -> Unit = {},
    onSkip: () -> Unit = {},
) {
    // Any locus other than Left produces false, so it is drawn as the right-ear form.
    val isLeftForm = locus == HaScannedSystem.Locus.Left
    // The first three callbacks are passed by position, so they must stay in the order
    // GeneralSelectDeviceTypeCard declares them.
    GeneralSelectDeviceTypeCard(
        onViewCompatibility,
        onViewPairingGuide,
        onSkip,
        deviceTypeCards = {
            GeneralDeviceTypeCard(isLeftForm, DeviceFormFactorInfo.HearingAidFormFactorInfo.RechargeableBte) {
                // Each card reports one fixed type; keep the form factor shown and the type passed
                // to onSelect paired.
                onSelect(HearingAidType.RECHARGEABLE_BTE)
            }
            GeneralDeviceTypeCard(isLeftForm, DeviceFormFactorInfo.HearingAidFormFactorInfo.ReplaceableBte) {
                // Same pairing rule: the replaceable form factor must report REPLACEABLE_BTE.
                onSelect(HearingAidType.REPLACEABLE_BTE)
            }
        },
        selectYourDeviceText = R.string.hearing_aid_onboarding_guide_type_select,
        checkDeviceCompatibilityTitle = R.string.hearing_aid_onboarding_guide_type_compatibility,
        checkDeviceCompatibilityLeftButton = R.string.hearing_aid_onboarding_guide_view_compatibility,
        skipText = R.string.hearing_aid_onboarding_skip,
    )
}
