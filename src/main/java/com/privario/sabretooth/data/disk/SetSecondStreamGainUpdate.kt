package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.SensitivityVal

/**
 * Persist that the [SensitivityVal] has been set for the secondary stream.
 *
 * @param secondStreamGain The new value of the [SensitivityVal]
 */
internal class SetSecondStreamGainUpdate(private val secondStreamGain: SensitivityVal) : (ProcessorDocument) -> Unit {

    /**
     * This writes secondStreamGain, not sensitivity, although both hold a SensitivityVal; swapping
     * the two classes mixes the streams.
     */
    override fun invoke(deferredUpdate: ProcessorDocument) {
        deferredUpdate.secondStreamGain = secondStreamGain
    }

}
