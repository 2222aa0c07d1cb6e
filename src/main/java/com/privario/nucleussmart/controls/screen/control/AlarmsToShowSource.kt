/*
 * Singleton function object that, given a BaseSpapiService, returns its connectors' alarmsToShow
 * stream, which emits status alarm lists paired with an optional laterality.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.util.alarmsToShow
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Laterality

import io.reactivex.ObservableSource

private object AlarmsToShowSource : Function1<BaseSpapiService, ObservableSource<out Pair<List<StatusAlarm>, Laterality?>>> {
    override operator fun invoke(it: BaseSpapiService) = it.connectors.alarmsToShow()
}
