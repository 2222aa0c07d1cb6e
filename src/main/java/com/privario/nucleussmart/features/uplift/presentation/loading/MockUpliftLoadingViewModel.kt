/*
 * Supplies mutable flows that start in Loading with Unilateral laterality and change only when a
 * caller sets them. Unlike the default view model's error flow, this one has no replay.
 */
package com.privario.nucleussmart.features.uplift.presentation.loading

import com.privario.nucleussmart.core.ErrorType
import com.privario.sabretooth.model.Laterality

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

internal class MockUpliftLoadingViewModel : UpliftLoadingViewModel() {
    override val lateralityState = MutableStateFlow<Laterality>(Laterality.Unilateral)
    override val upliftLoadingState =
        MutableStateFlow<UpliftLoadingState>(UpliftLoadingState.Loading)
    override val errorState: MutableSharedFlow<ErrorType> = MutableSharedFlow()
}
