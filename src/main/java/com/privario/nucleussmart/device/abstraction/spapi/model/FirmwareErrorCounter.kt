/*
 * Pairs a firmware counter's name and count with its recorded error values.
 */
package com.privario.nucleussmart.device.abstraction.spapi.model

data class FirmwareErrorCounter(
    val name: String,
    val counter: UInt,
    val errors: List<UInt>
)
