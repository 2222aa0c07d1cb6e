/*
 * Wraps a single result in an Observable that delivers it on the Android main thread.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.util.System
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers

internal object ObservableOnMain : Function1<Any, ObservableSource<Any>?> {
    override fun invoke(result: Any): ObservableSource<Any> {
        val observable = Observable.just<Any>(result)
        // The check uses the thread that calls invoke; if that is already the main thread, the
        // Observable is returned without observeOn, and it emits on whatever thread subscribes.
        return if (!with(System) { Thread.currentThread().isMain }) {
            observable.observeOn(AndroidSchedulers.mainThread())
        } else observable
    }
}
