package com.privario.cds

/**
 * The state of enabled output.
 */
enum class CdsOutputState {

    /**
     * The CI output is enabled.
     */
    CI,

    /**
     * The ACO output is enabled.
     */
    ACO
}
