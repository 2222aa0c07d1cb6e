/*
 * Captures a Location and, when invoked on a ProcessorDocument, overwrites that document's
 * lastKnownLocation with it.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.sabretooth.service.base.location.Location

internal class LastKnownLocationSetter(
    private val location: Location
): (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.lastKnownLocation = location
    }
}
