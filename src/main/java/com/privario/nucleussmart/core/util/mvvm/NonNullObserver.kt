/*
 * Wraps a callback as a LiveData observer that ignores null values.
 */
package com.privario.nucleussmart.core.util.mvvm

import androidx.lifecycle.Observer

class NonNullObserver<T>(
    private val onNewData: (T) -> Unit
) : Observer<T?> {

    override fun onChanged(data: T?) {
        data?.let(onNewData)
    }
}
