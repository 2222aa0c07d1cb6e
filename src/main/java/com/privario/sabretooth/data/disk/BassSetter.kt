/*
 * Captures a bass value and, when invoked on a ProcessorDocument, overwrites that document's bass
 * field.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.BassVal

internal class BassSetter(
    private val bass: BassVal
): (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.bass = bass
    }
}
