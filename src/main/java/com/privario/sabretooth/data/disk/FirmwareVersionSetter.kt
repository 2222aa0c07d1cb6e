/*
 * Captures a firmware version value and, when invoked on a ProcessorDocument, overwrites that
 * document's firmwareVersion field with it.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.FirmwareVersionVal

internal class FirmwareVersionSetter(
    private val firmwareVersion: FirmwareVersionVal
): (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.firmwareVersion = firmwareVersion
    }
}
