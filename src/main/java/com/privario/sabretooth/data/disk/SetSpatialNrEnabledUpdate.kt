package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.SpatialNrEnabledVal

/**
 * Persist that the [SpatialNrEnabledVal] has been set.
 *
 * @param spatialNrEnabled The new [SpatialNrEnabledVal.Enum] value
 */
internal class SetSpatialNrEnabledUpdate(private val spatialNrEnabled: SpatialNrEnabledVal.Enum) : (ProcessorDocument) -> Unit {

    /**
     * The enum value is written as given; this class makes no check against the processor's
     * capabilities.
     */
    override fun invoke(deferredUpdate: ProcessorDocument) {
        deferredUpdate.spatialNrEnabled = spatialNrEnabled
    }

}
