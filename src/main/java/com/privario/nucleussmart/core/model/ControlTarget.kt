/*
 * Lists each adjustable control with a numeric id and the ControlValue type code its values use,
 * and fromId maps an id back to its entry.
 */
package com.privario.nucleussmart.core.model

enum class ControlTarget(val id: Int, val valueType: Int) {
    MASTER_VOLUME(1, ControlValue.TYPE_LEVEL),
    BASS(2, ControlValue.TYPE_LEVEL),
    TREBLE(3, ControlValue.TYPE_LEVEL),
    SENSITIVITY(4, ControlValue.TYPE_LEVEL),
    VOLUME(5, ControlValue.TYPE_LEVEL),
    PROGRAM(6, ControlValue.TYPE_PROGRAM),
    AUDIO_SOURCE(7, ControlValue.TYPE_AUDIO_SOURCE),
    SECOND_STREAM_GAIN(8, ControlValue.TYPE_LEVEL),
    PROCESSOR_BUTTON(9, ControlValue.TYPE_PROCESSOR_BUTTON),
    PROCESSOR_BEEP(10, ControlValue.TYPE_PROCESSOR_BEEP),
    PROCESSOR_LIGHT(11, ControlValue.TYPE_PROCESSOR_LIGHT),
    PROCESSOR_TAP_CONTROL(12, ControlValue.TYPE_PROCESSOR_TAP_CONTROL)
    ;

    companion object {
        /**
         * Searches entries in order; an id with no match, such as 0 or 13, throws
         * IllegalStateException instead of returning null.
         */
        fun fromId(id: Int): ControlTarget = entries.find { it.id == id }
            ?: error("Illegal id for control target.")
    }
}
