/*
 * Wraps a single result in a Single whose success value is observed on the Android main thread.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.util.System
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers

internal object SingleOnMain : Function1<Any, SingleSource<Any>?> {
    override fun invoke(result: Any): SingleSource<Any> {
        val single = Single.just<Any>(result)
        // Main-thread status is read when invoke runs; off the main thread, observeOn moves
        // delivery there, and otherwise the plain Single is returned.
        return if (!with(System) { Thread.currentThread().isMain }) {
            single.observeOn(AndroidSchedulers.mainThread())
        } else single
    }
}
