package com.privario.sabretooth.model

/**
 * Represents the available preferences on the processor
 *
 * @property buttonLocked TRUE if the hardware button on the processor is locked
 * @property processorBeeps TRUE if the processor will beep
 * @property processorLights Indicates the LED mode as per [LIGHTS_ADULT], [LIGHTS_CHILD] or [LIGHTS_SUSPENDED]
 */
data class ProcessorPreferences(
    val buttonLocked: Boolean,
    val processorBeeps: Boolean,
    val processorLights: Int,
) {
    /**
     * processorLights is a plain Int and is never checked against these, so other values are kept
     * as given.
     */
    companion object {

        /** LED mode for adults. */
        const val LIGHTS_ADULT = 1

        /** LED mode for children. */
        const val LIGHTS_CHILD = 0

        /** LEDs are suspended. */
        const val LIGHTS_SUSPENDED = 2
    }
}
