package com.privario.sabretooth.viewmodel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Base [ViewModel] implementation for functionality common to all evolution platform [ViewModel]s to be used in the UI layer.
 *
 * This abstraction provides a mechanism for the UI layer to observe a discrete state of the UI pushed down
 * from a [ViewModel] via a [StateFlow].
 *
 * Subclasses should strive for minimal amount of business logic, and should create a [StateFlow] which provides
 * the state to be observed in the UI layer.
 *
 * @param <UiState> The type of the UI state that the subclass will expose through a [StateFlow].
 * @param initialState The default initial value of the state [StateFlow].
 */
@Suppress("UndocumentedPublicClass")
abstract class BaseEvoViewModel<UiState>(initialState: UiState) : BaseViewModel() {

    /**
     * StateFlow compares values with equals, so an update that yields an equal state emits
     * nothing, and slow collectors see only the latest value.
     */
    private val _state = MutableStateFlow(initialState)

    /**
     * A read-only view, so the UI cannot set the value; every change goes through updateState.
     */
    @Suppress("UndocumentedPublicProperty")
    val state: StateFlow<UiState> = _state.asStateFlow()

    /**
     * Updates the current [UiState] using the specified update producer function.
     *
     * @param updater A function that takes the current [UiState] and returns the updated [UiState]. Function
     * must be side-effect free, as it may be invoked more than once.
     */
    fun updateState(updater: UiState.() -> UiState) {
        // Retries until the new state is set atomically over the value it was computed from.
        _state.update { currentState -> currentState.updater() }
    }
}
