/*
 * Defines what a loading screen's view model must expose for observers: a state flow saying
 * whether an uplift is needed, a shared flow of error events and a laterality state flow.
 * Subclasses supply these flows.
 */
package com.privario.nucleussmart.features.uplift.presentation.loading

import com.privario.cds.account.AccountUpliftDeviceData
import com.privario.cds.account.UserAccountInformation
import com.privario.nucleussmart.core.ErrorType
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

abstract class UpliftLoadingViewModel : BaseViewModel() {
    abstract val upliftLoadingState: StateFlow<UpliftLoadingState>
    abstract val errorState: SharedFlow<ErrorType>
    abstract val lateralityState: StateFlow<Laterality>

    /**
     * Only UpliftRequired carries data, namely the account information and the device list needed
     * to proceed. Loading and UpliftNotRequired are stateless singletons.
     */
    sealed class UpliftLoadingState {
        class UpliftRequired(
            val userAccountInformation: UserAccountInformation,
            val deviceDataList: List<AccountUpliftDeviceData>
        ) : UpliftLoadingState()
        object UpliftNotRequired : UpliftLoadingState()
        object Loading : UpliftLoadingState()
    }
}
