/*
 * Wraps a single result in a Maybe whose emission reaches its observer on the Android main thread.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.util.System
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.android.schedulers.AndroidSchedulers

internal object MaybeOnMain : Function1<Any, MaybeSource<Any>?> {
    override fun invoke(result: Any): MaybeSource<Any> {
        val maybe = Maybe.just<Any>(result)
        // The thread is checked when invoke runs, not at subscription; on the main thread the
        // plain Maybe is returned without observeOn.
        return if (!with(System) { Thread.currentThread().isMain }) {
            maybe.observeOn(AndroidSchedulers.mainThread())
        } else maybe
    }
}
