package com.privario.nucleussmart.pairing.ui.compose

/**
 * Common IDs for the PPT stage views.
 */
object BasePptStageViewIds {
    /**
     * Every PPT stage view uses these same IDs, so changing a value affects all of them.
     */
    const val PROCESSOR_VIEW_ID = "processor"
    const val DESCRIPTION_VIEW_ID = "description"
    const val TICK_VIEW_ID = "tick"
    const val PROGRESS_VIEW_ID = "progress"
    const val ARROW_VIEW_ID = "arrow"
}
