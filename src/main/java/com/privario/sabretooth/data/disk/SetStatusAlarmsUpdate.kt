package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.StatusAlarm2Val

/**
 * Persist the [StatusAlarm2Val] update.
 *
 * @param alarms The value of the [StatusAlarm2Val] update
 */
internal class SetStatusAlarmsUpdate(private val alarms: StatusAlarm2Val) : (ProcessorDocument) -> Unit {

    /**
     * The whole alarm set is replaced, so alarms absent from the new value are cleared.
     */
    override fun invoke(deferredUpdate: ProcessorDocument) {
        deferredUpdate.statusAlarms = alarms
    }

}
