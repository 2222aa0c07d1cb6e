/*
 * Captures an audio input type enum and, when applied to a ProcessorDocument, overwrites that
 * document's audioInputType with it.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.AudioInputTypeVal

internal class AudioInputTypeSetter(
    private val inputType: AudioInputTypeVal.Enum
): (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.audioInputType = inputType
    }
}
