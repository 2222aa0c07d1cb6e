/*
 * Base for the values a Control holds: each subclass reports availability and whether more exists,
 * and the TYPE_ codes tag which kind a ControlTarget expects.
 */
package com.privario.nucleussmart.core.model

abstract class ControlValue {
    abstract val isAvailable: Boolean
    abstract val hasMore: Boolean

    companion object {
        const val TYPE_LEVEL = 1
        const val TYPE_PROGRAM = 2
        const val TYPE_AUDIO_SOURCE = 3
        const val TYPE_PROCESSOR_BUTTON = 4
        const val TYPE_PROCESSOR_BEEP = 5
        const val TYPE_PROCESSOR_LIGHT = 6
        const val TYPE_PROCESSOR_TAP_CONTROL = 7
    }
}
