package com.privario.sabretooth.model

/** Application Build Type */
enum class ApplicationBuildType {
    /**
     * SIMULATED and SCREENSHOTS are the only types for which isBleRequired returns false.
     */
    DEBUG,
    SIMULATED,
    INTERNAL,
    SCREENSHOTS,
    RELEASE;

    /**
     * Whether the build has BLE enabled
     */
    fun isBleRequired(): Boolean = this === RELEASE || this === INTERNAL || this === DEBUG

    fun isDebug(): Boolean = this === DEBUG

    fun isInternal(): Boolean = this === INTERNAL
}
