package com.privario.sabretooth.viewmodel

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Base [ViewModel] implementation which combines the functionality of [BaseEvoViewModel] with a method for
 * sending events to the UI layer.
 *
 * @param <UiState> The type of the UI state that the subclass will expose through a [StateFlow].
 * @param <UiEvent> The type of the UI events that should trigger one time actions on the UI layer.
 * @param initialState The default initial value of the state [StateFlow].
 */
@Suppress("UndocumentedPublicClass")
abstract class BaseEventfulEvoViewModel<UiState, UiEvent>(initialState: UiState) : BaseEvoViewModel<UiState>(initialState) {

    /**
     * A default Channel holds no buffer, so each send waits until a collector takes the event.
     * receiveAsFlow hands each event to only one collector, even when several collect.
     */
    private val _uiEvents = Channel<UiEvent>()

    /**
     * An event stream that the UI observes to perform things like navigation, showing messages, etc.
     */
    @Suppress("UndocumentedPublicProperty")
    val uiEvents: Flow<UiEvent> = _uiEvents.receiveAsFlow()

    /**
     * Sends an event which will be processed exactly once by an observing UI component, if one exists.
     *
     * @param event The UI event to send
     */
    protected suspend fun sendEvent(event: UiEvent) {
        // Suspends the caller until a UI collector receives the event; if nothing is collecting,
        // the calling coroutine stays suspended.
        _uiEvents.send(event)
    }
}
