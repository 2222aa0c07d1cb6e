/*
 * Defines the hearing aid onboarding screens, each with a navigation route, an optional title
 * string resource and a back stack order.
 */
package com.privario.nucleussmart.hearingaid.ui

import androidx.annotation.StringRes
import com.privario.nucleussmart.sharedresources.R

enum class OnboardingScreen(
    val route: String,
    @StringRes val titleId: Int?,
    val backStackOrder: Int,
) {
    PAIRING_GUIDE("pairing_guide", R.string.hearing_aid_onboarding_guide_title, 0),
    SCAN("scan", R.string.hearing_aid_onboarding_scan_title, 1),
    /**
     * CONNECT is the only screen with no title resource.
     */
    CONNECT("connect", null, 2),
    FINISH("finish", R.string.hearing_aid_onboarding_finish_title, 3),
    BLUETOOTH_DISABLED("bluetooth_disabled", R.string.ppt_error_code_bluetooth_disabled, 4),
}
