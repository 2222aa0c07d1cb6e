/*
 * Closed set of stages, each bound to a Laterality and Locus. RemoveProcessor and Ppt carry a
 * PptStageState progress value, and Completed records whether another stage follows.
 */
package com.privario.nucleussmart.pairing.ui.compose

import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus

sealed class PptStage {
    /**
     * Nullable only so that Connecting can exist before either value is known. Every other stage
     * requires both.
     */
    abstract val laterality: Laterality?
    abstract val locus: Locus?

    data class RemoveProcessor(
        override val laterality: Laterality,
        override val locus: Locus,
        val stageState: PptStageState
    ): PptStage()

    data class Ppt(
        override val laterality: Laterality,
        override val locus: Locus,
        val stageState: PptStageState
    ): PptStage()

    data class Completed(
        override val laterality: Laterality,
        override val locus: Locus,
        val hasNext: Boolean
    ): PptStage()

    data class Connecting(
        override val laterality: Laterality? = null,
        override val locus: Locus? = null
    ): PptStage()
}
