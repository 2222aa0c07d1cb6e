package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.VolumeVal

/**
 * Persist [VolumeVal] value.
 *
 * @param volume The [VolumeVal] value
 */
internal class SetVolumeUpdate(private val volume: VolumeVal) : (ProcessorDocument) -> Unit {

    /**
     * Volume is overwritten with the captured value; other settings are left as they are.
     */
    override fun invoke(deferredUpdate: ProcessorDocument) {
        deferredUpdate.volume = volume
    }

}
