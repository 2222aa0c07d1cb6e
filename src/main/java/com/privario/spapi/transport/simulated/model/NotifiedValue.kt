package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.SpapiValue

/**
 * Represents a notification from a [SimulatedModel] instance.
 */
data class NotifiedValue(val spapiId: Int, val value: SpapiValue<*>)
