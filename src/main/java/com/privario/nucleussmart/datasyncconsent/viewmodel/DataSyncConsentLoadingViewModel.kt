/*
 * Abstract loading screen state that exposes read-only flows for the consent decision and the
 * device laterality.
 */
package com.privario.nucleussmart.datasyncconsent.viewmodel

import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Loading viewmodel for data sync consent screen
 */
abstract class DataSyncConsentLoadingViewModel : BaseViewModel() {
    abstract val dataSyncConsentState: StateFlow<DataSyncConsentState>
    abstract val lateralityState: StateFlow<Laterality>
}
