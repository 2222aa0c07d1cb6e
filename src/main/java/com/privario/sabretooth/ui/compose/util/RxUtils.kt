package com.privario.sabretooth.ui.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import io.reactivex.Observable
import io.reactivex.ObservableSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/**
 * Subscribe to an [Observable] to provide a Compose [State] that is saved/re-hydrated.
 */
@Composable
fun <R, T : R> Observable<T>.subscribeAsSavableState(initial: R): State<R> {
    // The saved value seeds the subscription, so after recreation the last emitted value shows
    // until the observable emits again.
    val initialState = rememberSaveable { mutableStateOf(initial) }
    val state = subscribeAsState(initial = initialState.value)
    // Copied back on every recomposition so the saved value stays current; it must be a type
    // rememberSaveable can store.
    initialState.value = state.value
    return state
}

/**
 * Collect items from [this] observable source while [LifecycleOwner] is at `STARTED` State, in a non-blocking
 * manner.
 *
 * This sets up a flow that collects the items from [this] flow in a new coroutine when the provided [LifecycleOwner]
 * is [STARTED][Lifecycle.State.STARTED] and automatically cancel the work when the [LifecycleOwner] is
 * [STOPPED][Lifecycle.State.STOPPED].
 *
 * ```
 * observable.subscribeWhenStarted(viewLifecycleOwner)
 *     .onEach(::action)
 *     .launchIn(viewLifecycleOwner.lifecycleScope)
 * ```
 */
inline fun <reified T : Any> ObservableSource<T>.subscribeWhenStarted(lifecycleOwner: LifecycleOwner): Flow<T> {
    val flow = this.asFlow()
    // Collection stops below STARTED and restarts on return, which subscribes to the source again.
    return flow.flowWithLifecycle(lifecycle = lifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED)
}
