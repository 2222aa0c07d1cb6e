/*
 * Singleton simulated mode built from AUDIOMETRY, passing only that value.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.Mode2Val

object MeasurementMode : SimulatedMode(Mode2Val.Enum.AUDIOMETRY.value())
