package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Sound Processor Pairing Guide Page Instance manager.
 */
abstract class SoundProcessorPairingGuideViewModel : BaseViewModel() {

    /**
     * A [StateFlow] that represents the current step of the pairing guide.
     */
    abstract val guideStep: StateFlow<GuideStep>

    /**
     * Starts the pairing guide.
     * @param isTurnOn - state of turning on/off.
     */
    abstract fun onStart(isTurnOn: Boolean)

    /**
     * Moves the pairing guide to changing the sound processor.
     */
    abstract fun changeProcessor()

    /**
     * Sets the pairing guide to move to the next step.
     */
    abstract fun onNext()

    /**
     * Sets the pairing guide to previous step.
     */
    abstract fun onBack()
}
