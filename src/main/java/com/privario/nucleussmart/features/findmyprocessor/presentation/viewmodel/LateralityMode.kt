/*
 * Sealed, so when-expressions over Unknown and KnownLateralityMode are exhaustive; the known case
 * carries a laterality with its locus.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus

sealed interface LateralityMode {
    object Unknown : LateralityMode
    data class KnownLateralityMode(val laterality: Laterality, val locus: Locus) : LateralityMode
}
