package com.privario.nucleussmart.core.util.mvvm

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observe data with given [observer]
 */
fun <T> Fragment.observe(liveData: LiveData<T>, observer: Observer<T?>) = liveData.observe(viewLifecycleOwner, observer)

/**
 * Observe data with given [onNewData] if not null
 */
fun <T> LiveData<T>.observeNonNull(lifecycleOwner: LifecycleOwner, onNewData: (T) -> Unit) = observe(lifecycleOwner, NonNullObserver(onNewData))

/**
 * Observe data with given [onNewData]
 */
fun <T> Fragment.observeUnwrapped(liveData: LiveData<T>, onNewData: (data: T) -> Unit) = liveData.observe(
    viewLifecycleOwner, NonNullObserver(onNewData)
)

/**
 * Observe data with given [onNewData] if not null
 */
fun <T> Fragment.observeNonNull(liveData: LiveData<T>, onNewData: (T) -> Unit) = liveData.observeNonNull(viewLifecycleOwner, onNewData)

/**
 * Observe data with given [onNewData]
 */
fun <T> LiveData<T>.observeUnwrapped(lifecycleOwner: LifecycleOwner, onNewData: (data: T) -> Unit) = observe(
    lifecycleOwner, NonNullObserver(onNewData)
)
