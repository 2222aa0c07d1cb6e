package com.privario.sabretooth.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Provider of [ViewModel] instances that need a [SavedStateHandle].
 */
interface AssistedViewModelProviderFactory {

    /**
     * Creates a [ViewModel] with a given [SavedStateHandle].
     * @param savedStateHandle The [SavedStateHandle] used by the [ViewModel]'s constructor.
     * @return A [ViewModel] instance.
     */
    fun create(savedStateHandle: SavedStateHandle): ViewModel
}
