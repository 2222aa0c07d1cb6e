/*
 * Captures a verified flag and, when invoked, writes it to the document, so false can also reset
 * the flag.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument

internal class HasBeenVerifiedSetter(
    private val hasBeenVerified: Boolean
): (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.hasBeenVerified = hasBeenVerified
    }
}
