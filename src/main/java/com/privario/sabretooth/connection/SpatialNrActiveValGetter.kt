package com.privario.sabretooth.connection

import com.privario.spapi.`val`.SpatialNrActiveVal

/**
 * Reads the active state, separate from the enabled state read by SpatialNrEnabledValGetter.
 */
internal object SpatialNrActiveValGetter : (SpatialNrActiveVal) -> SpatialNrActiveVal.Enum {
    /**
     * Returns the active state of Spatial NR on the processor.
     */
    override fun invoke(value: SpatialNrActiveVal): SpatialNrActiveVal.Enum = value.get()
}
