package com.privario.sabretooth.rx

import kotlinx.coroutines.flow.MutableStateFlow

private class SingleUpdateStateSetter(
    private val stateFlow: MutableStateFlow<Any?>,
    private val mapper: (Any?) -> Any?
) : Function1<Any?, Unit> {
    /**
     * MutableStateFlow ignores a mapped value equal to the current one, so collectors see no
     * repeat.
     */
    override operator fun invoke(value: Any?) {
        stateFlow.value = mapper(value)
    }
}
