/*
 * Zero-argument action that applies the non-null value for each locus to its local control through
 * updateControl, in Locus.values order; null entries are skipped.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

internal class UpdateControlsForValues(
    private val values: BiPair.Nullable<Any>,
    private val updateControl : (Locus, Any) -> Unit
) : () -> Unit {

    override operator fun invoke() {
        Locus.values.forEach { locus ->
            values.get(locus)?.let { updateControl(locus, it) }
        }
    }
}
