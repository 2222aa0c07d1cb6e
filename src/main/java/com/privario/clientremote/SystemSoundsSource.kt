/*
 * Picks the completable to run for a hasAsha flag: the injected system-sounds observer when true,
 * and otherwise one that completes at once.
 */
package com.privario.clientremote

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class SystemSoundsSource(
    private val observeSystemSoundsChanges: Completable
) : (Boolean) -> CompletableSource {
    override fun invoke(hasAsha: Boolean): CompletableSource {
        return if (hasAsha) {
            observeSystemSoundsChanges
        } else {
            Completable.complete()
        }
    }
}
