package com.privario.nucleussmart.pairing.ui.compose

/**
 * Custom view id's associated with pairing mode OTE pages and their
 * respective render (android View) objects.
 */
object OtePptStageViewIds {
    /**
     * The id associated with the portion of the ppt processor that initiates a double tap interaction
     */
    const val DOUBLE_TAP_TARGET_VIEW_ID = "double_tap_target"
}
