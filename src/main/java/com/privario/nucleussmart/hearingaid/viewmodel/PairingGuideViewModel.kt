/*
 * Declares the contract for a view model that drives a hearing-aid pairing guide. Callers watch
 * guideStep as a StateFlow and move it through event methods such as onTypeSelected, onContinue,
 * onSkip and onBack.
 */
package com.privario.nucleussmart.hearingaid.viewmodel

import androidx.compose.runtime.saveable.Saver
import com.privario.lego.haapi.HaScannedSystem
import com.privario.nucleussmart.onboarding.model.HearingAidType
import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

abstract class PairingGuideViewModel : BaseViewModel() {
    abstract val selectedType: HearingAidType?
    abstract val guideStep: StateFlow<GuideStep>
    abstract val locus: HaScannedSystem.Locus?
    abstract val saver: Saver<StateFlow<GuideStep>, Int>
    abstract fun setRestart()
    abstract fun onTypeSelected(type: HearingAidType)
    abstract fun onViewCompatibility()
    abstract fun onViewPairingGuide()
    abstract fun onContinue(currentGuideStep: GuideStep)
    abstract fun onSkip()
    abstract fun onBack()
    abstract fun onReselectType()
}
