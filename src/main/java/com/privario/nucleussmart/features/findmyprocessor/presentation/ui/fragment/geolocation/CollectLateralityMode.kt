/*
 * Forwards each known laterality mode from the view model to the fragment, with its laterality and
 * locus; other modes are dropped.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import com.privario.common.util.SLog
import com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel.LateralityMode

internal suspend fun GeolocationFragment.collectLateralityMode() {
    viewModel.lateralityMode.collect { lateralityMode ->
        if (lateralityMode is LateralityMode.KnownLateralityMode) {
            SLog.i("FMP: Updating laterality mode with: %s", lateralityMode)
            onLateralityModeChanged(
                lateralityMode.laterality, lateralityMode.locus
            )
        }
    }
}
