/*
 * Shows the user's location on the map for each non-null location the view model emits; null
 * emissions are skipped.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import com.privario.common.util.SLog

internal suspend fun GeolocationFragment.collectMyLocation() {
    viewModel.myLocation.collect { location ->
        location?.let {
            SLog.i("FMP: Updating user location")
            onShowMyLocation(location)
        }
    }
}
