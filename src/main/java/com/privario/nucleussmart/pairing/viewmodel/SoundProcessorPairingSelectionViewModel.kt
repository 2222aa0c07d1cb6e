package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.viewmodel.BaseViewModel
import com.privario.spapi.model.SoundProcessor
import kotlinx.coroutines.flow.StateFlow

/**
 * Manages state for the user's sound processor selection and navigation to pairing instructions
 */
abstract class SoundProcessorPairingSelectionViewModel : BaseViewModel() {
    /**
     * Currently selected sound processor form factor
     */
    abstract val selectedProcessor: StateFlow<SoundProcessor.FormFactor?>

    /**
     * Url to help pairing guide
     */
    abstract val pairingGuideUrl: String

    /**
     * Url to sound processor compatibility
     */
    abstract val compatibilityUrl: String

    /**
     * Called when user selects a sound processor form factor
     */
    abstract fun onProcessorFormFactorSelected(formFactor: SoundProcessor.FormFactor)
}
