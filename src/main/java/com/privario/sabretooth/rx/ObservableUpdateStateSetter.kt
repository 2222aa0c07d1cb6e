/*
 * Applies the mapper to each value passed in and stores the result in the state flow.
 */
package com.privario.sabretooth.rx

import kotlinx.coroutines.flow.MutableStateFlow

private class ObservableUpdateStateSetter(
    private val stateFlow: MutableStateFlow<Any?>,
    private val mapper: (Any?) -> Any?
) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        // An equal result emits nothing, since a StateFlow ignores assignments equal to its
        // current value.
        stateFlow.value = mapper(value)
    }
}
