package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.SensitivityVal

/**
 * Persist that the processing [SensitivityVal] has been set.
 *
 * @param sensitivity The new processing [SensitivityVal] value
 */
internal class SetSensitivityUpdate(private val sensitivity: SensitivityVal) : (ProcessorDocument) -> Unit {

    /**
     * This writes the processing sensitivity only; the second stream gain is kept in its own
     * field.
     */
    override fun invoke(deferredUpdate: ProcessorDocument) {
        deferredUpdate.sensitivity = sensitivity
    }

}
