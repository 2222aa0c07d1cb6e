package com.privario.sabretooth.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Contains Coroutine specific dispatchers as instances of [CoroutineDispatcher].
 */
data class DispatcherProvider(
    val IO: CoroutineDispatcher = Dispatchers.IO,
    val Main: CoroutineDispatcher = Dispatchers.Main,
    val MainImmediate: CoroutineDispatcher = Dispatchers.Main.immediate,
    val Unconfined: CoroutineDispatcher = Dispatchers.Unconfined
)
