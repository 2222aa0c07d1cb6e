/*
 * Walks the user through a processor pairing guide as a small state machine over GuideStep,
 * published through guideStep and starting at TurnOff. onNext advances ChangeType to TurnOff,
 * TurnOff to TurnOn and TurnOn to Done. onBack moves one step back, and changeProcessor wraps the
 * current step in ChangeType. A collector launched in viewModelScope logs an analytics screen
 * event each time the flow emits TurnOff or TurnOn.
 */
package com.privario.nucleussmart.pairing.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class DefaultSoundProcessorPairingGuideViewModel(
    private val analyticsLogger: PairingAnalyticsLogger,
) : SoundProcessorPairingGuideViewModel() {

    private val _guideStep: MutableStateFlow<GuideStep> = MutableStateFlow(GuideStep.TurnOff)
    override val guideStep: StateFlow<GuideStep> = _guideStep

    init {
        viewModelScope.launch {
            // StateFlow emits its current value first, so the initial TurnOff is logged as soon as
            // the collector starts; setting a step equal to the current one emits nothing and logs
            // nothing.
            guideStep
                .collect {
                    if (it !is GuideStep.ChangeType && it != GuideStep.Done) {
                        when (it) {
                            GuideStep.TurnOff -> analyticsLogger.logTurnOffProcessorsScreen()
                            GuideStep.TurnOn -> analyticsLogger.logTurnOnProcessorsScreen()
                            else -> {}
                        }
                    }
                }
        }
    }

    override fun changeProcessor() {
        // Keeps the step the user came from inside ChangeType; from TurnOn this yields
        // ChangeType(TurnOn).
        _guideStep.value = GuideStep.ChangeType(_guideStep.value)
    }

    override fun onBack() {
        // Back is ignored on ChangeType and Done; from TurnOff it opens ChangeType(TurnOff).
        when (_guideStep.value) {
            is GuideStep.ChangeType -> Unit
            is GuideStep.TurnOff -> _guideStep.value = GuideStep.ChangeType(GuideStep.TurnOff)
            is GuideStep.TurnOn -> _guideStep.value = GuideStep.TurnOff
            is GuideStep.Done -> Unit
        }
    }

    override fun onNext() {
        when (_guideStep.value) {
            is GuideStep.ChangeType -> _guideStep.value = GuideStep.TurnOff
            is GuideStep.TurnOff -> _guideStep.value = GuideStep.TurnOn
            is GuideStep.TurnOn -> _guideStep.value = GuideStep.Done
            is GuideStep.Done -> Unit
        }
    }

    override fun onStart(isTurnOn: Boolean) {
        // Jumps straight to TurnOn or TurnOff whatever the current step is, so this also leaves
        // ChangeType or Done.
        _guideStep.value = if (isTurnOn) GuideStep.TurnOn else GuideStep.TurnOff
    }
}
