package com.privario.lego.haapi.simulated

/**
 * Core state of a simulated hearing device.
 */
sealed class SimulatedHearingAidCore
