package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.connection.SpapiConnector

/**
 * A filter that lets Alarms through only if the processor [SpapiConnector] has the alarm status capability.
 */
class HasAlarmStatusFilter(private val connector: SpapiConnector) : (List<StatusAlarm>) -> Boolean {
    /**
     * The alarm list is never inspected, so empty lists pass too. The capability is read on every
     * call.
     */
    override fun invoke(alarms: List<StatusAlarm>): Boolean {
        return connector.capabilities.hasAlarmStatus
    }
}
