package com.privario.nucleussmart.controls.model

/**
 * Descriptor of supported unified "+" and "-" operations strategy.
 */
enum class UnifiedLevelChangeStrategy {
    /**
     * When unified level change is not supported.
     */
    NONE,
    /**
     * When unified level change is based on the minimum unified base.
     */
    MINIMUM_BASE,
    /**
     * When the unified level change is based on independent base values.
     */
    INDEPENDENT,
}
