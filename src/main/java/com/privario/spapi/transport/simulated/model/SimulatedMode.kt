/*
 * Sealed base for simulated modes, pairing a mode value with allowsMvbtChanges, which defaults to
 * true.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.Mode2Val

sealed class SimulatedMode(
    val mode: Mode2Val,
    val allowsMvbtChanges: Boolean = true
)
