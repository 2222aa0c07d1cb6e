package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.TrebleVal

/**
 * Persist [TrebleVal] value.
 *
 * @param treble The [TrebleVal] value
 */
internal class SetTrebleUpdate(private val treble: TrebleVal) : (ProcessorDocument) -> Unit {

    /**
     * Treble is overwritten with the captured value; other settings are left as they are.
     */
    override fun invoke(deferredUpdate: ProcessorDocument) {
        deferredUpdate.treble = treble
    }

}
