/*
 * Creates a fresh BehaviorSubject of bundle states, seeded with UpdateNotAvailable so each new
 * subscriber receives that value immediately.
 */
package com.privario.wfu

import com.privario.wfu.WfuBundleFsm.State
import com.privario.wfu.WfuBundleFsm.State.UpdateNotAvailable
import io.reactivex.subjects.BehaviorSubject

internal object BundleStateSubjectFactory : () -> BehaviorSubject<State> {
    override fun invoke(): BehaviorSubject<State> {
        return BehaviorSubject.createDefault(UpdateNotAvailable)
    }
}
