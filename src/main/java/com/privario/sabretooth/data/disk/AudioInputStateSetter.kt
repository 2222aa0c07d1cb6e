/*
 * Holds a nullable audio-input state and, when invoked, writes it to the document; a null state is
 * stored as null, clearing any earlier value.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal

internal class AudioInputStateSetter(
    private val audioInputState: StatusCurrentAudioInputActiveVal.Enum?
): (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.currentAudioInputState = audioInputState
    }
}
