/*
 * Holds a list of firmware error counters and, when invoked, assigns it to the document's
 * firmwareErrorCounters, replacing whatever list it held before.
 */
package com.privario.sabretooth.data.disk

import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.sabretooth.model.persist.ProcessorDocument

internal class FirmwareErrorCountersSetter(
    private val firmwareErrorCounters: List<FirmwareErrorCounter>
): (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.firmwareErrorCounters = firmwareErrorCounters
    }
}
