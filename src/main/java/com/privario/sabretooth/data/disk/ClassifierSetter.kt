/*
 * Captures a classifier status enum and, when applied to a ProcessorDocument, overwrites that
 * document's classifier field with it.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.StatusClassifierVal

internal class ClassifierSetter(
    private val classifier: StatusClassifierVal.Enum
): (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.classifier = classifier
    }
}
