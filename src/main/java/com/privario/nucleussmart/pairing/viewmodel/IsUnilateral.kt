/*
 * Tests whether a laterality value is any instance of the Unilateral subtype.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.model.Laterality

internal object IsUnilateral : (Laterality) -> Boolean {
    override fun invoke(laterality: Laterality) = laterality is Laterality.Unilateral
}
