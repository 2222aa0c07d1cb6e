package com.privario.nucleussmart.controls.model

/**
 * Defines the possible Spatial Noise Reduction modes.
 */
enum class SpatialNrMode {
    /**
     * The default mode in SpapiProgramValue.
     */
    STANDARD,

    AUTOMATIC,

    HIDDEN
}
