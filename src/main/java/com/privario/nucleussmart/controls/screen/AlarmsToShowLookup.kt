/*
 * Maps a WfuSpapiService to the stream from alarmsToShow on its connectors, where each item pairs
 * a list of StatusAlarm values with a Laterality.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.nucleussmart.controls.util.alarmsToShow
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Laterality
import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.ObservableSource

internal object AlarmsToShowLookup : Function1<WfuSpapiService, ObservableSource<out Pair<List<StatusAlarm>, Laterality>>> {
    override fun invoke(it: WfuSpapiService) =
        it.connectors.alarmsToShow()
}
