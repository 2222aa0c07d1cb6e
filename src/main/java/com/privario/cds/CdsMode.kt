package com.privario.cds

/**
 * CDS operating mode.
 */
enum class CdsMode {

    /**
     * Real user data.
     */
    REAL,

    /**
     * Demo user data.
     */
    DEMO
}
