package com.privario.nucleussmart.controls.model

/**
 * Enumerates blocking states, with a separate value for hearing aids.
 */
enum class BlockingState {
    NOT_AVAILABLE,
    SECOND_STREAM_OFF,
    SECOND_STREAM_STANDBY,
    NOT_AVAILABLE_FOR_HEARING_AID
}
