package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.connection.BaseSpapiService
import io.reactivex.ObservableSource

/**
 * Provides the `alarms` stream of the connectors on a [BaseSpapiService].
 */
object AlarmsSource : (BaseSpapiService) -> ObservableSource<out List<StatusAlarm>> {

    /**
     * The stream is looked up on every call rather than held, so each invocation reads the
     * service's current connectors.
     */
    override fun invoke(service: BaseSpapiService): ObservableSource<out List<StatusAlarm>> {
        return service.connectors.alarms
    }
}
