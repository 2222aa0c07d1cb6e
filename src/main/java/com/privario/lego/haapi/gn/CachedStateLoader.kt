/*
 * Loads the cached state for each hearing-aid side from the manager's DAO and copies whatever was
 * found into the manager's current cached-state fields. The result is a CompletableSource that
 * completes without emitting a value.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaDao
import com.privario.lego.haapi.HaSide
import io.reactivex.CompletableSource
import io.reactivex.Single
import java.util.Optional

private class CachedStateLoader(private val manager: GnHaManager) :
    (HaDao.IdentifierPair<String>) -> CompletableSource {
    override fun invoke(it: HaDao.IdentifierPair<String>): CompletableSource {
        // Each side's lookup error becomes an empty Optional, so one failing side neither fails
        // the zip nor stops the other side from being stored.
        return Single.zip(
            manager.haDao.getCachedState(HaSide.Left).map { Optional.of(it) }
                .onErrorReturnItem(Optional.empty()),
            manager.haDao.getCachedState(HaSide.Right).map { Optional.of(it) }
                .onErrorReturnItem(Optional.empty())
        ) { a, b -> a to b }
            .doOnSuccess { (left, right) ->
                left.ifPresent {
                    // Only a present value overwrites the field. An absent side keeps whatever
                    // state the manager already held.
                    manager.currentLeftCachedState = it
                }
                right.ifPresent {
                    manager.currentRightCachedState = it
                }
            }
            .ignoreElement()
    }
}
