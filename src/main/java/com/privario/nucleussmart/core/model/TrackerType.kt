package com.privario.nucleussmart.core.model

/**
 * Type of the tracker
 */
enum class TrackerType {

    /** Time spent in speech. */
    TIME_IN_SPEECH,

    /** Coil offs count. */
    COIL_OFFS;

}
