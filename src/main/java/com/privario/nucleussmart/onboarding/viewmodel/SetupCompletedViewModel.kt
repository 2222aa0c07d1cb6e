/*
 * Contract for a view model that publishes the laterality as a StateFlow for the setup-completed
 * screen.
 */
package com.privario.nucleussmart.onboarding.viewmodel

import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

abstract class SetupCompletedViewModel : BaseViewModel() {

    abstract val laterality: StateFlow<Laterality>
}
