package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.MasterVolumeVal

/**
 * Overwrites the stored master volume with the value fixed at construction.
 */
internal class MasterVolumeSetter(
    private val masterVolume: MasterVolumeVal
): (ProcessorDocument) -> Unit {

    override fun invoke(doc: ProcessorDocument) {
        doc.masterVolume = masterVolume
    }
}
