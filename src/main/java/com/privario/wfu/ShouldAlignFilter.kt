/*
 * For each sync state, ignores the state and hands the two Boolean observables to the manager's
 * whenBothTrue.
 */
package com.privario.wfu

import com.privario.sabretooth.model.SyncState
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class ShouldAlignFilter(
    private val manager: RealFirmwareUpdateManager,
    private val secondState: Observable<Boolean>,
    private val secondNotificationState: Observable<Boolean>
) : (SyncState) -> ObservableSource<out Boolean> {
    override fun invoke(it: SyncState): ObservableSource<out Boolean> {
        // firstOrError fails if that source completes empty; a false first value is filtered away,
        // so the result completes without emitting.
        return manager.whenBothTrue(secondState, secondNotificationState)
            .firstOrError()
            .filter(ShouldAlignCanBeAlignedIdentity)
            .toObservable()
    }
}
