/*
 * Singleton simulated mode for MAP_TUNING, passing false as second argument.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.Mode2Val

object MapTuningMode : SimulatedMode(Mode2Val.Enum.MAP_TUNING.value(), false)
