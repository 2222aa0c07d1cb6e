/*
 * Logs every InfoState the view model's info flow emits and forwards it unchanged to the
 * fragment's event listener, which receives each state in emission order.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import com.privario.common.util.SLog
import com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel.InfoState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper class to collect any changes to the info state
 */
internal class InfoStateFlowCollector(private val fragment: GeolocationFragment) : FlowCollector<InfoState> {

    override suspend fun emit(value: InfoState) {
        SLog.i("FMP: Updating geolocation state with: %s", value)
        fragment.eventListener.onGeolocationStateChanged(value)
    }
}
