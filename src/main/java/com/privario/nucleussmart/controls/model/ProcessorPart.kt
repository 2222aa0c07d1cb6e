package com.privario.nucleussmart.controls.model

/**
 * Represents the different parts of a processor
 */
enum class ProcessorPart {
    /**
     * Each constant is a key in ProcessorState.items; add new parts there too.
     */
    COIL,
    CABLE,
    BATTERY,
    ACOUSTIC,
    PROCESSOR
}
