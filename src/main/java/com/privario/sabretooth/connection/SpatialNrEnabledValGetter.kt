package com.privario.sabretooth.connection

import com.privario.spapi.`val`.SpatialNrEnabledVal

/**
 * Reads the enabled state, separate from the active state read by SpatialNrActiveValGetter.
 */
internal object SpatialNrEnabledValGetter : (SpatialNrEnabledVal) -> SpatialNrEnabledVal.Enum {
    /**
     * Returns the enabled state of Spatial NR on the processor.
     */
    override fun invoke(value: SpatialNrEnabledVal): SpatialNrEnabledVal.Enum = value.get()
}
