/*
 * Holds a list of audio inputs and, when invoked, assigns it to the document's audioInputs,
 * replacing the earlier list.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.AudioInputVal

internal class AudioInputsSetter(
    private val inputs: List<AudioInputVal>
) : (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.audioInputs = inputs
    }
}
