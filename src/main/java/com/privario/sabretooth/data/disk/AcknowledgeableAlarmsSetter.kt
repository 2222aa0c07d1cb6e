/*
 * Captures an acknowledgeable-alarms value and, when invoked, writes it into the given
 * ProcessorDocument's alarms field, replacing the prior value.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.AcknowledgeableAlarmsVal

internal class AcknowledgeableAlarmsSetter(
    private val alarms: AcknowledgeableAlarmsVal
): (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.acknowledgeableAlarms = alarms
    }
}
