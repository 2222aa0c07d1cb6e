/*
 * Derives two counts from the service's firmware bundle states: how many bundles are waiting for
 * action, and that number capped at one.
 */
package com.privario.nucleussmart.core.util

import com.privario.sabretooth.rx.combineLatest
import com.privario.wfu.WfuBundleFsm
import com.privario.wfu.connection.WfuSpapiService

import io.reactivex.Observable
import io.reactivex.Single

val Single<WfuSpapiService>.availableUpdatesCountObservable: Observable<Int>
    get() = flatMapObservable { it.firmwareUpdateManager.bundleState.combineLatest() }
        .map { states ->
            states.count {
                // Only these three states count. For example, the states ConsentRequired,
                // ReadyToUpdate and any other give 2, and a count equal to the previous one is not
                // emitted again.
                when (it) {
                    is WfuBundleFsm.State.ConsentRequired,
                    is WfuBundleFsm.State.WaitingForValidBundle,
                    is WfuBundleFsm.State.ReadyToUpdate -> true
                    else -> false
                }
            }
        }.distinctUntilChanged()

/**
 * Caps the count at one, so 3 becomes 1 and 0 stays 0.
 */
val Single<WfuSpapiService>.notificationCountObservable: Observable<Int>
    get() = availableUpdatesCountObservable.map { it.coerceAtMost(1) }
