/*
 * Every emission of the merge-update flow, whatever its value, makes the fragment recompute marker
 * merging.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import com.privario.common.util.SLog

internal suspend fun GeolocationFragment.collectMarkerMergeUpdates() {
    viewModel.updateMarkerMergeState.collect {
        SLog.i("FMP: Merging markers")
        onUpdateMarkersMergeState()
    }
}
