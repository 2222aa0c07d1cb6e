/*
 * Captures a core firmware build value and, when applied to a ProcessorDocument, overwrites that
 * document's firmwareBuild field with it.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.CoreFirmwareBuildVal

internal class FirmwareBuildSetter(
    private val firmwareBuild: CoreFirmwareBuildVal
) : (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.firmwareBuild = firmwareBuild
    }
}
