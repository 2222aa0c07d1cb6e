/*
 * Sealed set of guide steps; ChangeType keeps the step it was opened from.
 */
package com.privario.nucleussmart.pairing.viewmodel

sealed class GuideStep {

    data object TurnOn : GuideStep()

    data object TurnOff : GuideStep()

    class ChangeType(val fromStep: GuideStep) : GuideStep()

    data object Done : GuideStep()
}
